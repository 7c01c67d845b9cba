package dev.pelneTec.servermod;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.SPacketChat;
import net.minecraft.util.text.ITextComponent;

import standin.Console;

/**
 * Starts the stand-in server with the mod loaded as Forge loads it, in a new folder, once per
 * test class (each test class runs in its own JVM), and reads what players are sent.
 */
public abstract class ServerTestBase {
    protected static Console console;
    protected static File dir;

    /** Each setting is "category T:key=value", written to config/servermod.cfg before the start. */
    protected static void start(List<String> mods, String... settings) throws Exception {
        dir = Files.createTempDirectory("servermod").toFile();
        StringBuilder config = new StringBuilder();
        for (String setting : settings) {
            String[] parts = setting.split(" ", 2);
            config.append(parts[0]).append(" {\n").append(parts[1]).append("\n}\n");
        }
        File file = new File(dir, "config/servermod.cfg");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        console = Console.start(dir, mods);
    }

    protected static void start(String... settings) throws Exception {
        start(new ArrayList<>(), settings);
    }

    protected static void run(String... lines) throws Exception {
        for (String line : lines) console.line(line);
    }

    protected static EntityPlayerMP player(String name) {
        return console.player(name);
    }

    /** The chat lines the player was sent since the last call, without formatting codes. */
    protected static List<String> said(String name) {
        List<String> lines = new ArrayList<>();
        List<Packet<?>> sent = player(name).field_71135_a.sent;
        for (Packet<?> packet : sent) {
            if (packet instanceof SPacketChat) lines.add(plain(((SPacketChat) packet).component));
        }
        sent.clear();
        return lines;
    }

    protected static List<String> consoleSaid() {
        List<String> lines = new ArrayList<>();
        for (ITextComponent component : console.server.consoleMessages) lines.add(plain(component));
        console.server.consoleMessages.clear();
        return lines;
    }

    protected static String plain(ITextComponent component) {
        return component.func_150254_d().replaceAll("\u00a7.", "");
    }

    /** Runs the lines as the named player and returns what that player was sent. */
    protected static List<String> as(String name, String... lines) throws Exception {
        said(name);
        for (String line : lines) console.line(name + " " + line);
        return said(name);
    }

    /** Runs the tasks other threads hand the server until the condition holds, for 2 s at most. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            console.server.runScheduledTasks();
        }
    }

    protected static List<String> list(String... lines) {
        return Arrays.asList(lines);
    }
}
