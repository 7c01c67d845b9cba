package dev.pelneTec.servermod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.play.server.SPacketChat;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.text.event.ClickEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class LeaderboardTest extends ServerTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        start();
        File stats = new File(dir, "world/stats");
        stats.mkdirs();
        // Sixteen players with playtimes 1000..16000 ticks, and Alice with 1 hour.
        for (int i = 1; i <= 16; i++) {
            UUID id = UUID.nameUUIDFromBytes(("player" + i).getBytes(StandardCharsets.UTF_8));
            console.server.func_152358_ax().func_152649_a(new GameProfile(id, "Player" + i));
            writeStats(id, "{\"stat.playOneMinute\": " + i * 1000 + ", \"stat.deaths\": " + (20 - i) + "}");
        }
        writeStats(PlayerList.offlineId("Alice"), "{\"stat.playOneMinute\": 72000, \"stat.mobKills\": 7}");
        run("join Alice", "join Bob", "tick 100", "leave Bob", "tick 1900");
    }

    private static void writeStats(UUID id, String json) throws Exception {
        Files.write(new File(dir, "world/stats/" + id + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs a leaderboard command and waits for the server thread to send its page. */
    private static List<String> board(String command) throws Exception {
        said("Alice");
        run("Alice " + command);
        await(() -> !player("Alice").field_71135_a.sent.isEmpty());
        return said("Alice");
    }

    @Test
    public void playtimePagesRankTheSenderGreenAndLinkTheNextPage() throws Exception {
        run("Alice /leaderboard playtime");
        await(() -> player("Alice").field_71135_a.sent.size() >= 17);
        List<net.minecraft.network.Packet<?>> sent = player("Alice").field_71135_a.sent;
        assertEquals(17, sent.size());
        String aliceRow = ((SPacketChat) sent.get(1)).component.func_150254_d();
        assertTrue(aliceRow, aliceRow.contains("\u00a7aAlice"));
        ClickEvent next = ((SPacketChat) sent.get(16)).component.func_150256_b().getClickEvent();
        assertEquals(ClickEvent.Action.SUGGEST_COMMAND, next.func_150669_a());
        assertEquals("/lb playtime 2", next.func_150668_b());
        List<String> page = said("Alice");
        assertEquals(list("Playtime:", "1  Alice | 60 minutes", "2  Player16 | 13 minutes"), page.subList(0, 3));
        assertEquals("15  Player3 | 2 minutes", page.get(15));
        assertEquals("Click for next page. (Page 1 of total 2)", page.get(16));
        assertEquals(list("Playtime:", "16  Player2 | 100 seconds", "17  Player1 | 50 seconds"), board("/lb playtime 2"));
    }

    @Test
    public void otherBoards() throws Exception {
        assertEquals("1  Player1 | 19", board("/leaderboards deaths").get(1));
        assertEquals(list("Mob Kills:", "1  Alice | 7"), board("/lb MOB_KILLS 1").subList(0, 2));
        // Bob left at tick 100 and 1900 ticks have passed since; Alice has not left.
        assertEquals(list("Last Seen:", "1  Bob | 95 seconds ago"), board("/lb last_seen"));
    }

    @Test
    public void errors() throws Exception {
        assertEquals(list("Unknown leaderboard, try these: playtime, mob_kills, deaths, last_seen."), board("/lb kills"));
        assertEquals(list("Invalid page number.", "Invalid page number."), as("Alice", "/lb deaths x", "/lb deaths 0"));
        assertEquals(list("Page 3 out of 2 surprisingly doesn't exist!"), board("/lb deaths 3"));
        assertEquals(list("/leaderboard <type> (page)"), as("Alice", "/lb"));
        assertEquals(list("mob_kills"), console.server.getCommandManager().getTabCompletions(player("Alice"), "/lb m"));
    }

    @Test
    public void exportFromTheConsoleOnly() throws Exception {
        assertEquals(list("You do not have permission to use this command."), as("Alice", "/exportleaderboards"));
        run("/exportleaderboards");
        await(() -> !console.server.consoleMessages.isEmpty());
        assertEquals(list("Leaderboards exported to leaderboards_export.json"), consoleSaid());
        JsonObject export = new JsonParser().parse(new String(Files.readAllBytes(new File(dir, "leaderboards_export.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(72000, export.getAsJsonObject("playtime").get(PlayerList.offlineId("Alice").toString()).getAsLong());
        assertEquals(1900, export.getAsJsonObject("last_seen").get(PlayerList.offlineId("Bob").toString()).getAsLong());
    }
}
