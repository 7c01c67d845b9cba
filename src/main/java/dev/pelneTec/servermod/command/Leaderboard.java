/*
 * Builds paged rankings of players from per-player files in the save folder of
 * server.func_71218_a(0) and sends them to the sender as chat lines. The command checks the type
 * and page on the calling thread, then hands file reading, sorting and paging to a single
 * background worker. It schedules the chat output back through server.func_152344_a. Stat types
 * read one counter from each JSON file under stats, while last_seen reads a tick stamp from each
 * playerdata file and ranks players by how long ago that was. The worker's result travels as a
 * PageData that marks an empty board, a page past the end, or a list of ranked entries.
 */
package dev.pelneTec.servermod.command;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import dev.pelneTec.servermod.servermod;
import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.event.ClickEvent;

import org.apache.commons.io.FileUtils;

public class Leaderboard extends CommandBase {
    /**
     * Only loadStatData uses this parser, and it is reached only from the worker thread.
     */
    private static final JsonParser JSON_PARSER = new JsonParser();
    private static final String USAGE = "/leaderboard <type> (page)";
    /**
     * Sets both the page count and the slice bounds in createPage.
     */
    private static final int ENTRIES_PER_PAGE = 15;
    /**
     * These strings must match the case labels in getLeaderboardData, loadStatData, getTitle and
     * formatValue, because execute admits only these values and tab completion offers them.
     */
    private static final List<String> SUPPORTED_TYPES = Collections.unmodifiableList(Arrays.asList(
            "playtime",
            "deaths",
            "mob_kills",
            "last_seen"
    ));
    /**
     * One thread with a queue of eight: when one build is running and eight are waiting, execute
     * throws RejectedExecutionException, which the command reports as busy instead of piling up
     * disk reads.
     */
    private static final ThreadPoolExecutor WORKER = new ThreadPoolExecutor(
            1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            new ArrayBlockingQueue<>(8),
            runnable -> {
                Thread thread = new Thread(runnable, "servermod-leaderboard");
                // A daemon thread does not stop the JVM from exiting while a build is still
                // running.
                thread.setDaemon(true);
                return thread;
            }
    );

    @Override
    public String func_71517_b() {
        return "leaderboard";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return USAGE;
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("lb", "leaderboards");
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Any player entity may run it, and no permission level is checked.
        return sender instanceof EntityPlayer;
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, @Nullable BlockPos targetPos) {
        if (args.length == 1) {
            return func_175762_a(args, SUPPORTED_TYPES);
        }

        // Only the type argument gets suggestions from this class; other positions use the base
        // behaviour.
        return super.func_184883_a(server, sender, args, targetPos);
    }

    /**
     * Sends the leaderboard command. As this command reads from a lot of files on disk, the processing is
     * dispatched onto a worker thread wherein file I/O can occur.
     * <p>
     * Retrieving uuid-name mappings from the player cache and sending to the command sender are done back on the
     * server thread.
     */
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (args.length < 1 || args.length > 2) {
            sender.func_145747_a(new TextComponentString(Parser.Color("&c" + USAGE)));
            return;
        }

        // Lowercasing with Locale.ROOT lets "Playtime" match "playtime" under any default locale.
        String type = args[0].toLowerCase(Locale.ROOT);
        if (!SUPPORTED_TYPES.contains(type)) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.UnknownLeaderboard)));
            return;
        }

        int requestedPage = 1;
        if (args.length == 2) {
            try {
                requestedPage = Integer.parseInt(args[1]);
                if (requestedPage < 1) {
                    // Zero and negative pages go through the same error message as text that is
                    // not a number.
                    throw new NumberFormatException();
                }
            } catch (NumberFormatException e) {
                sender.func_145747_a(new TextComponentString(Parser.Color("&cInvalid page number.")));
                return;
            }
        }
        // requestedPage is reassigned above, so the lambda needs this final copy.
        final int page = requestedPage;

        // These values are read on the calling thread before the hand-off, so the worker only
        // reads files and the values captured here.
        final File worldDir = server.func_71218_a(0).getChunkSaveLocation();
        final long currentWorldTime = server.func_71218_a(0).func_82737_E();
        final String senderName = sender.func_70005_c_();

        try {
            WORKER.execute(() -> {
                try {
                    Map<String, Long> leaderboardData = getLeaderboardData(worldDir, currentWorldTime, type);
                    final PageData pageData = createPage(leaderboardData, type, page);

                    // sendPage runs through the server scheduler, not on the worker, and it also
                    // does the profile cache lookups.
                    server.func_152344_a(() -> sendPage(server, sender, senderName, type, page, pageData));
                } catch (Exception e) {
                    servermod.LOGGER.error("Failed to build leaderboard " + type, e);
                    // Any failure while reading or sorting ends in one generic message, which is
                    // also sent back through the scheduler.
                    server.func_152344_a(() -> sender.func_145747_a(new TextComponentString(Parser.Color("&cCould not load the leaderboard."))));
                }
            });
        } catch (RejectedExecutionException e) {
            sender.func_145747_a(new TextComponentString(Parser.Color("&cLeaderboard is busy. Please try again shortly.")));
        }
    }

    private static Map<String, Long> getLeaderboardData(File worldDir, long currentWorldTime, String type) {
        Map<String, Long> dataMap = new HashMap<>();
        File statsDir = new File(worldDir, "stats");
        File playerDataDir = new File(worldDir, "playerdata");

        // Unrecognised types fall through and leave the map empty, which later shows as an empty
        // board.
        switch (type) {
            case "playtime":
            case "deaths":
            case "mob_kills":
                loadStatData(dataMap, statsDir, type);
                break;
            case "last_seen":
                loadLastSeenData(dataMap, playerDataDir, currentWorldTime);
                break;
            default:
                break;
        }

        return dataMap;
    }

    private static void loadStatData(Map<String, Long> dataMap, File statsDir, String type) {
        // listFiles returns null when the folder is missing or cannot be read, and the board then
        // stays empty.
        File[] files = statsDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }

        for (File file : files) {
            try {
                JsonObject data = JSON_PARSER.parse(FileUtils.readFileToString(file, "UTF-8")).getAsJsonObject();
                // The key is the file name without ".json"; getPlayerName shows it unchanged when
                // it is not a UUID or not cached.
                String uuid = stripExtension(file.getName());

                switch (type) {
                    case "playtime":
                        // A file without the counter still ranks the player, with a value of 0.
                        dataMap.put(uuid, data.has("stat.playOneMinute") ? data.get("stat.playOneMinute").getAsLong() : 0L);
                        break;
                    case "deaths":
                        dataMap.put(uuid, data.has("stat.deaths") ? data.get("stat.deaths").getAsLong() : 0L);
                        break;
                    case "mob_kills":
                        dataMap.put(uuid, data.has("stat.mobKills") ? data.get("stat.mobKills").getAsLong() : 0L);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // A bad file is logged and skipped, and the loop goes on with the rest.
                servermod.LOGGER.warn("Error reading stats for " + file.getName(), e);
            }
        }
    }

    private static void loadLastSeenData(Map<String, Long> dataMap, File playerDataDir, long currentWorldTime) {
        File[] files = playerDataDir.listFiles((dir, name) -> name.endsWith(".dat"));
        if (files == null) {
            return;
        }

        for (File file : files) {
            try (InputStream input = Files.newInputStream(file.toPath())) {
                NBTTagCompound nbt = CompressedStreamTools.func_74796_a(input);
                NBTTagCompound forgeData = nbt.func_74775_l("ForgeData");
                // Players without this tag are left out entirely, not ranked as 0.
                if (!forgeData.func_74764_b("last_seen")) {
                    continue;
                }

                long lastSeen = forgeData.func_74763_f("last_seen");
                // The value stored is elapsed ticks, floored at 0 when the stamp is ahead of the
                // current time. For example, current 50000 and stamp 26000 give 24000, which shows
                // as "20 minutes ago".
                dataMap.put(stripExtension(file.getName()), Math.max(0L, currentWorldTime - lastSeen));
            } catch (Exception e) {
                servermod.LOGGER.warn("Error reading player data for " + file.getName(), e);
            }
        }
    }

    private static PageData createPage(Map<String, Long> data, String type, int page) {
        if (data.isEmpty()) {
            return PageData.empty();
        }

        // Ascending order for last_seen puts the most recently seen player first; the other types
        // are reversed so the highest count leads.
        Comparator<Map.Entry<String, Long>> comparator = Map.Entry.comparingByValue();
        if (!type.equals("last_seen")) {
            comparator = comparator.reversed();
        }

        List<Map.Entry<String, Long>> sorted = data.entrySet().stream()
                .sorted(comparator)
                .collect(Collectors.toList());

        // For example, 31 entries give ceil(31 / 15.0) = 3 pages, and page 3 holds indexes 30 to
        // 30.
        int totalPages = (int) Math.ceil(sorted.size() / (double) ENTRIES_PER_PAGE);
        // An empty map returned earlier, so totalPages is at least 1 here.
        if (page > totalPages) {
            return PageData.outOfRange(totalPages);
        }

        int startIndex = (page - 1) * ENTRIES_PER_PAGE;
        int endIndex = Math.min(startIndex + ENTRIES_PER_PAGE, sorted.size());
        List<EntryData> entries = new ArrayList<>();

        for (int i = startIndex; i < endIndex; i++) {
            Map.Entry<String, Long> entry = sorted.get(i);
            // The rank is the global 1-based position, so page 2 starts at rank 16.
            entries.add(new EntryData(entry.getKey(), entry.getValue(), i + 1));
        }

        return PageData.success(totalPages, entries);
    }

    private static void sendPage(MinecraftServer server, ICommandSender sender, String senderName, String type, int page, PageData pageData) {
        // An empty board reuses the unknown-leaderboard message.
        if (pageData.empty) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.UnknownLeaderboard)));
            return;
        }

        if (pageData.outOfRange) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(ModConfig.UnknownLeaderboardPage,
                    "page", page,
                    "totalPages", pageData.totalPages
            ))));
            return;
        }

        servermod.LOGGER.info(senderName + " requested /lb " + type + " " + page);
        sender.func_145747_a(new TextComponentString(Parser.Color("&b&l" + getTitle(type))));

        for (EntryData entry : pageData.entries) {
            // Each line shows the rank, the coloured player name and the formatted value; the
            // three parts are colour-parsed separately and joined.
            sender.func_145747_a(new TextComponentString(Parser.Color("&7&o" + entry.rank + " &8 ")
                    + Parser.Color(getPlayerName(server, entry.uuid, senderName))
                    + Parser.Color("&8 | &3" + formatValue(entry.value, type))));
        }

        // The next-page footer is left out on the last page. Clicking it puts "/lb <type>
        // <page+1>" into the chat box without running it.
        if (page != pageData.totalPages) {
            TextComponentString paging = new TextComponentString(Parser.Color(ModConfig.format(ModConfig.ClickForNextLBPage,
                    "page", page,
                    "totalPages", pageData.totalPages
            )));
            paging.func_150256_b().func_150241_a(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lb " + type + " " + (page + 1)));
            sender.func_145747_a(paging);
        }
    }

    /**
     * Falls back to the raw key when it is not a UUID or the profile cache has no entry. The
     * sender's own row is green (&a) and other rows gold (&6), compared without regard to case.
     */
    private static String getPlayerName(MinecraftServer server, String uuid, String senderName) {
        String name = uuid;
        try {
            GameProfile profile = server.func_152358_ax().func_152652_a(UUID.fromString(uuid));
            if (profile != null) {
                name = profile.getName();
            }
        } catch (IllegalArgumentException e) {
            servermod.LOGGER.warn("Invalid UUID in leaderboard data: " + uuid);
        }

        return name.equalsIgnoreCase(senderName) ? "&a" + name : "&6" + name;
    }

    private static String getTitle(String type) {
        switch (type) {
            case "playtime": return "Playtime:";
            case "mob_kills": return "Mob Kills:";
            case "deaths": return "Deaths:";
            case "last_seen": return "Last Seen:";
            default: return "";
        }
    }

    private static String stripExtension(String name) {
        // Cuts at the last dot, so "a.b.json" becomes "a.b", and a name without a dot is returned
        // unchanged.
        int index = name.lastIndexOf('.');
        return index == -1 ? name : name.substring(0, index);
    }

    /**
     * Deaths and mob kills are plain counts. Other types are ticks at 20 per second, and the unit
     * moves up only at two of the next unit: 2399 gives 119 seconds, 2400 gives 2 minutes, 143999
     * gives 119 minutes and 144000 gives 2 hours. Division truncates.
     */
    public static String formatValue(long ticks, String type) {
        if (type.equals("mob_kills") || type.equals("deaths")) {
            return String.valueOf(ticks);
        }

        int ticksPerSecond = 20;
        int ticksPerMinute = ticksPerSecond * 60;
        int ticksPerHour = ticksPerMinute * 60;
        String suffix = type.equals("last_seen") ? " ago" : "";

        if (ticks < ticksPerMinute * 2) {
            return (ticks / ticksPerSecond) + " seconds" + suffix;
        }
        if (ticks < ticksPerHour * 2) {
            return (ticks / ticksPerMinute) + " minutes" + suffix;
        }
        return (ticks / ticksPerHour) + " hours" + suffix;
    }

    /**
     * Exactly one of three outcomes: empty (no data), outOfRange (keeps totalPages for the
     * message), or success with that page's entries.
     */
    private static final class PageData {
        private final boolean empty;
        private final boolean outOfRange;
        private final int totalPages;
        private final List<EntryData> entries;

        private PageData(boolean empty, boolean outOfRange, int totalPages, List<EntryData> entries) {
            this.empty = empty;
            this.outOfRange = outOfRange;
            this.totalPages = totalPages;
            this.entries = entries;
        }

        private static PageData empty() {
            return new PageData(true, false, 0, Collections.emptyList());
        }

        private static PageData outOfRange(int totalPages) {
            return new PageData(false, true, totalPages, Collections.emptyList());
        }

        private static PageData success(int totalPages, List<EntryData> entries) {
            return new PageData(false, false, totalPages, entries);
        }
    }

    /**
     * One ranked row: the file-name key, its raw value, and its 1-based rank across all pages.
     */
    private static final class EntryData {
        private final String uuid;
        private final long value;
        private final int rank;

        private EntryData(String uuid, long value, int rank) {
            this.uuid = uuid;
            this.value = value;
            this.rank = rank;
        }
    }
}
