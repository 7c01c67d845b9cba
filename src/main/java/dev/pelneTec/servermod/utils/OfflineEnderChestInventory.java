package dev.pelneTec.servermod.utils;

import java.io.IOException;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * An offline player's ender chest from the "EnderItems" list: 27 slots, Slot bytes 0-26.
 */
public class OfflineEnderChestInventory extends OfflineInventory {

    private OfflineEnderChestInventory(MinecraftServer server, UUID uuid, String name) throws IOException {
        super(server, uuid, name, "EnderItems", 27);
    }

    public static OfflineEnderChestInventory load(MinecraftServer server, UUID uuid, String name) throws IOException {
        return new OfflineEnderChestInventory(server, uuid, name);
    }

    @Override
    protected int toSlot(int slotByte) {
        return slotByte;
    }

    @Override
    protected int toSlotByte(int slot) {
        return slot;
    }
}
