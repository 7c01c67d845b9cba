/*
 * Tracks pending teleport requests in a shared map and sends both players the configured messages
 * when a request times out or is cancelled. Lookups scan the map's keys by requester or subject
 * name. Messages are filled in through ModConfig.format and colored through Parser.Color.
 */
package dev.pelneTec.servermod.utils;

import dev.pelneTec.servermod.utils.tp.Teleport;

import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.DimensionType;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.fml.common.FMLCommonHandler;

public class Teleports {
    /**
     * Holds pending requests as keys; the Integer values are not read in this class.
     */
    public static final HashMap<Teleport, Integer> tps = new HashMap<>();

    @Nullable
    public static Teleport getSubjectTP(String name) {
        // Returns the first key whose subject matches ignoring case; HashMap order is unspecified,
        // so when several match, which one is returned is not defined. getRequestTP works the same
        // way by requester.
        for (Teleport pair : tps.keySet()) {
            if (pair.getSubject().equalsIgnoreCase(name)){
                return pair;
            }
        }
        return null;
    }

    @Nullable
    public static Teleport getRequestTP(String name) {
        for (Teleport pair : tps.keySet()) {
            if (pair.getRequester().equalsIgnoreCase(name)){
                return pair;
            }
        }
        return null;
    }

    public static void notifyTimeoutTP(Teleport tp) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        // Finds both players by the names stored in the request; a player who has left yields null
        // and gets no message.
        EntityPlayerMP requester = server.func_184103_al().func_152612_a(tp.getRequester());
        EntityPlayerMP target = server.func_184103_al().func_152612_a(tp.getSubject());

        // The subject gets the R message with the requester's name under the "requester" key, and
        // the requester gets the S message with the subject's name.
        if (target != null) target.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(ModConfig.TPAtimedoutR,"requester", tp.getRequester()))));
        if (requester != null) requester.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(ModConfig.TPAtimedoutS,"subject", tp.getSubject()))));
    }

    public static void notifyCanceledTP(Teleport tp) {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        EntityPlayerMP requester = server.func_184103_al().func_152612_a(tp.getRequester());
        EntityPlayerMP target = server.func_184103_al().func_152612_a(tp.getSubject());

        // Uses the same pairing as notifyTimeoutTP, with the cancel messages.
        if (target != null) target.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(ModConfig.TPACancelledR,"requester", tp.getRequester()))));
        if (requester != null) requester.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(ModConfig.TPACancelledS,"subject", tp.getSubject()))));

    }

    public static String getDimensionName(int dimensionId) {
        DimensionType type = DimensionManager.getProviderType(dimensionId);
        // An id with no registered provider type gets a fixed placeholder string instead of null.
        return type != null ? type.func_186065_b() : "¯\\_(ツ)_/¯";
    }
}
