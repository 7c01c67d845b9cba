// Stand-in for Minecraft 1.12.2's SPacketPlayerListItem (not the game's code): the tab-list
// entry of each player, with the display name it shows.
package net.minecraft.network.play.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;

public class SPacketPlayerListItem implements Packet<Object> {
    public enum Action {
        ADD_PLAYER, UPDATE_GAME_MODE, UPDATE_LATENCY, UPDATE_DISPLAY_NAME, REMOVE_PLAYER
    }

    private final Action action;
    private final List<String> entries = new ArrayList<>();

    public SPacketPlayerListItem(Action action, EntityPlayerMP... players) {
        this.action = action;
        for (EntityPlayerMP player : players) {
            entries.add(player.func_70005_c_() + " as \"" + player.getDisplayNameString() + "\"");
        }
    }

    @Override
    public String toString() {
        return "(tab list " + action + ": " + String.join(", ", entries) + ")";
    }
}
