/*
 * Player helpers: finding an online player by name without regard to case, checking a sender
 * through func_70003_b, and resolving a UUID to a username. Usernames come from the Mojang session
 * server, and successful answers are kept in a process-wide cache.
 */
package dev.pelneTec.servermod.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.pelneTec.servermod.servermod;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.PlayerList;
import net.minecraftforge.fml.common.FMLCommonHandler;

import org.apache.commons.io.IOUtils;

public class PlayerUtils {
    private static final JsonParser JSON_PARSER = new JsonParser();
    private static final Map<String, String> USERNAME_CACHE = new ConcurrentHashMap<>();
    private static final int PROFILE_REQUEST_TIMEOUT_MS = 3000;

    /**
     * Returns the first online player whose func_70005_c_() equals the name ignoring case, or null
     * when none does.
     */
    public static EntityPlayerMP getPlayerFromName(String playerName) {
        PlayerList playerList = FMLCommonHandler.instance().getMinecraftServerInstance().func_184103_al();
        for (EntityPlayerMP player : playerList.func_181057_v()) {
            if (player.func_70005_c_().equalsIgnoreCase(playerName)) {
                return player;
            }
        }
        return null;
    }

    public static boolean isPlayerOp(ICommandSender sender) {
        return sender.func_70003_b(4, "rank");
    }

    public static String getUserName(String uuid) {
        // Removing hyphens lets dashed and undashed forms share one cache key and the same request
        // URL.
        String normalizedUuid = uuid.replace("-", "");
        String cachedName = USERNAME_CACHE.get(normalizedUuid);
        if (cachedName != null) {
            return cachedName;
        }

        String url = "https://sessionserver.mojang.com/session/minecraft/profile/" + normalizedUuid;

        try {
            // This is a blocking network call on the caller's thread; the 3000 ms limit applies to
            // connecting and to each read separately.
            URLConnection connection = new URL(url).openConnection();
            connection.setConnectTimeout(PROFILE_REQUEST_TIMEOUT_MS);
            connection.setReadTimeout(PROFILE_REQUEST_TIMEOUT_MS);
            try (InputStream responseStream = connection.getInputStream()) {
                String inline = IOUtils.toString(responseStream, StandardCharsets.UTF_8);
                JsonObject responseObject = JSON_PARSER.parse(inline).getAsJsonObject();
                // A response without a "name" field throws here and is handled like any other
                // failure.
                String name = responseObject.get("name").getAsString();
                USERNAME_CACHE.put(normalizedUuid, name);
                return name;
            }
        } catch (Exception e) {
            servermod.LOGGER.warn("Could not resolve username for UUID " + uuid, e);
            return null;
        }
    }
}
