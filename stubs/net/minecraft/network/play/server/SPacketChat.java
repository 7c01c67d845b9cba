// Stand-in for Minecraft 1.12.2's SPacketChat (not the game's code): a chat line.
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.text.ITextComponent;

public class SPacketChat implements Packet<Object> {
    public final ITextComponent component;

    public SPacketChat(ITextComponent component) {
        this.component = component;
    }

    @Override
    public String toString() {
        return component.toString();
    }
}
