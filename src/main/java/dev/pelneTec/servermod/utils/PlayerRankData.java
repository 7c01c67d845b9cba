/*
 * Keeps per-player values in one JSON file in the server's directory; each player's entry is keyed
 * by the string from func_110124_au() and holds tag-to-value properties. Every public method is
 * synchronized on the class and loads the document through an in-memory cache. Writers change that
 * cached object and then save it with a temp-file-and-rename write. A corrupt file is moved aside
 * under a timestamped name and replaced by an empty document. Writing the "name" or "nick" tag, or
 * clearing a player, refreshes that player's shown name.
 */
package dev.pelneTec.servermod.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.pelneTec.servermod.servermod;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.common.FMLCommonHandler;

/**
 * Stores per-player module data in player_rank_data.json.
 */
public class PlayerRankData {
    /**
     * Pretty printing keeps the saved file readable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final JsonParser JSON_PARSER = new JsonParser();
    /**
     * Holds the parsed document and the file it came from; both are only touched inside the
     * synchronized methods, and a null cachedData forces the next load to read the file again.
     */
    private static JsonObject cachedData;
    private static File cachedFile;

    /**
     * Stores a String, Boolean or Number under the tag, replacing any earlier value, then saves
     * the whole document; any other type, including null, raises IllegalArgumentException before
     * the property is written.
     */
    public static synchronized void set(EntityPlayerMP player, String tag, Object value) {
        JsonObject data = loadData();
        String uuid = player.func_110124_au().toString();

        // The new entry lives in the cached document, so it reaches the file only once a save
        // succeeds.
        if (!data.has(uuid)) {
            data.add(uuid, new JsonObject());
        }

        JsonObject playerData = data.get(uuid).getAsJsonObject();

        if (value instanceof String) {
            playerData.addProperty(tag, (String) value);
        } else if (value instanceof Boolean) {
            playerData.addProperty(tag, (Boolean) value);
        } else if (value instanceof Number) {
            playerData.addProperty(tag, (Number) value);
        } else {
            throw new IllegalArgumentException();
        }

        // If the save fails, saveData throws IllegalStateException and the nickname refresh below
        // does not run.
        saveData(data);
        refreshNicknameIfNeeded(player, tag);
    }

    /**
     * Returns null when the player has no entry or the entry lacks the tag; getBoolean and
     * getNumber follow the same pattern.
     */
    public static synchronized String getString(EntityPlayerMP player, String tag) {
        JsonObject data = loadData();
        String uuid = player.func_110124_au().toString();

        if (!data.has(uuid)) {
            return null;
        }

        JsonObject playerData = data.get(uuid).getAsJsonObject();
        String value = null;

        if (playerData.has(tag)) {
            value = playerData.get(tag).getAsString();
        }

        return value;
    }

    public static synchronized Boolean getBoolean(EntityPlayerMP player, String tag) {
        JsonObject data = loadData();
        String uuid = player.func_110124_au().toString();

        if (!data.has(uuid)) {
            return null;
        }

        JsonObject playerData = data.get(uuid).getAsJsonObject();
        Boolean value = null;

        if (playerData.has(tag)) {
            value = playerData.get(tag).getAsBoolean();
        }

        return value;
    }

    public static synchronized Number getNumber(EntityPlayerMP player, String tag) {
        JsonObject data = loadData();
        String uuid = player.func_110124_au().toString();

        if (!data.has(uuid)) {
            return null;
        }

        JsonObject playerData = data.get(uuid).getAsJsonObject();
        Number value = null;

        if (playerData.has(tag)) {
            value = playerData.get(tag).getAsNumber();
        }

        return value;
    }

    /**
     * Removing an absent entry changes nothing, but the file is still rewritten and the names
     * refreshed.
     */
    public static synchronized void clear(EntityPlayerMP player) {
        JsonObject data = loadData();
        String uuid = player.func_110124_au().toString();

        data.remove(uuid);
        saveData(data);
        player.refreshDisplayName();
        NicknameDisplay.refreshTabListName(player);
    }

    /**
     * Reuses the cache only while getDataFile resolves to the same path, so a different server
     * directory causes a fresh read.
     */
    private static JsonObject loadData() {
        File dataFile = getDataFile();

        if (cachedData != null && dataFile.equals(cachedFile)) {
            return cachedData;
        }

        // Treats a missing file as empty data; nothing is written until the first save.
        if (!dataFile.exists()) {
            cachedData = new JsonObject();
            cachedFile = dataFile;
            return cachedData;
        }

        try {
            String json = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
            cachedData = JSON_PARSER.parse(json).getAsJsonObject();
            cachedFile = dataFile;
            return cachedData;
        } catch (Exception e) {
            Path source = dataFile.toPath();
            // The backup sits beside the original, named player_rank_data.json.corrupt- followed
            // by the current time in milliseconds, so each failure keeps its own copy.
            Path backup = source.resolveSibling(
                dataFile.getName() + ".corrupt-" + System.currentTimeMillis()
            );

            servermod.LOGGER.error(
                "Could not read rank data; preserving the damaged file as " + backup.getFileName(),
                e
            );

            try {
                Files.move(source, backup);
            } catch (IOException backupError) {
                servermod.LOGGER.error("Could not preserve damaged rank data; refusing to overwrite it", backupError);
                // If the damaged file cannot be moved away, loading fails rather than returning
                // empty data that a later save would write over it.
                throw new IllegalStateException("Could not safely load player rank data", e);
            }

            cachedData = new JsonObject();
            cachedFile = dataFile;
            return cachedData;
        }
    }

    /**
     * Writes the full document to a temporary file and then moves it over the target, so a failed
     * write leaves the previous file in place.
     */
    private static void saveData(JsonObject data) {
        File dataFile = getDataFile();

        Path target = dataFile.toPath().toAbsolutePath();
        Path parent = target.getParent();
        Path temporary = null;

        try {
            Files.createDirectories(parent);
            // Creates the temporary file in the target's own directory so the rename stays on one
            // file system, which an atomic move needs.
            temporary = Files.createTempFile(parent, "player_rank_data", ".tmp");
            Files.write(temporary, GSON.toJson(data).getBytes(StandardCharsets.UTF_8));
            try {
                Files.move(
                    temporary,
                    target,
                    StandardCopyOption.ATOMIC_MOVE,
                    StandardCopyOption.REPLACE_EXISTING
                );
            } catch (AtomicMoveNotSupportedException e) {
                // Falls back to a plain replacing move where the file system cannot rename
                // atomically.
                Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING);
            }
            // Makes the saved object the cache; when the data came from loadData it is already the
            // same object.
            cachedData = data;
            cachedFile = dataFile;
        } catch (IOException e) {
            servermod.LOGGER.error("Could not save player rank data", e);
            // The cached object already holds the unsaved change, so it is dropped and re-read
            // from the file, and the caller is told that nothing was saved.
            cachedData = null;
            throw new IllegalStateException("Could not save player rank data", e);
        } finally {
            // After a successful move the temporary path no longer exists and the delete does
            // nothing; it only cleans up after a failure.
            if (temporary != null) {
                try {
                    Files.deleteIfExists(temporary);
                } catch (IOException e) {
                    servermod.LOGGER.warn("Could not remove temporary rank data file", e);
                }
            }
        }
    }

    private static File getDataFile() {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) {
            throw new IllegalStateException("Minecraft server is not available");
        }
        // Uses the absolute form so the equals check in loadData compares like paths.
        return new File(server.func_71238_n(), "player_rank_data.json").getAbsoluteFile();
    }

    private static void refreshNicknameIfNeeded(EntityPlayerMP player, String tag) {
        // Only these two tags trigger the refresh; other tags skip it.
        if ("name".equals(tag) || "nick".equals(tag)) {
            player.refreshDisplayName();
            NicknameDisplay.refreshTabListName(player);
        }
    }
}
