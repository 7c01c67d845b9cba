/*
 * Implements /endersee, which opens another player's ender chest for the viewer, either read-only
 * or editable. The target is resolved from an online name, a UUID or a cached profile. Online
 * targets use their live ender chest, and offline targets have it loaded through
 * OfflineEnderChestInventory. Edit mode takes a per-target lock from InventoryEditSessions before
 * opening the view. The lock is released here only if opening fails. The chest, target and mode
 * are wrapped in an EnderseeInventory and shown through InvseeContainer.
 */
package dev.pelneTec.servermod.command;

import com.mojang.authlib.GameProfile;

import dev.pelneTec.servermod.servermod;
import dev.pelneTec.servermod.utils.EnderseeInventory;
import dev.pelneTec.servermod.utils.InventoryEditSessions;
import dev.pelneTec.servermod.utils.InvseeContainer;
import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.OfflineEnderChestInventory;
import dev.pelneTec.servermod.utils.OfflinePlayerInventory;
import dev.pelneTec.servermod.utils.Parser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class Endersee extends CommandBase {

    @Override
    public String func_71517_b() {
        return "endersee";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        // The target may be a player name or a UUID string, and the mode defaults to read when
        // omitted.
        return "/endersee <player|uuid> [read|edit]";
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("endersee");
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (!(sender instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP viewer = (EntityPlayerMP) sender;
        // More than two arguments is treated like none: the usage text is sent.
        if (args.length < 1 || args.length > 2) {
            viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.EnderseeUsage)));
            return;
        }

        // Mode.parse returns null for a word it does not recognise, and that case is handled just
        // below.
        EnderseeInventory.Mode mode = args.length == 2 ? EnderseeInventory.Mode.parse(args[1])
                : EnderseeInventory.Mode.READ_ONLY;
        if (mode == null) {
            viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.InvseeInvalidMode)));
            return;
        }

        String query = args[0];
        // The exact online name is tried first. Failing that, the profile lookup also accepts a
        // UUID or a cached name, and then the online list is searched by that UUID, so a player
        // who is online can still be found by UUID.
        EntityPlayerMP onlineTarget = server.func_184103_al().func_152612_a(query);
        GameProfile profile = null;
        if (onlineTarget == null) {
            profile = findProfile(server, query);
            if (profile != null && profile.getId() != null) {
                onlineTarget = server.func_184103_al().func_177451_a(profile.getId());
            }
        }

        UUID targetId;
        String targetName;
        boolean offline;
        IInventory chest;
        if (onlineTarget != null) {
            targetId = onlineTarget.func_110124_au();
            targetName = onlineTarget.func_70005_c_();
            offline = false;
            chest = onlineTarget.func_71005_bN();
        } else {
            // The profile is only null here if the earlier lookup already found nothing, so this
            // is a second attempt with the same query.
            if (profile == null) {
                profile = findProfile(server, query);
            }
            // An offline target must have a UUID and saved player data; otherwise the viewer is
            // told the user does not exist.
            if (profile == null || profile.getId() == null
                    || !OfflinePlayerInventory.exists(server, profile.getId())) {
                viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.UserDoesntExist)));
                return;
            }

            targetId = profile.getId();
            // A profile with no usable name falls back to the UUID text for display and logging.
            targetName = profile.getName() == null || profile.getName().isEmpty() ? targetId.toString()
                    : profile.getName();
            offline = true;
            try {
                // Loading from disk can fail with IOException, which is logged and reported
                // instead of opening an empty view.
                chest = OfflineEnderChestInventory.load(server, targetId, targetName);
            } catch (IOException e) {
                servermod.LOGGER.error("Could not load offline ender chest for " + targetName + " (" + targetId + ")",
                        e);
                viewer.func_145747_a(
                        new TextComponentString(Parser.Color(ModConfig.EnderseeOfflineLoadFailed)));
                return;
            }
        }

        boolean acquiredEditLock = false;
        if (mode == EnderseeInventory.Mode.EDIT) {
            // The viewer's current screen is closed before locking. If another editor already
            // holds the target's lock, the command stops with a busy message.
            viewer.func_71053_j();
            if (!InventoryEditSessions.acquire(targetId, viewer.func_110124_au())) {
                viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.InvseeEditBusy)));
                return;
            }
            acquiredEditLock = true;
        }

        // If building or opening the view throws, the edit lock taken above is released so the
        // target is not left marked as being edited.
        try {
            EnderseeInventory inventory = new EnderseeInventory(chest, onlineTarget, viewer, targetId, targetName, mode,
                    offline);
            // The final flag tells the container to block changes in read-only mode.
            InvseeContainer.open(viewer, inventory, mode == EnderseeInventory.Mode.READ_ONLY);
            String message = mode == EnderseeInventory.Mode.READ_ONLY
                    ? ModConfig.EnderseeOpenedReadOnly
                    : ModConfig.EnderseeOpened;
            viewer.func_145747_a(
                    new TextComponentString(Parser.Color(ModConfig.format(message, "user", targetName))));
        } catch (RuntimeException e) {
            if (acquiredEditLock) {
                InventoryEditSessions.release(targetId, viewer.func_110124_au());
            }
            servermod.LOGGER.error("Could not open ender chest for " + targetName + " (" + targetId + ")", e);
            viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.EnderseeOfflineLoadFailed)));
        }
    }

    /**
     * A string that parses as a UUID is looked up in the profile cache. If it is not cached, a
     * profile is made from the UUID with the query text as its name. Anything else is treated as a
     * username and looked up in the cache, which may return null.
     */
    @Nullable
    private static GameProfile findProfile(MinecraftServer server, String query) {
        try {
            UUID uuid = UUID.fromString(query);
            GameProfile cached = server.func_152358_ax().func_152652_a(uuid);
            return cached != null ? cached : new GameProfile(uuid, query);
        } catch (IllegalArgumentException ignored) {
            return server.func_152358_ax().func_152655_a(query);
        }
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Requires permission level 4 for the "endersee" command.
        return sender.func_70003_b(4, "endersee");
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
            @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            // The case-insensitive TreeSet merges online and cached names, drops entries that
            // differ only in case, and returns them sorted.
            Set<String> playerNames = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            playerNames.addAll(Arrays.asList(server.func_184103_al().func_72369_d()));
            playerNames.addAll(Arrays.asList(server.func_152358_ax().func_152654_a()));
            return func_175762_a(args, playerNames);
        } else if (args.length == 2) {
            // The second argument completes to the two mode words that Mode.parse is given.
            return func_175762_a(args, Arrays.asList("read", "edit"));
        }

        return new ArrayList<>();
    }

    @Override
    public boolean func_82358_a(String[] args, int index) {
        // Marks the first argument as a player name for the command framework.
        return index == 0;
    }
}
