// Stand-in for Minecraft 1.12.2's InventoryEnderChest (not the game's code): 27 slots.
package net.minecraft.inventory;

public class InventoryEnderChest extends InventoryBasic {
    public InventoryEnderChest() {
        super("Ender Chest", false, 27);
    }
}
