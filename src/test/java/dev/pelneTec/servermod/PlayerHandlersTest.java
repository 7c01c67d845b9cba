/*
 * Starts one server for the whole class with the firstaid mod and settings for sleep percentage, a
 * two-line join message with a link, /back and cross-dimension /tpa. It then drives players
 * through console lines such as join, tp, bed, tick and die. The tests check each player's chat,
 * world time, spawn points, positions, dimensions, the First Aid heal counter and the saved player
 * file. Players and world time carry over between tests, and the test that turns percentage sleep
 * off turns it back on in a finally block.
 */
package dev.pelneTec.servermod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dev.pelneTec.servermod.utils.InventoryEditSessions;
import dev.pelneTec.servermod.utils.ModConfig;

import ichttt.mods.firstaid.api.CapabilityExtendedHealthSystem;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.CompressedStreamTools;
import net.minecraft.network.play.server.SPacketChat;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayerHandlersTest extends ServerTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        // Each argument is one config category: the word before the first space names it, and the
        // rest, split by real newlines, are its entries. The join message holds a literal
        // backslash-n, which the first test expects to become a second chat line.
        start(Collections.singletonList("firstaid"), "util I:sleep_perc_int=50\nS:join_message=&eHi {user}!\\n&7Second line\nS:join_link=https://example.invalid/rules",
                "teleportation B:back=true\nB:tpa_only_same_dim=false");
    }

    private static World overworld() {
        return console.server.func_71218_a(0);
    }

    @Test
    public void joinMessageHasALineForEachBackslashNAndOpensTheLink() throws Exception {
        run("join Joiner");
        assertEquals(list("Hi Joiner!", "Second line"), plainChat("Joiner"));
    }

    /**
     * This must run before said, which clears the sent packets. The cast fails the test if the
     * first packet sent is not a chat message, and that message's click event has to carry
     * join_link.
     */
    private static java.util.List<String> plainChat(String name) {
        SPacketChat first = (SPacketChat) player(name).field_71135_a.sent.get(0);
        ClickEvent click = first.component.func_150256_b().getClickEvent();
        assertEquals("https://example.invalid/rules", click.func_150668_b());
        return said(name);
    }

    @Test
    public void percentageSleepSkipsTheNightAndHeals() throws Exception {
        // The End holds these three players only; one more is in the nether.
        run("join Sleepy", "join Dozy", "join Awake", "join Nether", "Nether tp 0 64 0 -1", "Awake tp 0 64 0 1", "Dozy tp 9 64 9 1");
        World end = console.server.func_71218_a(1);
        end.func_72877_b(13000);
        // Drains the join messages so the later asserts see only sleep announcements.
        said("Nether");
        said("Awake");
        run("Sleepy tp 5 64 5 1", "Sleepy bed", "tick");
        assertTrue(player("Sleepy").func_70608_bn());
        // Half of three rounds up to two.
        assertEquals(list("Sleepy is now sleeping. (1/2)"), said("Awake"));
        // The player in dimension -1 is told nothing, so the count stays within the sleepers'
        // dimension.
        assertTrue(said("Nether").isEmpty());
        run("Dozy bed", "tick 99");
        assertEquals(list("Dozy is now sleeping. (2/2)"), said("Awake"));
        // One tick after Sleepy's bed plus these 99 gives 13000 + 100 = 13100, so reaching 2/2 has
        // not skipped the night yet.
        assertEquals(13100, end.func_72820_D());
        run("tick");
        // The 100th tick since Dozy lay down jumps straight to 24000.
        assertEquals(24000, end.func_72820_D());
        assertEquals(list("Wakey wakey, rise & shine!"), said("Awake"));
        EntityPlayerMP sleepy = player("Sleepy");
        assertFalse(sleepy.func_70608_bn());
        assertEquals(new BlockPos(5, 64, 5), sleepy.func_180470_cg());
        // The damage model here counts heals, so exactly one heal ran for the skipped night.
        assertEquals(1, sleepy.getCapability(CapabilityExtendedHealthSystem.INSTANCE, null).sleepHeals);
    }

    @Test
    public void noPercentageSleepWhenDisabled() throws Exception {
        run("join Lonely");
        ModConfig.enableSleepPerc = false;
        try {
            overworld().func_72877_b(14000);
            run("Lonely bed", "tick 200");
            assertTrue(player("Lonely").func_71026_bH());
            // Only the join message reaches Lonely: no sleep count or wake-up line is sent.
            assertEquals(list("Hi Lonely!", "Second line"), said("Lonely"));
        } finally {
            ModConfig.enableSleepPerc = true;
            player("Lonely").func_70999_a(true, false, false);
        }
    }

    @Test
    public void rightClickingABedByDaySetsTheSpawn() throws Exception {
        run("join Napper");
        overworld().func_72877_b(1000);
        said("Napper");
        run("Napper tp 20 64 -3", "Napper bed");
        assertEquals(list("New spawnpoint has been set!"), said("Napper"));
        assertEquals(new BlockPos(20, 64, -3), player("Napper").func_180470_cg());
    }

    @Test
    public void backAfterDeath() throws Exception {
        run("join Unlucky", "Unlucky tp 30 70 30", "Unlucky die");
        // After dying the player stands at x 0.5, and /back returns to x 30.5, the centre of the
        // block where the death happened.
        assertEquals(0.5, player("Unlucky").field_70165_t, 0);
        as("Unlucky", "/back");
        assertEquals(30.5, player("Unlucky").field_70165_t, 0);
    }

    @Test
    public void lastSeenIsSavedAndEditLocksReleasedOnLogout() throws Exception {
        run("join Leaver", "join Target", "tick 5");
        EntityPlayerMP leaver = player("Leaver");
        // Leaver locks Target's inventory, keyed by both players' ids, and logging out must drop
        // the lock.
        InventoryEditSessions.acquire(player("Target").func_110124_au(), leaver.func_110124_au());
        run("leave Leaver");
        assertFalse(InventoryEditSessions.isHeldBy(player("Target").func_110124_au(), leaver.func_110124_au()));
        try (InputStream in = new FileInputStream(dir + "/world/playerdata/" + PlayerList.offlineId("Leaver") + ".dat")) {
            // last_seen must equal the overworld's func_82737_E value, which no tick has advanced
            // since the logout.
            assertEquals(overworld().func_82737_E(), CompressedStreamTools.func_74796_a(in).func_74775_l("ForgeData").func_74763_f("last_seen"));
        }
    }

    @Test
    public void backAfterACrossDimensionTpaccept() throws Exception {
        run("join Mover", "op Mover", "join Host", "Mover tp 7 64 7 0", "Host tp 100 64 100 -1", "Mover /tpa Host", "Host /tpaccept");
        assertEquals(-1, player("Mover").field_71093_bK);
        run("Mover /back");
        EntityPlayerMP mover = player("Mover");
        assertEquals(0, mover.field_71093_bK);
        // /back restores both the dimension and the block-centred x from the tp to 7.
        assertEquals(7.5, mover.field_70165_t, 0);
    }
}
