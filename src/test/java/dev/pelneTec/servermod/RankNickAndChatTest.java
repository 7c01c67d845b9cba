/*
 * Checks /rank, which stores tagged values per player in player_rank_data.json, and /nick, which
 * needs the nick:true tag. One server is used, where Admin is an operator and Bob and Carol are
 * not. A nickname must show in the display name, in the tab-list update other players get and in
 * chat.
 */
package dev.pelneTec.servermod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.minecraft.network.Packet;
import net.minecraft.network.play.server.SPacketPlayerListItem;
import net.minecraft.server.management.PlayerList;

import org.junit.BeforeClass;
import org.junit.Test;

public class RankNickAndChatTest extends ServerTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        start();
        run("join Admin", "op Admin", "join Bob", "join Carol");
    }

    /**
     * Reads the file afresh and returns the entry under the player's offlineId string, or null
     * when there is no entry.
     */
    private static JsonObject rankData(String name) throws Exception {
        String json = new String(Files.readAllBytes(new File(dir, "player_rank_data.json").toPath()), StandardCharsets.UTF_8);
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonObject(PlayerList.offlineId(name).toString());
    }

    @Test
    public void rankStoresTypedValuesAndClears() throws Exception {
        run("join Dan");
        // Each tag:value pair is answered on its own line. A value with a second colon or an empty
        // value is rejected, and the types checked below show 5 stored as a number, TRUE as a
        // boolean and 1.5 as a string.
        assertEquals(list("set level to 5", "set vip to TRUE", "set title to 1.5", "Invalid tag or value bad:pair:x", "Invalid tag or value empty:"),
                as("Admin", "/rank Dan level:5 vip:TRUE title:1.5 bad:pair:x empty:"));
        JsonObject data = rankData("Dan");
        assertEquals(5, data.get("level").getAsLong());
        assertTrue(data.get("vip").getAsJsonPrimitive().isBoolean());
        assertTrue(data.get("title").getAsJsonPrimitive().isString());
        // Naming the player alone, here in lower case, clears the entry.
        assertEquals(list("Cleared rank data for Dan"), as("Admin", "/rank dan"));
        assertEquals(null, rankData("Dan"));
        assertEquals(list("You do not have permission to use this command."), as("Bob", "/rank Bob nick:true"));
        assertEquals(list("/rank <player> <rank>", "Player 'Nobody' cannot be found"), as("Admin", "/rank", "/rank Nobody a:b"));
    }

    @Test
    public void nicknameShowsInDisplayNameTabListAndChat() throws Exception {
        assertEquals(list("You don't have permission nick:true"), as("Bob", "/nick Bobby"));
        run("Admin /rank Bob nick:true");
        // The colour code is not counted: &cBob leaves three letters and fails, while kevin passes
        // with five.
        assertEquals(list("Nickname has to be more then 4 characters!", "Your nickname has been set to kevin", "Your nickname has been set to Bobby"),
                as("Bob", "/nick &cBob", "/nick &ckevin", "/nick &cBobby"));
        assertEquals("\u00a7cBobby\u00a7r", player("Bob").getDisplayNameString());
        String tabList = "";
        for (Packet<?> packet : player("Carol").field_71135_a.sent) {
            // Keeps the last player-list packet Carol got, the one sent after Bob's final nick.
            if (packet instanceof SPacketPlayerListItem) tabList = packet.toString();
        }
        assertTrue(tabList, tabList.contains("UPDATE_DISPLAY_NAME: Bob as \"\u00a7cBobby\u00a7r\""));

        said("Carol");
        run("Bob hello &aworld", "Carol hi &aall");
        // Bob's &a is gone from the line Carol sees, while Carol's own &a stays as typed.
        assertEquals(list("Bobby | hello world", "Carol | hi &aall"), said("Carol"));

        assertEquals(list("Your nickname has been removed."), as("Bob", "/nick"));
        assertEquals("Bob", player("Bob").getDisplayNameString());
        assertEquals(list("/nick <name>"), as("Bob", "/nick a b"));
    }

    @Test
    public void opsMayPickShortNicknames() throws Exception {
        run("Admin /rank Admin nick:true");
        // An operator's two-letter nickname passes the length rule.
        assertEquals(list("Your nickname has been set to Al"), as("Admin", "/nick Al"));
    }
}
