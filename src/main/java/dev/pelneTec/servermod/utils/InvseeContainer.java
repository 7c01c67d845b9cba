/*
 * Builds a chest-style container over a viewed inventory, opened for one player through open, with
 * the viewer's own inventory below it. The constructor swaps each locked viewed slot for a copy
 * that refuses inserts and pickups. The click, shift-transfer, drag and merge overrides all ask
 * the same isViewedSlotLocked rule, so a locked slot is guarded on every path. Locking comes from
 * the readOnly flag or, for an InvseeInventory, from the view slots it does not map.
 */
package dev.pelneTec.servermod.utils;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SPacketOpenWindow;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;

public class InvseeContainer extends ContainerChest {

    private final IInventory viewedInventory;
    private final boolean readOnly;

    private InvseeContainer(InventoryPlayer viewerInventory, IInventory viewedInventory, EntityPlayer viewer, boolean readOnly) {
        super(viewerInventory, viewedInventory, viewer);
        this.viewedInventory = viewedInventory;
        this.readOnly = readOnly;

        // Only the first func_70302_i_() container slots belong to the viewed inventory; the
        // viewer's own slots follow them and are left as built.
        for (int index = 0; index < viewedInventory.func_70302_i_(); index++) {
            if (!isViewedSlotLocked(index)) {
                continue;
            }

            Slot original = this.field_75151_b.get(index);
            Slot locked = new Slot(original.field_75224_c, original.getSlotIndex(), original.field_75223_e, original.field_75221_f) {
                @Override
                public boolean func_75214_a(ItemStack stack) {
                    return false;
                }

                @Override
                public boolean func_82869_a(EntityPlayer player) {
                    return false;
                }
            };
            // The copy keeps the replaced slot's number, which func_94531_b and func_94530_a later
            // pass to isViewedSlotLocked.
            locked.field_75222_d = original.field_75222_d;
            this.field_75151_b.set(index, locked);
        }
    }

    public static void open(EntityPlayerMP viewer, InvseeInventory inventory) {
        // READ_ONLY mode opens a read-only container and EDIT opens an editable one.
        open(viewer, inventory, inventory.getMode() == InvseeInventory.Mode.READ_ONLY);
    }

    public static void open(EntityPlayerMP viewer, IInventory inventory, boolean readOnly) {
        // Any other open container is closed first so the new window replaces it.
        if (viewer.field_71070_bA != viewer.field_71069_bz) {
            viewer.func_71053_j();
        }

        // Must run before the packet and the container's window id below. Both read
        // field_71139_cq afterwards, and the client matches the window by that id.
        viewer.func_71117_bO();
        viewer.field_71135_a.func_147359_a(new SPacketOpenWindow(
                viewer.field_71139_cq,
                "minecraft:container",
                inventory.func_145748_c_(),
                inventory.func_70302_i_()
        ));

        // The container takes the same window id the packet carried, is then passed to
        // func_75132_a for the viewer, and is announced on the Forge event bus.
        viewer.field_71070_bA = new InvseeContainer(viewer.field_71071_by, inventory, viewer, readOnly);
        viewer.field_71070_bA.field_75152_c = viewer.field_71139_cq;
        viewer.field_71070_bA.func_75132_a(viewer);
        MinecraftForge.EVENT_BUS.post(new PlayerContainerEvent.Open(viewer, viewer.field_71070_bA));
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        // In read-only mode every shift-transfer yields nothing, including ones started from the
        // viewer's own slots.
        return readOnly ? ItemStack.field_190927_a : super.func_82846_b(player, index);
    }

    @Override
    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickType, EntityPlayer player) {
        // A click on a locked slot returns empty without reaching super, so nothing is picked up,
        // swapped or thrown there; negative ids fall through because they are never locked.
        if (isViewedSlotLocked(slotId)) {
            return ItemStack.field_190927_a;
        }
        return super.func_184996_a(slotId, dragType, clickType, player);
    }

    @Override
    public boolean func_94531_b(Slot slot) {
        return !isViewedSlotLocked(slot.field_75222_d) && super.func_94531_b(slot);
    }

    @Override
    public boolean func_94530_a(ItemStack stack, Slot slot) {
        return !isViewedSlotLocked(slot.field_75222_d) && super.func_94530_a(stack, slot);
    }

    private boolean isViewedSlotLocked(int containerSlot) {
        // Example: with 45 viewed slots, container index 45 onward is the viewer's own inventory
        // and is never locked.
        if (containerSlot < 0 || containerSlot >= viewedInventory.func_70302_i_()) {
            return false;
        }
        if (readOnly) {
            return true;
        }
        // In edit mode an InvseeInventory locks view indices 4 to 7, which its getSlot leaves
        // unmapped; any other inventory locks nothing.
        return viewedInventory instanceof InvseeInventory
                && !((InvseeInventory) viewedInventory).isMappedSlot(containerSlot);
    }
}
