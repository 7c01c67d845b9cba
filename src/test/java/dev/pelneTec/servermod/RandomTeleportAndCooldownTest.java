/*
 * Checks /rtp and command cooldowns on one server whose config enables /back, allows three homes,
 * puts Home and TPA in one cooldown group and limits /rtp to dimension 0. The tests narrow the
 * overworld border to steer where /rtp may land, then restore it in finally. They change
 * cooldownRTP to read the remaining-time format. Admin is made an operator once, to show that ops
 * skip cooldowns.
 */
package dev.pelneTec.servermod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dev.pelneTec.servermod.utils.ModConfig;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

import org.junit.BeforeClass;
import org.junit.Test;

public class RandomTeleportAndCooldownTest extends ServerTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        start("teleportation B:back=true\nI:home_max=3\nS:cooldown_share_group=Home, TPA\nI:rtp_dim_set=0");
        run("join Admin", "op Admin");
    }

    @Test
    public void rtpLandsOnTheGroundInsideTheBorder() throws Exception {
        run("join Walker");
        // A centre of (500, -500) with size 200 gives x from 400 to 600 and z from -600 to -400,
        // the bounds checked below.
        console.server.func_71218_a(0).func_175723_af().setCenterAndSize(500, -500, 200);
        try {
            assertEquals(list("Teleporting to a random location..."), as("Walker", "/rtp"));
        } finally {
            console.server.func_71218_a(0).func_175723_af().setCenterAndSize(0, 0, 6.0E7);
        }
        EntityPlayerMP walker = player("Walker");
        assertTrue(walker.field_70165_t >= 400 && walker.field_70165_t < 600 && walker.field_70161_v >= -600 && walker.field_70161_v < -400);
        assertEquals(64.0, walker.field_70163_u, 0);
        // The 1800-second cooldown, which the test restores at the end, reads as 30.0 minutes.
        assertEquals(list("Cooldown ends in 30.0 minutes."), as("Walker", "/rtp"));
        // The remaining time is shown in the unit that fits it.
        ModConfig.cooldownRTP = 100;
        assertEquals(list("Cooldown ends in 100 seconds."), as("Walker", "/rtp"));
        ModConfig.cooldownRTP = 7200;
        assertEquals(list("Cooldown ends in 2.0 hours."), as("Walker", "/rtp"));
        ModConfig.cooldownRTP = 1800;
        // An argument after /rtp only prints the usage line.
        assertEquals(list("/rtp"), as("Admin", "/rtp now"));
    }

    @Test
    public void rtpOnlyInItsDimensionAndNeverIntoWater() throws Exception {
        run("join Diver");
        assertEquals(list("This command only works in overworld"), as("Diver", "tp 0 64 0 -1", "/rtp"));
        World world = console.server.func_71218_a(0);
        // A size of 4 around 2000 spans 1998 to 2001 on both axes, the 16 columns the loop fills
        // at y 63.
        world.func_175723_af().setCenterAndSize(2000, 2000, 4);
        for (int x = 1998; x < 2002; x++) {
            for (int z = 1998; z < 2002; z++) {
                world.func_175656_a(new BlockPos(x, 63, z), Blocks.field_150355_j.func_176223_P());
            }
        }
        try {
            // No safe spot costs no cooldown, so the second try is answered the same way.
            assertEquals(list("Could not find a safe location. Please try again.", "Could not find a safe location. Please try again."),
                    as("Diver", "tp 0 64 0 0", "/rtp", "/rtp"));
        } finally {
            world.func_175723_af().setCenterAndSize(0, 0, 6.0E7);
        }
    }

    @Test
    public void cooldownGroupsAreSharedAndOpsSkipThem() throws Exception {
        run("join Hiker", "join Friend");
        as("Hiker", "/sethome camp");
        assertEquals(list("Teleported to home 'camp'!", "Cooldown ends in 30.0 minutes."), as("Hiker", "/home camp", "/tpa Friend"));
        // The Home cooldown does not hold /back or /rtp, but after one use each they are held, as
        // the next line shows.
        assertEquals(list("Teleported to your last location.", "Teleporting to a random location..."), as("Hiker", "/back", "/rtp"));
        assertEquals(list("Cooldown ends in 30.0 minutes.", "Cooldown ends in 30.0 minutes."), as("Hiker", "/back", "/rtp"));
        // Admin is an operator, so two /rtp calls in a row both run.
        assertEquals(list("Teleporting to a random location...", "Teleporting to a random location..."), as("Admin", "tp 0 64 0 0", "/rtp", "/rtp"));
    }
}
