package dev.pelneTec.servermod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

public class HomeAndBackTest extends ServerTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        start("teleportation B:back=true\nI:home_max=2\nS:cooldown_share_group=rtp");
        run("join Alice", "join Bob", "op Bob");
    }

    private static String at(String name) {
        EntityPlayerMP player = player(name);
        return player.field_70165_t + " " + player.field_70163_u + " " + player.field_70161_v + " " + player.field_71093_bK;
    }

    @Test
    public void setHomeGoHomeAndBack() throws Exception {
        assertEquals(list("Home 'base' set!"), as("Alice", "tp 10 64 10", "/sethome base"));
        assertEquals(list("Teleported to home 'base'!"), as("Alice", "tp 100 70 -5", "/home base"));
        assertEquals("10.5 64.0 10.5 0", at("Alice"));
        assertEquals(list("Teleported to your last location."), as("Alice", "/back"));
        assertEquals("100.5 70.0 -4.5 0", at("Alice"));
        // Home and back each have their own timer, and both are now running.
        assertEquals(list("Cooldown ends in 30.0 minutes."), as("Alice", "/home base"));
        assertEquals(list("Cooldown ends in 30.0 minutes."), as("Alice", "/back"));
        assertEquals("100.5 70.0 -4.5 0", at("Alice"));
    }

    @Test
    public void homesAreLimitedListedCompletedAndDeleted() throws Exception {
        run("join Erin");
        as("Erin", "/sethome one", "/sethome two");
        assertEquals(list("You have reached the maximum number of homes!", "Home 'one' set!"), as("Erin", "/sethome three", "/sethome one"));
        assertTrue(as("Erin", "/listhome").get(0).matches("Your homes: (one, two|two, one)"));
        assertEquals(list("two"), console.server.getCommandManager().getTabCompletions(player("Erin"), "/delhome T"));
        assertEquals(list("Home 'two' deleted!", "No home named 'two' found!", "No home named 'two' found!"),
                as("Erin", "/delhome two", "/delhome two", "/home two"));
        assertEquals(list("Usage: /home <name>", "Usage: /sethome <name>", "Usage: /delhome <name>"), as("Erin", "/home", "/sethome", "/delhome"));
    }

    @Test
    public void homeAndBackCrossDimensions() throws Exception {
        as("Bob", "tp 5 40 5 -1", "/sethome nether", "tp 1 64 2 0");
        assertEquals(list("Teleported to home 'nether'!"), as("Bob", "/home nether"));
        assertEquals("5.5 40.0 5.5 -1", at("Bob"));
        assertTrue(console.server.func_71218_a(-1).field_73010_i.contains(player("Bob")));
        as("Bob", "/back");
        assertEquals("1.5 64.0 2.5 0", at("Bob"));
    }

    @Test
    public void backWithNothingSaved() throws Exception {
        run("join Carol");
        assertEquals(list("No previous location found."), as("Carol", "/back"));
    }
}
