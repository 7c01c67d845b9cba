// Stand-in for Minecraft 1.12.2's ContainerChest (not the game's code): the chest's rows of nine,
// then the player's 27 main and 9 hotbar slots.
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;

/**
 * Shift-clicks move nothing here, since Container's empty transfer is kept; the game's chest
 * container moves stacks between sections.
 */
public class ContainerChest extends Container {
    private final IInventory lowerChestInventory;

    public ContainerChest(IInventory playerInventory, IInventory chestInventory, EntityPlayer player) {
        this.lowerChestInventory = chestInventory;
        chestInventory.func_174889_b(player);
        int rows = chestInventory.func_70302_i_() / 9;
        for (int i = 0; i < rows * 9; i++) {
            func_75146_a(new Slot(chestInventory, i, 8 + (i % 9) * 18, 18 + (i / 9) * 18));
        }
        for (int i = 9; i < 36; i++) {
            func_75146_a(new Slot(playerInventory, i, 8 + (i % 9) * 18, 31 + rows * 18 + (i / 9) * 18));
        }
        for (int i = 0; i < 9; i++) {
            func_75146_a(new Slot(playerInventory, i, 8 + i * 18, 89 + rows * 18));
        }
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        lowerChestInventory.func_174886_c(player);
    }
}
