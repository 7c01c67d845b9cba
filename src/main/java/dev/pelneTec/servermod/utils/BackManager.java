/*
 * Keeps one remembered position per player in a static in-memory map keyed by UUID: saveLocation
 * overwrites any earlier entry with the current block position and dimension, and getLastLocation
 * reads it back.
 */
package dev.pelneTec.servermod.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.math.BlockPos;

// Saves and gets a player's previous location
public class BackManager {

    /**
     * Entries are only replaced here, never removed; a player who was never saved gets null from
     * getLastLocation.
     */
    private static final Map<UUID, Location> lastLocations = new HashMap<>();

    public static void saveLocation(EntityPlayerMP player) {
        UUID uuid = player.func_110124_au();
        BlockPos pos = player.func_180425_c();
        int dim = player.field_71093_bK;
        lastLocations.put(uuid, new Location(pos, dim));
    }

    public static Location getLastLocation(EntityPlayerMP player) {
        return lastLocations.get(player.func_110124_au());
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
