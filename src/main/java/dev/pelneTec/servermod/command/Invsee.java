package dev.pelneTec.servermod.command;

import com.mojang.authlib.GameProfile;

import dev.pelneTec.servermod.servermod;
import dev.pelneTec.servermod.utils.InventoryEditSessions;
import dev.pelneTec.servermod.utils.InvseeContainer;
import dev.pelneTec.servermod.utils.InvseeInventory;
import dev.pelneTec.servermod.utils.ModConfig;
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

/**
 * Lets a player open another player's inventory, online or offline. It opens read-only unless
 * "edit" is given.
 */
public class Invsee extends CommandBase {
    @Override public String func_71517_b() { return "invsee"; }
    @Override public String func_71518_a(ICommandSender sender) { return "/invsee <player|uuid> [read|edit]"; }
    @Override public List<String> func_71514_a() { return Arrays.asList("invsee"); }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Only a player can view a container, so any other sender is ignored without a reply.
        if (!(sender instanceof EntityPlayerMP)) return;
        EntityPlayerMP viewer = (EntityPlayerMP) sender;

        if (args.length < 1 || args.length > 2) {
            viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.InvseeUsage)));
            return;
        }

        // With one argument the mode is READ_ONLY. A null from parse means the second argument was
        // not a recognised mode.
        InvseeInventory.Mode mode = args.length == 2
                ? InvseeInventory.Mode.parse(args[1])
                : InvseeInventory.Mode.READ_ONLY;
        if (mode == null) {
            viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.InvseeInvalidMode)));
            return;
        }

        String query = args[0];
        // An online player found by this lookup wins. Otherwise the query is resolved through the
        // profile cache, and an online player with that UUID is still preferred over the saved
        // player data.
        EntityPlayerMP online = server.func_184103_al().func_152612_a(query);
        GameProfile profile = online == null ? findProfile(server, query) : null;
        if (profile != null && profile.getId() != null) {
            online = server.func_184103_al().func_177451_a(profile.getId());
        }

        UUID uuid;
        String name;
        boolean offline;
        IInventory backing;
        if (online != null) {
            uuid = online.func_110124_au();
            name = online.func_70005_c_();
            offline = false;
            backing = online.field_71071_by;
        } else {
            // An offline target needs a cached or UUID-built profile, an id, and saved inventory
            // data. All three failures give the same message.
            if (profile == null || profile.getId() == null || !OfflinePlayerInventory.exists(server, profile.getId())) {
                viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.UserDoesntExist)));
                return;
            }
            uuid = profile.getId();
            String profileName = profile.getName();
            // A null or empty profile name falls back to the UUID string, so messages and logs
            // always have something to show.
            name = (profileName != null && !profileName.isEmpty()) ? profileName : uuid.toString();
            offline = true;
            try {
                backing = OfflinePlayerInventory.load(server, uuid, name);
            } catch (IOException e) {
                servermod.LOGGER.error("Could not load offline inventory for " + name + " (" + uuid + ")", e);
                viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.InvseeOfflineLoadFailed)));
                return;
            }
        }

        // The self check runs after resolution, so naming yourself by UUID is also refused.
        if (uuid.equals(viewer.func_110124_au())) {
            viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.InvseeSelf)));
            return;
        }

        // Claim the per-target edit lock before opening the inventory. Only one viewer
        // may edit a given player at a time; read-only sessions never take the lock.
        boolean holdsLock = false;
        if (mode == InvseeInventory.Mode.EDIT) {
            // Close whatever the viewer currently has open before taking the lock.
            viewer.func_71053_j();
            if (!InventoryEditSessions.acquire(uuid, viewer.func_110124_au())) {
                viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.InvseeEditBusy)));
                return;
            }
            holdsLock = true;
        }

        // If building or opening the view throws, the edit lock taken above is released here. On
        // success the lock stays held.
        try {
            InvseeInventory view = new InvseeInventory(backing, online, viewer, uuid, name, mode, offline);
            InvseeContainer.open(viewer, view);

            String feedback = (mode == InvseeInventory.Mode.READ_ONLY)
                    ? ModConfig.InvseeOpenedReadOnly
                    : ModConfig.InvseeOpenedEdit;
            viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(feedback, "user", name))));
        } catch (RuntimeException e) {
            if (holdsLock) InventoryEditSessions.release(uuid, viewer.func_110124_au());
            servermod.LOGGER.error("Could not open inventory for " + name + " (" + uuid + ")", e);
            viewer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.InvseeOfflineLoadFailed)));
        }
    }

    // Resolve a name or UUID to a GameProfile using the server's profile cache.
    @Nullable
    private static GameProfile findProfile(MinecraftServer server, String query) {
        try {
            UUID uuid = UUID.fromString(query);
            GameProfile cached = server.func_152358_ax().func_152652_a(uuid);
            return cached != null ? cached : new GameProfile(uuid, query); // uncached UUID: use it as the name
        } catch (IllegalArgumentException ignored) {
            // Not a UUID, treat the query as an ign
        }
        return server.func_152358_ax().func_152655_a(query); // may be null for unknown ign
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Requires permission level 4.
        return sender.func_70003_b(4, "invsee");
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            // Offer online players plus every name in the profile cache, which
            // includes offline players, matching what /invsee accepts as input.
            Set<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
            // The case-insensitive TreeSet merges names that differ only in case and keeps
            // suggestions sorted.
            names.addAll(Arrays.asList(server.func_184103_al().func_72369_d()));
            names.addAll(Arrays.asList(server.func_152358_ax().func_152654_a()));
            return func_175762_a(args, names);
        }
        if (args.length == 2) {
            return func_175762_a(args, Arrays.asList("read", "edit"));
        }
        return new ArrayList<>();
    }

    @Override
    public boolean func_82358_a(String[] args, int index) {
        // First argument is a username.
        return index == 0;
    }
}
