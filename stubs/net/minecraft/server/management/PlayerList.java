// Stand-in for Minecraft 1.12.2's PlayerList (not the game's code): the online players, the
// ops, logging in and out (world/playerdata/<uuid>.dat read and written), moves between worlds.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.network.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<EntityPlayerMP> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<EntityPlayerMP> func_181057_v() { return players; }
    public String[] func_72369_d() { return players.stream().map(EntityPlayerMP::func_70005_c_).toArray(String[]::new); }
    public boolean isOp(UUID id) { return ops.contains(id); }
    public void addOp(UUID id) { ops.add(id); }

    public EntityPlayerMP func_152612_a(String name) {
        for (EntityPlayerMP player : players) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public EntityPlayerMP func_177451_a(UUID id) {
        for (EntityPlayerMP player : players) {
            if (player.func_110124_au().equals(id)) return player;
        }
        return null;
    }

    public void func_148539_a(ITextComponent component) {
        for (EntityPlayerMP player : new ArrayList<>(players)) player.func_145747_a(component);
    }

    public void func_148540_a(Packet<?> packet) {
        for (EntityPlayerMP player : new ArrayList<>(players)) player.field_71135_a.func_147359_a(packet);
    }

    public void transferPlayerToDimension(EntityPlayerMP player, int dimension, Teleporter teleporter) {
        WorldServer to = server.func_71218_a(dimension);
        // Only the world lists, the dimension and the position change here; the game also sends
        // the client a respawn packet, and Forge posts a dimension-change event.
        player.field_70170_p.field_73010_i.remove(player);
        player.field_71093_bK = dimension;
        player.field_70170_p = to;
        teleporter.func_180266_a(player, player.field_70177_z);
        to.field_73010_i.add(player);
    }

    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private File playerFile(UUID id) {
        return new File(server.func_71218_a(0).getChunkSaveLocation(), "playerdata/" + id + ".dat");
    }

    /** An offline-mode player connects, in the world and place its saved data gives. */
    public EntityPlayerMP login(String name) throws IOException {
        GameProfile profile = new GameProfile(offlineId(name), name);
        File file = playerFile(profile.getId());
        NBTTagCompound data = null;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                data = CompressedStreamTools.func_74796_a(in);
            }
        }
        WorldServer world = server.func_71218_a(data == null ? 0 : data.func_74762_e("Dimension"));
        EntityPlayerMP player = new EntityPlayerMP(server, world, profile);
        if (data == null) {
            BlockPos spawn = world.func_175694_M();
            // A new player stands at the centre of the spawn block here; the game scatters new
            // players within the spawn radius.
            player.func_70634_a(spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5);
        } else {
            NBTTagList pos = data.func_150295_c("Pos", 6);
            NBTTagList rotation = data.func_150295_c("Rotation", 5);
            // Only position, rotation, both inventories, ForgeData and the spawn point are read
            // back; the game restores the whole saved player, health and game mode included.
            player.func_70012_b(pos.func_150309_d(0), pos.func_150309_d(1), pos.func_150309_d(2), rotation.func_150308_e(0), rotation.func_150308_e(1));
            readItems(player.field_71071_by, data.func_150295_c("Inventory", 10));
            readItems(player.func_71005_bN(), data.func_150295_c("EnderItems", 10));
            player.setEntityData(data.func_74775_l("ForgeData"));
            if (data.func_74764_b("SpawnX")) {
                // The spawn is never forced here; the game also saves and reads a SpawnForced
                // flag.
                player.func_180473_a(new BlockPos(data.func_74762_e("SpawnX"), data.func_74762_e("SpawnY"), data.func_74762_e("SpawnZ")), false);
            }
        }
        server.func_152358_ax().func_152649_a(profile);
        players.add(player);
        world.field_73010_i.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void logout(EntityPlayerMP player) throws IOException {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.func_71053_j();
        writePlayerData(player);
        players.remove(player);
        player.field_70170_p.field_73010_i.remove(player);
    }

    public void writePlayerData(EntityPlayerMP player) throws IOException {
        NBTTagCompound data = new NBTTagCompound();
        NBTTagList pos = new NBTTagList();
        pos.func_74742_a(new NBTTagDouble(player.field_70165_t));
        pos.func_74742_a(new NBTTagDouble(player.field_70163_u));
        pos.func_74742_a(new NBTTagDouble(player.field_70161_v));
        data.func_74782_a("Pos", pos);
        NBTTagList rotation = new NBTTagList();
        rotation.func_74742_a(new NBTTagFloat(player.field_70177_z));
        rotation.func_74742_a(new NBTTagFloat(player.field_70125_A));
        data.func_74782_a("Rotation", rotation);
        data.func_74768_a("Dimension", player.field_71093_bK);
        data.func_74782_a("Inventory", writeItems(player.field_71071_by));
        data.func_74782_a("EnderItems", writeItems(player.func_71005_bN()));
        data.func_74782_a("ForgeData", player.getEntityData());
        BlockPos spawn = player.func_180470_cg();
        if (spawn != null) {
            data.func_74768_a("SpawnX", spawn.func_177958_n());
            data.func_74768_a("SpawnY", spawn.func_177956_o());
            data.func_74768_a("SpawnZ", spawn.func_177952_p());
        }
        File file = playerFile(player.func_110124_au());
        file.getParentFile().mkdirs();
        // The file is overwritten in place; the game writes a .dat.tmp file first and then renames
        // it.
        try (OutputStream out = new FileOutputStream(file)) {
            CompressedStreamTools.func_74799_a(data, out);
        }
    }

    /** Slot bytes: the index, except a player's armour (36-39) at 100-103 and offhand (40) at 150. */
    private static int slotByte(IInventory inventory, int index) {
        return inventory.func_70302_i_() == 41 && index >= 36 ? (index == 40 ? 150 : index + 64) : index;
    }

    private static NBTTagList writeItems(IInventory inventory) {
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < inventory.func_70302_i_(); i++) {
            ItemStack stack = inventory.func_70301_a(i);
            if (!stack.func_190926_b()) {
                NBTTagCompound tag = stack.func_77955_b(new NBTTagCompound());
                tag.func_74774_a("Slot", (byte) slotByte(inventory, i));
                list.func_74742_a(tag);
            }
        }
        return list;
    }

    private static void readItems(IInventory inventory, NBTTagList list) {
        for (int n = 0; n < list.func_74745_c(); n++) {
            NBTTagCompound tag = list.func_150305_b(n);
            for (int i = 0; i < inventory.func_70302_i_(); i++) {
                if (slotByte(inventory, i) == (tag.func_74771_c("Slot") & 255)) inventory.func_70299_a(i, new ItemStack(tag));
            }
        }
    }
}
