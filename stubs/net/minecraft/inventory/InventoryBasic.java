// Stand-in for Minecraft 1.12.2's InventoryBasic (not the game's code): a fixed row of stacks.
package net.minecraft.inventory;

import java.util.Arrays;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

public class InventoryBasic implements IInventory {
    private final String title;
    private final boolean customName;
    private final ItemStack[] stacks;

    public InventoryBasic(String title, boolean customName, int slotCount) {
        this.title = title;
        this.customName = customName;
        this.stacks = new ItemStack[slotCount];
        Arrays.fill(stacks, ItemStack.field_190927_a);
    }

    @Override public int func_70302_i_() { return stacks.length; }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : stacks) {
            if (!stack.func_190926_b()) return false;
        }
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return index >= 0 && index < stacks.length ? stacks[index] : ItemStack.field_190927_a;
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack stack = func_70301_a(index);
        if (stack.func_190926_b() || count <= 0) return ItemStack.field_190927_a;
        ItemStack taken = stack.func_77979_a(count);
        if (stack.func_190926_b()) stacks[index] = ItemStack.field_190927_a;
        func_70296_d();
        return taken;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        ItemStack stack = func_70301_a(index);
        if (!stack.func_190926_b()) stacks[index] = ItemStack.field_190927_a;
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // Out-of-range indexes are ignored and counts over 64 are kept here; the game's version
        // throws on a bad index and cuts the stack to the limit.
        if (index >= 0 && index < stacks.length) {
            stacks[index] = stack;
            func_70296_d();
        }
    }

    @Override public int func_70297_j_() { return 64; }

    /** Nothing listens to a basic inventory in the stand-in. */
    @Override public void func_70296_d() { }

    @Override public boolean func_70300_a(EntityPlayer player) { return true; }
    @Override public void func_174889_b(EntityPlayer player) { }
    @Override public void func_174886_c(EntityPlayer player) { }
    @Override public boolean func_94041_b(int index, ItemStack stack) { return true; }
    @Override public int func_174887_a_(int id) { return 0; }
    @Override public void func_174885_b(int id, int value) { }
    @Override public int func_174890_g() { return 0; }
    @Override public void func_174888_l() { Arrays.fill(stacks, ItemStack.field_190927_a); }
    @Override public String func_70005_c_() { return title; }
    @Override public boolean func_145818_k_() { return customName; }
    /**
     * Always plain text here; the game translates the title unless it is a custom name.
     */
    @Override public ITextComponent func_145748_c_() { return new TextComponentString(title); }
}
