/*
 * Exercises /tpa and /tpaccept on one server with /back enabled, where the players stay joined
 * across tests and Carol and Dave are operators. The tests check the messages both sides get and
 * positions after acceptance. They also cover a new request cancelling an old one, timeout after a
 * number of ticks, and requests whose sender has left. One test turns off
 * ModConfig.enableTPAsameDim and restores it in finally.
 */
package dev.pelneTec.servermod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dev.pelneTec.servermod.utils.ModConfig;

import net.minecraft.entity.player.EntityPlayerMP;

import org.junit.BeforeClass;
import org.junit.Test;

public class TeleportRequestTest extends ServerTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        start("teleportation B:back=true");
        run("join Alice", "join Bob", "join Carol", "op Carol", "op Dave", "join Dave");
    }

    @Test
    public void requestAndAccept() throws Exception {
        run("Alice tp 1 64 1", "Bob tp 50 64 -20");
        said("Bob");
        assertEquals(list("Requested to teleport to Bob."), as("Alice", "/tpa Bob"));
        assertEquals(list("Alice has requested to teleport to you. Type /tpaccept to accept."), said("Bob"));
        assertEquals(list("Teleport request accepted."), as("Bob", "/tpaccept"));
        assertEquals(list("Your teleport request has been accepted."), said("Alice"));
        EntityPlayerMP alice = player("Alice");
        // The requester lands on Bob's exact coordinates, with no block centring.
        assertEquals("50.0 64.0 -20.0", alice.field_70165_t + " " + alice.field_70163_u + " " + alice.field_70161_v);
        // Accepting uses up the request.
        assertEquals(list("You have no pending teleport requests!"), as("Bob", "/tpaccept"));
        // tpa and back share the default cooldown group.
        assertEquals(list("Cooldown ends in 30.0 minutes.", "Cooldown ends in 30.0 minutes."), as("Alice", "/tpa Bob", "/back"));
    }

    @Test
    public void acceptAcrossDimensionsKeepsTheBackLocation() throws Exception {
        ModConfig.enableTPAsameDim = false;
        try {
            run("join Fay", "op Fay", "join Gus", "Fay tp 7 40 7 -1", "Fay /tpa Gus", "Gus /tpaccept");
            // With the flag off, Fay in dimension -1 is pulled into Gus's dimension 0.
            assertEquals(0, player("Fay").field_71093_bK);
            run("Fay /back");
            EntityPlayerMP fay = player("Fay");
            // /back keeps y at 40.0 but centres x and z on the block, and returns to dimension -1.
            assertEquals("7.5 40.0 7.5 -1", fay.field_70165_t + " " + fay.field_70163_u + " " + fay.field_70161_v + " " + fay.field_71093_bK);
        } finally {
            ModConfig.enableTPAsameDim = true;
        }
    }

    @Test
    public void requestErrors() throws Exception {
        // The self check ignores case, so CAROL is refused like Carol.
        assertEquals(list("Please specify a user to teleport to.", "You cannot teleport to yourself!", "Player Nobody is not on the server!"),
                as("Carol", "/tpa", "/tpa CAROL", "/tpa Nobody"));
        run("Dave tp 0 64 0 -1");
        assertEquals(list("Player Dave is not in the same dimension!"), as("Carol", "/tpa Dave"));
        // Moves Dave back to dimension 0 for the other tests that use him.
        run("Dave tp 0 64 0 0");
    }

    @Test
    public void newRequestCancelsTheOldAndRequestsTimeOut() throws Exception {
        as("Carol", "/tpa Dave");
        said("Dave");
        // Sending to Bob replaces the pending request to Dave, and both Carol and Dave are told.
        assertEquals(list("Your request to Dave has been cancelled.", "Requested to teleport to Bob."), as("Carol", "/tpa Bob"));
        assertEquals(list("Teleport request from Carol has been cancelled."), said("Dave"));
        said("Bob");
        run("tick 6000");
        // 6000 ticks after the request it is still pending; the next tick expires it and tells
        // both sides.
        assertTrue(said("Bob").isEmpty());
        run("tick");
        assertEquals(list("Teleport request from Carol timed out."), said("Bob"));
        assertEquals(list("Your request to Bob has timed out after not being accepted."), said("Carol"));
    }

    @Test
    public void acceptWhenTheRequesterLeft() throws Exception {
        run("join Erin", "Erin /tpa Dave", "leave Erin");
        assertEquals(list("The player that is teleporting no longer exists!"), as("Dave", "/tpaccept"));
    }
}
