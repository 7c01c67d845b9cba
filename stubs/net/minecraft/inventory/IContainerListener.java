// Stand-in for Minecraft 1.12.2's IContainerListener (not the game's code).
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

public interface IContainerListener {
    void func_71111_a(Container container, int slot, ItemStack stack);
}
