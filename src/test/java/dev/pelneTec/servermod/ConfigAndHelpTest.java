package dev.pelneTec.servermod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dev.pelneTec.servermod.utils.ModConfig;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.network.play.server.SPacketChat;
import net.minecraft.util.text.event.ClickEvent;

import org.junit.BeforeClass;
import org.junit.Test;

public class ConfigAndHelpTest extends ServerTestBase {
    @BeforeClass
    public static void startServer() throws Exception {
        start("teleportation B:tpa=false\nB:back=true", "admin B:invsee=false");
        run("join Alice");
    }

    @Test
    public void helpListsOnlyTheEnabledFeatures() throws Exception {
        run("Alice /sampledev");
        ClickEvent click = ((SPacketChat) player("Alice").field_71135_a.sent.get(0)).component.func_150256_b().getClickEvent();
        assertEquals(ClickEvent.Action.OPEN_URL, click.func_150669_a());
        String help = String.join("\n", said("Alice"));
        assertTrue(help.contains("/rtp") && help.contains("/sethome") && help.contains("/back") && help.contains("/endersee"));
        assertFalse(help.contains("/tpa") || help.contains("/invsee"));
        // The disabled commands are not registered either.
        assertEquals(list("Unknown command. Try /help for a list of commands"), as("Alice", "/tpa Bob"));
    }

    @Test
    public void helpIsForPlayersOnly() throws Exception {
        run("/servermod");
        assertEquals(list("You do not have permission to use this command."), consoleSaid());
    }

    @Test
    public void configIsWrittenWithDefaultsAndEditedValuesAreClamped() throws Exception {
        File file = new File(dir, "config/servermod.cfg");
        String written = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        assertTrue(written.contains("I:sleep_perc_int=33"));
        assertTrue(written.contains("S:message_transcriber={user} &8| &r{msg}"));
        assertTrue(written.contains("B:tpa=false"));
        assertTrue(written.contains("I:home_max=3"));

        Files.write(file.toPath(), written.replace("I:sleep_perc_int=33", "I:sleep_perc_int=500")
                .replace("I:back_cooldown=1800", "I:back_cooldown=0")
                .replace("S:home_set=&aHome '&e{name}&a' set!", "S:home_set=Saved {name}").getBytes(StandardCharsets.UTF_8));
        ModConfig.init(file);
        assertEquals(100, ModConfig.sleepPerc);
        assertEquals(1, ModConfig.cooldownBack);
        assertEquals("Saved {name}", ModConfig.HomeSet);
        assertEquals(list("Saved base"), as("Alice", "/sethome base"));
    }
}
