/*
 * Wraps a target's 27-slot ender chest inventory as what a viewer opens, in read-only or edit
 * mode, for an online target or an offline copy. Reads pass through, with copies handed out
 * whenever writing is not allowed. Every write path first checks canModify, which needs EDIT mode,
 * an unclosed session, no failed save, the edit lock from InventoryEditSessions, and the target
 * still in the same online or offline state. After each write, recordChanges diffs the contents
 * against the lastKnown snapshot, saves or syncs, and logs each changed slot through
 * InventoryAuditLogger. Closing diffs once more, releases the lock and logs the session end.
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

public class EnderseeInventory implements IInventory {

    /**
     * The command name is what the audit log records as the session mode.
     */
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

        /**
         * Matching is case-insensitive via Locale.ROOT, so "VIEW" or "ReadOnly" give READ_ONLY and
         * "Edit" gives EDIT; any other word gives null, and a null argument throws on toLowerCase.
         */
        @Nullable
        public static Mode parse(String raw) {
            String normalized = raw.toLowerCase(Locale.ROOT);
            if (normalized.equals("read") || normalized.equals("readonly") || normalized.equals("view")) {
                return READ_ONLY;
            }
            if (normalized.equals("edit")) {
                return EDIT;
            }
            return null;
        }
    }

    /**
     * Passed to every audit call, so log lines name this inventory kind and slots print as
     * ender.N.
     */
    private static final String INVENTORY_TYPE = "ender_chest";

    /**
     * All reads and writes go through this; when offline is true it must be an
     * OfflineEnderChestInventory, because recordChanges casts it in order to save.
     */
    private final IInventory inventory;
    /**
     * For an online target this is the exact player object that later lookups by targetId must
     * still return.
     */
    @Nullable
    private final EntityPlayerMP targetPlayer;
    private final EntityPlayerMP viewer;
    private final MinecraftServer server;
    private final UUID targetId;
    private final String targetName;
    private final Mode mode;
    private final boolean offline;
    /**
     * One copy per slot as last logged; recordChanges compares against it and advances only the
     * slots it logged.
     */
    private final ItemStack[] lastKnown;
    /**
     * opened and closed make the open log and the close handling run once each; writeFailed, once
     * set, blocks all further edits and use.
     */
    private boolean opened;
    private boolean closed;
    private boolean writeFailed;

    public EnderseeInventory(
            IInventory inventory,
            @Nullable EntityPlayerMP targetPlayer,
            EntityPlayerMP viewer,
            UUID targetId,
            String targetName,
            Mode mode,
            boolean offline
    ) {
        this.inventory = inventory;
        this.targetPlayer = targetPlayer;
        this.viewer = viewer;
        // The server is taken from the viewer, so viewer must not be null.
        this.server = viewer.func_184102_h();
        this.targetId = targetId;
        this.targetName = targetName;
        this.mode = mode;
        this.offline = offline;
        // The baseline is taken here, so any difference that appears after this point is logged at
        // the next recordChanges with the viewer as actor.
        this.lastKnown = snapshot();
    }

    public Mode getMode() {
        return mode;
    }

    @Override
    public int func_70302_i_() {
        // Fixed at 27 whatever the wrapped inventory holds; validSlot and snapshot both use this
        // bound, so only slots 0 to 26 are reachable.
        return 27;
    }

    @Override
    public boolean func_191420_l() {
        return inventory.func_191420_l();
    }

    @Override
    public ItemStack func_70301_a(int slot) {
        if (!validSlot(slot)) {
            return ItemStack.field_190927_a;
        }
        ItemStack stack = inventory.func_70301_a(slot);
        // Only a viewer who may write right now gets the live stack; anyone else gets a copy.
        return !canModify() && !stack.func_190926_b() ? stack.func_77946_l() : stack;
    }

    @Override
    public ItemStack func_70298_a(int slot, int amount) {
        // Removal returns the empty stack and leaves the inventory alone when editing is not
        // allowed or the slot is outside 0 to 26.
        if (!canModify() || !validSlot(slot)) {
            return ItemStack.field_190927_a;
        }
        ItemStack removed = inventory.func_70298_a(slot, amount);
        // Every successful write is followed by recordChanges, which saves or syncs and then logs
        // per slot.
        recordChanges();
        return removed;
    }

    @Override
    public ItemStack func_70304_b(int slot) {
        if (!canModify() || !validSlot(slot)) {
            return ItemStack.field_190927_a;
        }
        ItemStack removed = inventory.func_70304_b(slot);
        recordChanges();
        return removed;
    }

    @Override
    public void func_70299_a(int slot, ItemStack stack) {
        if (!canModify() || !validSlot(slot)) {
            return;
        }
        inventory.func_70299_a(slot, stack);
        recordChanges();
    }

    @Override
    public String func_70005_c_() {
        // For example, READ_ONLY gives "Viewing " plus the target name plus "'s Ender Chest".
        return (mode == Mode.READ_ONLY ? "Viewing " : "Editing ") + targetName + "'s Ender Chest";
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
        // Only EDIT sessions diff here, and not after a failed save, so a read-only session never
        // writes.
        if (mode == Mode.EDIT && !writeFailed) {
            recordChanges();
        }
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // Usable only by the exact viewer object, while the lookup by the viewer's UUID still
        // returns that object, and not after close or a failed save.
        if (closed || writeFailed || player != viewer || server.func_184103_al().func_177451_a(viewer.func_110124_au()) != viewer) {
            return false;
        }
        EntityPlayerMP currentTarget = server.func_184103_al().func_177451_a(targetId);
        // Offline sessions stay usable only while the target is absent from the lookup, online
        // ones only while it returns the same target object, so the target logging in or out ends
        // use.
        return offline ? currentTarget == null : currentTarget == targetPlayer;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {
        // Makes sure the OPEN audit line is written once even if opening is signalled again.
        if (opened) {
            return;
        }
        opened = true;
        InventoryAuditLogger.logSession(server, INVENTORY_TYPE, "OPEN", viewer.func_70005_c_(), viewer.func_110124_au(), targetName, targetId, mode.getCommandName(), offline, "success");
    }

    @Override
    public void func_174886_c(EntityPlayer player) {
        // Later calls return here before diffing or logging a second time.
        if (closed) {
            return;
        }
        closed = true;
        // The finally block releases the lock and writes the CLOSE line even if the last
        // recordChanges throws, so the target is not left locked.
        try {
            if (mode == Mode.EDIT && !writeFailed) {
                recordChanges();
            }
        } finally {
            if (mode == Mode.EDIT) {
                // Only EDIT sessions hold a lock; release does nothing unless this viewer holds
                // it.
                InventoryEditSessions.release(targetId, viewer.func_110124_au());
            }
            InventoryAuditLogger.logSession(server, INVENTORY_TYPE, "CLOSE", viewer.func_70005_c_(), viewer.func_110124_au(), targetName, targetId, mode.getCommandName(), offline, writeFailed ? "write_failed" : "success");
        }
    }

    @Override
    public boolean func_94041_b(int slot, ItemStack stack) {
        // Refuses every item unless editing is allowed right now, so nothing can be inserted in
        // read-only sessions.
        return canModify() && validSlot(slot) && inventory.func_94041_b(slot, stack);
    }

    @Override
    public int func_174887_a_(int id) {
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
        // Clearing needs edit rights and is diffed like any other write, so each emptied slot gets
        // its own CHANGE line.
        if (!canModify()) {
            return;
        }
        inventory.func_174888_l();
        recordChanges();
    }

    private boolean validSlot(int slot) {
        return slot >= 0 && slot < func_70302_i_();
    }

    private boolean canModify() {
        // The lock is checked on every call, so once it is released or removed by
        // releaseAllForEditor this session turns read-only at once.
        if (mode != Mode.EDIT || closed || writeFailed || !InventoryEditSessions.isHeldBy(targetId, viewer.func_110124_au())) {
            return false;
        }
        EntityPlayerMP currentTarget = server.func_184103_al().func_177451_a(targetId);
        return offline ? currentTarget == null : currentTarget == targetPlayer;
    }

    private ItemStack[] snapshot() {
        ItemStack[] snapshot = new ItemStack[func_70302_i_()];
        for (int i = 0; i < snapshot.length; i++) {
            ItemStack stack = inventory.func_70301_a(i);
            // Copies are stored so later changes to live stacks cannot alter the baseline; empty
            // slots all hold the empty stack constant.
            snapshot[i] = stack.func_190926_b() ? ItemStack.field_190927_a : stack.func_77946_l();
        }
        return snapshot;
    }

    private void recordChanges() {
        ItemStack[] current = snapshot();
        List<Integer> changedSlots = new ArrayList<>();
        for (int i = 0; i < current.length; i++) {
            // A slot counts as changed when ItemStack.func_77989_b reports the stored and current
            // copies as different.
            if (!ItemStack.func_77989_b(lastKnown[i], current[i])) {
                changedSlots.add(i);
            }
        }
        // With no differing slot nothing is saved, synced or logged, so repeated dirty calls
        // without changes have no effect.
        if (changedSlots.isEmpty()) {
            return;
        }
        inventory.func_70296_d();
        // Offline data is written at once; on IOException the session stops accepting edits, the
        // failure is logged and audited, the viewer is told, and lastKnown stays as it was so
        // those slots are not logged as changes.
        if (offline) {
            try {
                ((OfflineEnderChestInventory) inventory).save();
            } catch (IOException e) {
                writeFailed = true;
                servermod.LOGGER.error("Could not save offline ender chest for " + targetName + " (" + targetId + ")", e);
                InventoryAuditLogger.logFailure(server, INVENTORY_TYPE, viewer.func_70005_c_(), viewer.func_110124_au(), targetName, targetId, true, e.getMessage());
                viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.EnderseeOfflineSaveFailed)));
                return;
            }
        } else if (targetPlayer != null) {
            targetPlayer.func_71005_bN().func_70296_d();
            targetPlayer.field_71069_bz.func_75142_b();
            if (targetPlayer.field_71070_bA != targetPlayer.field_71069_bz) {
                targetPlayer.field_71070_bA.func_75142_b();
            }
        }
        // Each changed slot gets its own CHANGE line with its before and after, and only then is
        // its baseline advanced; if slots 3 and 5 differ, two lines are written and both entries
        // updated.
        for (int slot : changedSlots) {
            InventoryAuditLogger.logChange(server, INVENTORY_TYPE, viewer.func_70005_c_(), viewer.func_110124_au(), targetName, targetId, offline, slot, lastKnown[slot], current[slot]);
            lastKnown[slot] = current[slot];
        }
    }
}
