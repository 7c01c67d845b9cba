/*
 * Stores named homes in each player's entity data under PlayerPersisted, then servermod, then
 * homes, with each home a compound of x, y, z and dim. Every method first moves a legacy top-level
 * servermod_persisted compound into PlayerPersisted as servermod when the new place has none, so
 * reads may also change the player data. Writes put the changed compounds back from the innermost
 * level outward so the whole chain stays attached to the player data.
 */
package dev.pelneTec.servermod.utils;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

// Gets, sets and deletes a home for a player storing the coordinates and dimension, moving legacy data first
public class HomeManager {

    public static void setHome(EntityPlayerMP player, String name, BlockPos pos) {
        NBTTagCompound playerData = player.getEntityData();
        NBTTagCompound persistent = playerData.func_74775_l("PlayerPersisted");
        // PlayerPersisted is attached up front when missing, so the migration and the write below
        // land in the player data; a home of the same name is overwritten.
        if (!playerData.func_74764_b("PlayerPersisted")) {
            playerData.func_74782_a("PlayerPersisted", persistent);
        }

        // Migration runs only when the new servermod key is absent; if both exist, the legacy
        // compound stays where it is.
        if (playerData.func_74764_b("servermod_persisted") && !persistent.func_74764_b("servermod")) {
            NBTTagCompound old = playerData.func_74775_l("servermod_persisted");
            persistent.func_74782_a("servermod", old);
            playerData.func_82580_o("servermod_persisted");
            playerData.func_74782_a("PlayerPersisted", persistent);
        }

        NBTTagCompound modData = persistent.func_74775_l("servermod");
        NBTTagCompound homes = modData.func_74775_l("homes");

        NBTTagCompound homeData = new NBTTagCompound();
        homeData.func_74768_a("x", pos.func_177958_n());
        homeData.func_74768_a("y", pos.func_177956_o());
        homeData.func_74768_a("z", pos.func_177952_p());
        // The dimension saved is the player's current one; it is not derived from pos.
        homeData.func_74768_a("dim", player.field_71093_bK);

        homes.func_74782_a(name, homeData);
        modData.func_74782_a("homes", homes);
        persistent.func_74782_a("servermod", modData);
        playerData.func_74782_a("PlayerPersisted", persistent);
    }

    public static Location getHome(EntityPlayerMP player, String name) {
        NBTTagCompound playerData = player.getEntityData();
        NBTTagCompound persistent = playerData.func_74775_l("PlayerPersisted");
        // Returns null at once when the player has neither the new nor the legacy key; otherwise
        // even this read may migrate legacy data.
        if (!playerData.func_74764_b("PlayerPersisted") && !playerData.func_74764_b("servermod_persisted")) return null;

        if (playerData.func_74764_b("servermod_persisted") && !persistent.func_74764_b("servermod")) {
            NBTTagCompound old = playerData.func_74775_l("servermod_persisted");
            persistent.func_74782_a("servermod", old);
            playerData.func_82580_o("servermod_persisted");
            playerData.func_74782_a("PlayerPersisted", persistent);
        }

        NBTTagCompound modData = persistent.func_74775_l("servermod");
        NBTTagCompound homes = modData.func_74775_l("homes");
        if (homes.func_74764_b(name)) {
            NBTTagCompound homeData = homes.func_74775_l(name);
            BlockPos pos = new BlockPos(
                    homeData.func_74762_e("x"),
                    homeData.func_74762_e("y"),
                    homeData.func_74762_e("z")
            );
            // Homes stored without a dim entry fall back to the player's current dimension, so
            // they resolve to whichever dimension the player is in.
            int dim = homeData.func_74764_b("dim") ? homeData.func_74762_e("dim") : player.field_71093_bK;
            return new Location(pos, dim);
        }
        // An unknown name gives null just like missing data, so callers cannot tell the two apart.
        return null;
    }

    public static Set<String> getHomeNames(EntityPlayerMP player) {
        NBTTagCompound playerData = player.getEntityData();
        NBTTagCompound persistent = playerData.func_74775_l("PlayerPersisted");
        if (!playerData.func_74764_b("PlayerPersisted") && !playerData.func_74764_b("servermod_persisted")) return new HashSet<>();

        if (playerData.func_74764_b("servermod_persisted") && !persistent.func_74764_b("servermod")) {
            NBTTagCompound old = playerData.func_74775_l("servermod_persisted");
            persistent.func_74782_a("servermod", old);
            playerData.func_82580_o("servermod_persisted");
            playerData.func_74782_a("PlayerPersisted", persistent);
        }

        NBTTagCompound modData = persistent.func_74775_l("servermod");
        NBTTagCompound homes = modData.func_74775_l("homes");
        // A new HashSet is returned, so callers may change it without touching the stored homes;
        // order is not kept.
        return new HashSet<>(homes.func_150296_c());
    }

    public static int getHomeCount(EntityPlayerMP player) {
        // Builds the whole name set to count it, including any migration that triggers.
        return getHomeNames(player).size();
    }

    public static void deleteHome(EntityPlayerMP player, String name) {
        NBTTagCompound playerData = player.getEntityData();
        NBTTagCompound persistent = playerData.func_74775_l("PlayerPersisted");
        if (!playerData.func_74764_b("PlayerPersisted") && !playerData.func_74764_b("servermod_persisted")) return;

        if (playerData.func_74764_b("servermod_persisted") && !persistent.func_74764_b("servermod")) {
            NBTTagCompound old = playerData.func_74775_l("servermod_persisted");
            persistent.func_74782_a("servermod", old);
            playerData.func_82580_o("servermod_persisted");
            playerData.func_74782_a("PlayerPersisted", persistent);
        }

        NBTTagCompound modData = persistent.func_74775_l("servermod");
        NBTTagCompound homes = modData.func_74775_l("homes");
        // Deleting a name that is not there changes nothing, yet the compounds are still written
        // back.
        homes.func_82580_o(name);
        modData.func_74782_a("homes", homes);
        persistent.func_74782_a("servermod", modData);
        playerData.func_74782_a("PlayerPersisted", persistent);
    }

    public static class Location {
        public final BlockPos pos;
        public final int dimension;

        public Location(BlockPos pos, int dimension) {
            this.pos = pos;
            this.dimension = dimension;
        }
    }
}
