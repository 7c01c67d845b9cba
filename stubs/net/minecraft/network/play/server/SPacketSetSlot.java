// Stand-in for Minecraft 1.12.2's SPacketSetSlot (not the game's code).
package net.minecraft.network.play.server;

import net.minecraft.item.ItemStack;
import net.minecraft.network.Packet;

public class SPacketSetSlot implements Packet<Object> {
    private final int windowId;
    private final int slot;
    private final ItemStack stack;

    public SPacketSetSlot(int windowId, int slot, ItemStack stack) {
        this.windowId = windowId;
        this.slot = slot;
        this.stack = stack.func_77946_l();
    }

    @Override
    public String toString() {
        return "(window " + windowId + " slot " + slot + ": " + stack + ")";
    }
}
