// Stand-in for Minecraft 1.12.2's InventoryPlayer (not the game's code): 41 slots, 0-8 hotbar,
// 9-35 main, 36-39 armour (feet to head), 40 offhand, and the stack on the cursor.
package net.minecraft.entity.player;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryPlayer extends InventoryBasic {
    public final EntityPlayer field_70458_d;
    private ItemStack cursor = ItemStack.field_190927_a;

    public InventoryPlayer(EntityPlayer player) {
        super("container.inventory", false, 41);
        this.field_70458_d = player;
    }

    public ItemStack func_70445_o() {
        return cursor;
    }

    public void func_70437_b(ItemStack stack) {
        cursor = stack;
    }

    /** Puts the stack into the first empty main or hotbar slot; false when there is none. */
    public boolean func_70441_a(ItemStack stack) {
        for (int slot = 0; slot < 36; slot++) {
            if (func_70301_a(slot).func_190926_b()) {
                func_70299_a(slot, stack);
                return true;
            }
        }
        return false;
    }
}
