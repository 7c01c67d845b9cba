/*
 * Implements a console-only command that writes playtime, deaths, mob kills and time since last
 * seen for each player to leaderboards_export.json in the server's data directory. The command
 * runs on the server thread, where it reads the overworld's folder, its total world time and the
 * data directory. It then queues the file reading and writing on a single background worker. Each
 * board is built by scanning per-player files: stats JSON for the counters and playerdata NBT for
 * last seen. The outcome is sent back to the sender on the server thread.
 */
package dev.pelneTec.servermod.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.pelneTec.servermod.servermod;
import dev.pelneTec.servermod.utils.Parser;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraftforge.fml.common.FMLCommonHandler;

import org.apache.commons.io.FileUtils;

public class ExportLeaderboards extends CommandBase {

    /**
     * Pretty printing makes the exported JSON indented and readable.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "leaderboards_export.json";
    /**
     * One thread and a queue of two allow one export to run and two more to wait; a further
     * request is rejected. The thread is a daemon, so it does not keep the process alive on
     * shutdown.
     */
    private static final ThreadPoolExecutor WORKER = new ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(2),
            runnable -> {
                Thread thread = new Thread(runnable, "servermod-leaderboard-export");
                thread.setDaemon(true);
                return thread;
            });

    @Override
    public String func_71517_b() {
        return "exportleaderboards";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/exportleaderboards";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Only non-player senders such as the console pass the permission check.
        return !(sender instanceof EntityPlayer);
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // This check in the execute method repeats the permission rule above, in case the method
        // is reached by a player.
        if (sender instanceof EntityPlayer) {
            sender.func_145747_a(new TextComponentString(
                    Parser.Color("&cThis command can only be run from console.")));
            return;
        }

        // Snapshot world data on the server thread before queueing the export.
        File worldDir = server.func_71218_a(0).getChunkSaveLocation();
        long currentWorldTime = server.func_71218_a(0).func_82737_E();
        File root = FMLCommonHandler.instance().getMinecraftServerInstance().func_71238_n();

        try {
            // Each request becomes one queued task that builds all four boards and then writes the
            // file.
            WORKER.execute(() -> {
                try {
                    Map<String, Map<String, Long>> all = new HashMap<>();

                    all.put("playtime", getStatLeaderboard(worldDir, "stat.playOneMinute"));
                    all.put("deaths", getStatLeaderboard(worldDir, "stat.deaths"));
                    all.put("mob_kills", getStatLeaderboard(worldDir, "stat.mobKills"));
                    all.put("last_seen", getLastSeenLeaderboard(worldDir, currentWorldTime));

                    File outFile = new File(root, FILE_NAME);
                    // The file is rewritten on every export, so each run replaces the previous
                    // output.
                    FileUtils.writeStringToFile(outFile, GSON.toJson(all), "UTF-8");

                    servermod.LOGGER.info("Exported leaderboards to " + outFile.getAbsolutePath());
                    // The reply is scheduled onto the server thread rather than sent from the
                    // worker thread.
                    server.func_152344_a(() -> sender.func_145747_a(new TextComponentString(
                            Parser.Color("&aLeaderboards exported to &e" + outFile.getName()))));
                } catch (Exception e) {
                    servermod.LOGGER.error("Failed to export leaderboards", e);
                    server.func_152344_a(() -> sender.func_145747_a(new TextComponentString(
                            Parser.Color("&cFailed to export leaderboards: " + e.getMessage()))));
                }
            });
        } catch (RejectedExecutionException e) {
            sender.func_145747_a(new TextComponentString(
                    Parser.Color("&cA leaderboard export is already queued.")));
        }
    }

    /**
     * Every .json file in the stats folder becomes one entry, keyed by its file name without the
     * extension. A file lacking the stat scores 0, an unreadable file is skipped with a warning,
     * and a missing folder gives an empty map.
     */
    private Map<String, Long> getStatLeaderboard(File worldDir, String statKey) {
        // collect one stat per player from the stats dir.
        // read: worldname\stats\*.json
        Map<String, Long> dataMap = new HashMap<>();

        File statsDir = new File(worldDir, "stats");
        if (statsDir.isDirectory()) {
            File[] files = statsDir.listFiles((d, n) -> n.endsWith(".json"));
            if (files != null) {
                for (File file : files) {
                    // read from json, for the specific stat
                    try {
                        String json = FileUtils.readFileToString(file, "UTF-8");
                        JsonObject obj = new JsonParser().parse(json).getAsJsonObject();
                        long value = obj.has(statKey) ? obj.get(statKey).getAsLong() : 0;
                        dataMap.put(stripExt(file.getName()), value);
                    } catch (Exception e) {
                        servermod.LOGGER.warn("Error reading stats file " + file.getName(), e);
                    }
                }
            }
        }
        return dataMap;
    }

    /**
     * Reads the gzipped NBT of every .dat file in playerdata and uses the ForgeData "last_seen"
     * tick. Players without that tag are left out. The value is the current world time minus
     * last_seen, clamped to 0, so last_seen 25000 against a current time of 24000 gives 0 rather
     * than -1000.
     */
    private Map<String, Long> getLastSeenLeaderboard(File worldDir, long currentWorldTime) {
        // ticks since each player was last seen.
        // read: worldname\playerdata\*.dat
        Map<String, Long> dataMap = new HashMap<>();

        File playerDataDir = new File(worldDir, "playerdata");
        if (playerDataDir.isDirectory()) {
            File[] files = playerDataDir.listFiles((d, n) -> n.endsWith(".dat"));
            if (files != null) {
                for (File file : files) {
                    try (InputStream is = Files.newInputStream(file.toPath())) {
                        NBTTagCompound nbt = CompressedStreamTools.func_74796_a(is);
                        NBTTagCompound forgeData = nbt.func_74775_l("ForgeData");
                        if (forgeData.func_74764_b("last_seen")) {
                            long lastSeen = forgeData.func_74763_f("last_seen");
                            long timeSinceLastSeenTicks = Math.max(0, currentWorldTime - lastSeen);
                            dataMap.put(stripExt(file.getName()), timeSinceLastSeenTicks);
                        }
                    } catch (Exception e) {
                        servermod.LOGGER.warn("Error reading player data file " + file.getName(), e);
                    }
                }
            }
        }
        return dataMap;
    }

    /**
     * Removes only the text after the last dot: "abc.json" becomes "abc", and a name with no dot
     * is returned unchanged.
     */
    private String stripExt(String name) {
        int i = name.lastIndexOf('.');
        return i == -1 ? name : name.substring(0, i);
    }
}
