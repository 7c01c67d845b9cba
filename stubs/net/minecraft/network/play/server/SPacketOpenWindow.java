// Stand-in for Minecraft 1.12.2's SPacketOpenWindow (not the game's code).
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.text.ITextComponent;

public class SPacketOpenWindow implements Packet<Object> {
    private final int windowId;
    private final String guiType;
    private final ITextComponent title;
    private final int slotCount;

    public SPacketOpenWindow(int windowId, String guiType, ITextComponent title, int slotCount) {
        this.windowId = windowId;
        this.guiType = guiType;
        this.title = title;
        this.slotCount = slotCount;
    }

    @Override
    public String toString() {
        // Minecraft's packet has no readable toString like this one.
        return "(window " + windowId + " opens: " + guiType + " \"" + title.func_150254_d() + "\", " + slotCount + " slots)";
    }
}
