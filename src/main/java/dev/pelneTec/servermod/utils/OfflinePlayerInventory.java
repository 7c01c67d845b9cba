package dev.pelneTec.servermod.utils;

import java.io.IOException;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * An offline player's inventory from the "Inventory" list, in the InventoryPlayer layout: 0-35
 * main (Slot 0-35), 36-39 armour (Slot 100-103), 40 offhand (Slot 150).
 */
public class OfflinePlayerInventory extends OfflineInventory {

    private OfflinePlayerInventory(MinecraftServer server, UUID uuid, String name) throws IOException {
        super(server, uuid, name, "Inventory", 41);
    }

    public static OfflinePlayerInventory load(MinecraftServer server, UUID uuid, String name) throws IOException {
        return new OfflinePlayerInventory(server, uuid, name);
    }

    @Override
    protected int toSlot(int slotByte) {
        if (slotByte >= 0 && slotByte <= 35) return slotByte;
        if (slotByte >= 100 && slotByte <= 103) return slotByte - 64;
        return slotByte == 150 ? 40 : -1;
    }

    @Override
    protected int toSlotByte(int slot) {
        if (slot == 40) return 150;
        return slot >= 36 ? slot + 64 : slot;
    }
}
