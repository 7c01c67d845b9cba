// Stand-in for Minecraft 1.12.2's Container (not the game's code): a window's slots, its
// listeners, and the PICKUP click that moves stacks between a slot and the cursor.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class Container {
    public List<Slot> field_75151_b = new ArrayList<>();
    public int field_75152_c;
    private final List<ItemStack> lastStacks = new ArrayList<>();
    private final List<IContainerListener> listeners = new ArrayList<>();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        lastStacks.add(ItemStack.field_190927_a);
        return slot;
    }

    public void func_75132_a(IContainerListener listener) {
        listeners.add(listener);
        func_75142_b();
    }

    /** Tells each listener about every slot that changed since the last call. */
    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack current = field_75151_b.get(i).func_75211_c();
            if (!ItemStack.func_77989_b(lastStacks.get(i), current)) {
                lastStacks.set(i, current.func_77946_l());
                for (IContainerListener listener : listeners) {
                    listener.func_71111_a(this, i, current);
                }
            }
        }
    }

    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return ItemStack.field_190927_a;
    }

    /** PICKUP only: take a stack (half with dragType 1), put the cursor down, or swap the two. */
    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickType, EntityPlayer player) {
        if (clickType != ClickType.PICKUP || slotId < 0 || slotId >= field_75151_b.size()) {
            return ItemStack.field_190927_a;
        }
        InventoryPlayer inventory = player.field_71071_by;
        Slot slot = field_75151_b.get(slotId);
        ItemStack inSlot = slot.func_75211_c();
        ItemStack cursor = inventory.func_70445_o();
        if (cursor.func_190926_b()) {
            if (!inSlot.func_190926_b() && slot.func_82869_a(player)) {
                int count = inSlot.func_190916_E();
                inventory.func_70437_b(slot.func_75209_a(dragType == 0 ? count : (count + 1) / 2));
            }
        } else if (slot.func_75214_a(cursor)) {
            if (inSlot.func_190926_b()) {
                slot.func_75215_d(dragType == 0 ? cursor : cursor.func_77979_a(1));
                if (dragType == 0 || cursor.func_190926_b()) inventory.func_70437_b(ItemStack.field_190927_a);
            } else if (slot.func_82869_a(player)) {
                inventory.func_70437_b(slot.func_75211_c());
                slot.func_75215_d(cursor);
            }
        }
        func_75142_b();
        return inSlot.func_77946_l();
    }

    public boolean func_94531_b(Slot slot) {
        return true;
    }

    public boolean func_94530_a(ItemStack stack, Slot slot) {
        return true;
    }

    /** The window closes: the cursor stack goes back into the player's inventory. */
    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inventory = player.field_71071_by;
        if (!inventory.func_70445_o().func_190926_b() && inventory.func_70441_a(inventory.func_70445_o())) {
            inventory.func_70437_b(ItemStack.field_190927_a);
        }
    }
}
