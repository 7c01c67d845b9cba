/*
 * Presents a target player's inventory, online or loaded offline, as a fixed 45-slot view for an
 * InvseeContainer. Every index passes through getSlot. Reads hand out copies, and each write first
 * passes canModify, which needs EDIT mode, an open session, no earlier save failure, the edit lock
 * from InventoryEditSessions and the target still in the expected online or offline state. After a
 * write, recordChanges diffs the wrapped inventory against the lastKnown copies, saves or resyncs
 * the target, and audit-logs each changed slot; func_174889_b logs the opening once and
 * func_174886_c does a final diff, releases the lock and logs the close.
 */
package dev.pelneTec.servermod.utils;

import dev.pelneTec.servermod.servermod;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

public class InvseeInventory implements IInventory {

    public enum Mode {
        READ_ONLY("read"),
        EDIT("edit");

        private final String commandName;

        Mode(String commandName) {
            this.commandName = commandName;
        }

        public String getCommandName() {
            return commandName;
        }

        @Nullable
        public static Mode parse(String value) {
            // Matching ignores case: "read", "readonly" and "view" give READ_ONLY, "edit" gives
            // EDIT, any other text gives null, and a null value throws.
            String normalized = value.toLowerCase(Locale.ROOT);
            if (normalized.equals("read") || normalized.equals("readonly") || normalized.equals("view")) {
                return READ_ONLY;
            }
            if (normalized.equals("edit")) {
                return EDIT;
            }
            return null;
        }
    }

    private final IInventory inventory;
    @Nullable
    private final EntityPlayerMP targetPlayer;
    private final EntityPlayerMP viewer;
    private final MinecraftServer server;
    private final UUID targetId;
    private final String targetName;
    private final Mode mode;
    private final boolean offline;
    /**
     * Copies of the wrapped inventory's stacks, indexed by wrapped slot rather than by the 45-slot
     * view, so the audit log reports wrapped slot numbers.
     */
    private final ItemStack[] lastKnown;
    private boolean opened;
    private boolean closed;
    private boolean writeFailed;

    public InvseeInventory(IInventory inventory, @Nullable EntityPlayerMP targetPlayer, EntityPlayerMP viewer,
                           UUID targetId, String targetName, Mode mode, boolean offline) {
        this.inventory = inventory;
        this.targetPlayer = targetPlayer;
        this.viewer = viewer;
        this.server = viewer.func_184102_h();
        this.targetId = targetId;
        this.targetName = targetName;
        this.mode = mode;
        this.offline = offline;
        // Taken at construction as the baseline, so the first diff reports only changes made
        // during this session.
        this.lastKnown = snapshot();
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public int func_70302_i_() {
        // A fixed view size, independent of the wrapped inventory's own slot count.
        return 45;
    }

    @Override
    public boolean func_191420_l() {
        return inventory.func_191420_l();
    }

    public int getSlot(int slot) {
        // Examples: view 2 maps to 39 - 2 = 37, view 8 to 40, view 20 to 20 and view 40 to 4;
        // views 4 to 7 and anything outside 0 to 44 give -1.
        if (slot == 8) return 40;
        if (slot >= 0 && slot <= 3) return 39 - slot;
        if (slot >= 9 && slot <= 35) return slot;
        if (slot >= 36 && slot <= 44) return slot - 36;
        return -1;
    }

    public boolean isMappedSlot(int slot) {
        return getSlot(slot) != -1;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        int slot = getSlot(index);
        if (slot == -1) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = inventory.func_70301_a(slot);
        // A copy is handed out unless writes are allowed right now, so changes to the returned
        // stack never reach the target. Edit mode with the lock held returns the live stack.
        return !canModify() && !stack.func_190926_b() ? stack.func_77946_l() : stack;
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        if (!canModify()) {
            return ItemStack.field_190927_a;
        }
        int slot = getSlot(index);
        if (slot == -1) {
            return ItemStack.field_190927_a;
        }

        ItemStack removed = inventory.func_70298_a(slot, count);
        // Diffing right after the write keeps lastKnown current and pushes the change on to the
        // target.
        recordChanges();
        return removed;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        if (!canModify()) {
            return ItemStack.field_190927_a;
        }
        int slot = getSlot(index);
        if (slot == -1) {
            return ItemStack.field_190927_a;
        }

        ItemStack removed = inventory.func_70304_b(slot);
        recordChanges();
        return removed;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        if (!canModify()) {
            return;
        }
        int slot = getSlot(index);
        if (slot != -1) {
            // Writes to unmapped indices are dropped without a diff.
            inventory.func_70299_a(slot, stack);
            recordChanges();
        }
    }

    @Override
    public String func_70005_c_() {
        return (mode == Mode.READ_ONLY ? "Viewing " : "Editing ") + targetName + "'s Inventory";
    }

    @Override
    public boolean func_145818_k_() {
        return true;
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentString(func_70005_c_());
    }

    @Override
    public int func_70297_j_() {
        return inventory.func_70297_j_();
    }

    @Override
    public void func_70296_d() {
        // Picks up changes made directly to the live stacks that func_70301_a hands out in edit
        // mode, which no setter here sees.
        if (mode == Mode.EDIT && !writeFailed) {
            recordChanges();
        }
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // The viewer must still be the entity the player list holds under its UUID, so a viewer
        // replaced by another entity loses the view.
        if (closed || writeFailed || player != viewer
                || server.func_184103_al().func_177451_a(viewer.func_110124_au()) != viewer) {
            return false;
        }
        EntityPlayerMP activeTarget = server.func_184103_al().func_177451_a(targetId);
        // Offline sessions end once the target is online; online ones need the very same entity
        // instance, so any other entity under that UUID ends the session.
        return offline ? activeTarget == null : activeTarget == targetPlayer;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {
        // The OPEN entry is written only on the first call, however often this runs.
        if (!opened) {
            opened = true;
            InventoryAuditLogger.logSession(server, "OPEN", viewer.func_70005_c_(), viewer.func_110124_au(),
                    targetName, targetId, mode.getCommandName(), offline, "success");
        }
    }

    @Override
    public void func_174886_c(EntityPlayer player) {
        if (closed) {
            return;
        }
        // Set before the final diff, so a repeat call returns at once and canModify refuses any
        // later write.
        closed = true;
        try {
            if (mode == Mode.EDIT && !writeFailed) {
                recordChanges();
            }
        } finally {
            // This runs inside finally, so the edit lock is released and CLOSE is logged even if
            // the final diff throws.
            if (mode == Mode.EDIT) {
                InventoryEditSessions.release(targetId, viewer.func_110124_au());
            }
            InventoryAuditLogger.logSession(server, "CLOSE", viewer.func_70005_c_(), viewer.func_110124_au(),
                    targetName, targetId, mode.getCommandName(), offline, writeFailed ? "write_failed" : "success");
        }
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        if (!canModify()) {
            return false;
        }
        int slot = getSlot(index);
        return slot != -1 && inventory.func_94041_b(slot, stack);
    }

    @Override
    public int func_174887_a_(int id) {
        // This inventory has no fields: the getter returns 0, the setter ignores its input and the
        // count is 0.
        return 0;
    }

    @Override
    public void func_174885_b(int id, int value) {
    }

    @Override
    public int func_174890_g() {
        return 0;
    }

    @Override
    public void func_174888_l() {
        if (canModify()) {
            // Clears through the wrapped inventory's own method rather than slot by slot through
            // the view, then diffs as any other write does.
            inventory.func_174888_l();
            recordChanges();
        }
    }

    private boolean canModify() {
        // Checked on every read and write, so losing the lock or a change in the target's online
        // state takes effect at once.
        if (mode != Mode.EDIT || closed || writeFailed || !InventoryEditSessions.isHeldBy(targetId, viewer.func_110124_au())) {
            return false;
        }
        EntityPlayerMP activeTarget = server.func_184103_al().func_177451_a(targetId);
        return offline ? activeTarget == null : activeTarget == targetPlayer;
    }

    private ItemStack[] snapshot() {
        // Sized by the wrapped inventory, not by the 45-slot view.
        ItemStack[] result = new ItemStack[inventory.func_70302_i_()];
        for (int slot = 0; slot < result.length; slot++) {
            ItemStack stack = inventory.func_70301_a(slot);
            // Copying keeps later edits to live stacks from altering the baseline that
            // recordChanges compares against.
            result[slot] = stack.func_190926_b() ? ItemStack.field_190927_a : stack.func_77946_l();
        }
        return result;
    }

    private void recordChanges() {
        ItemStack[] current = snapshot();
        List<Integer> changedSlots = new ArrayList<Integer>();
        for (int slot = 0; slot < current.length; slot++) {
            // Only the slots that func_77989_b reports as different between the stored copy and
            // the fresh one are saved and logged.
            if (!ItemStack.func_77989_b(lastKnown[slot], current[slot])) {
                changedSlots.add(slot);
            }
        }
        // When no slot differs, nothing is marked, saved or logged.
        if (changedSlots.isEmpty()) {
            return;
        }

        // An offline session needs the wrapped inventory to be an OfflinePlayerInventory, as the
        // cast below assumes.
        inventory.func_70296_d();
        if (offline) {
            try {
                ((OfflinePlayerInventory) inventory).save();
            } catch (IOException e) {
                // A failed save blocks every later write through canModify and ends the view
                // through func_70300_a; lastKnown is left unchanged, so the unsaved slots are not
                // logged as changes.
                writeFailed = true;
                servermod.LOGGER.error("Could not save offline inventory for " + targetName + " (" + targetId + ")", e);
                InventoryAuditLogger.logFailure(server, viewer.func_70005_c_(), viewer.func_110124_au(),
                        targetName, targetId, true, e.getMessage());
                viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.InvseeOfflineSaveFailed)));
                return;
            }
        } else if (targetPlayer != null) {
            // For an online target, its default container and any other open one are both passed
            // to func_75142_b after the change.
            targetPlayer.field_71069_bz.func_75142_b();
            if (targetPlayer.field_71070_bA != targetPlayer.field_71069_bz) {
                targetPlayer.field_71070_bA.func_75142_b();
            }
        }

        for (int slot : changedSlots) {
            InventoryAuditLogger.logChange(server, viewer.func_70005_c_(), viewer.func_110124_au(),
                    targetName, targetId, offline, slot, lastKnown[slot], current[slot]);
            // Advancing the baseline slot by slot means each change is logged only once.
            lastKnown[slot] = current[slot];
        }
    }
}
