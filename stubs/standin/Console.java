// Stand-in for the Forge server and its console (not Forge's code). It loads the mods on the
// class path as Forge does (each @Mod class constructed, its pre-init and server-starting
// handlers called, each @Mod.EventBusSubscriber class registered), then reads a line at a time:
//   join NAME | leave NAME | op NAME | tick [N] | /command args (from the console)
//   NAME /command args | NAME tab /command partial | NAME tp X Y Z [DIM] | NAME pos
//   NAME give ITEM [COUNT] | NAME click SLOT | NAME close | NAME bed | NAME die | NAME chat text
// Start: mvn -q compile exec:java -Dexec.args="run [--mods firstaid]" (run/ is the server folder)
package standin;

import ichttt.mods.firstaid.FirstAid;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

public class Console {
    public final MinecraftServer server;

    private Console(MinecraftServer server) {
        this.server = server;
    }

    /** Makes the server folder and its worlds, then loads the mods found and the ones named. */
    public static Console start(File dir, List<String> mods) throws Exception {
        MinecraftServer server = new MinecraftServer(dir.getAbsoluteFile());
        if (mods.contains(FirstAid.MODID)) {
            Loader.markLoaded(FirstAid.MODID);
            MinecraftForge.EVENT_BUS.register(FirstAid.class);
        }
        List<Object> modInstances = new ArrayList<>();
        for (Class<?> type : classesOnClassPath()) {
            if (type.isAnnotationPresent(Mod.class)) {
                modInstances.add(type.getConstructor().newInstance());
                Loader.markLoaded(type.getAnnotation(Mod.class).modid());
            }
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                MinecraftForge.EVENT_BUS.register(type);
            }
        }
        // Forge also sends init and post-init events between these two stages; mods here get only
        // pre-init and server starting.
        for (Object mod : modInstances) {
            String modid = mod.getClass().getAnnotation(Mod.class).modid();
            call(mod, new FMLPreInitializationEvent(new File(dir, "config"), modid));
        }
        for (Object mod : modInstances) {
            call(mod, new FMLServerStartingEvent(server));
        }
        return new Console(server);
    }

    private static void call(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(mod, event);
            }
        }
    }

    /** Every class in the folder the host itself was loaded from, as Forge scans its mods folder. */
    private static List<Class<?>> classesOnClassPath() throws Exception {
        List<Class<?>> classes = new ArrayList<>();
        // Unlike Forge, which scans jars in its mods folder, this walks the location the host's
        // own classes load from, so a run from a jar finds no classes; each class is loaded
        // without being initialised.
        Path root = Paths.get(Console.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Console.class.getClassLoader()));
            }
        }
        return classes;
    }

    public EntityPlayerMP player(String name) {
        EntityPlayerMP player = server.func_184103_al().func_152612_a(name);
        if (player == null) throw new IllegalArgumentException("No player " + name + " is online");
        return player;
    }

    /** Runs one console line. */
    public void line(String line) throws Exception {
        String[] words = line.trim().split(" ");
        if (words[0].isEmpty()) return;
        if (line.startsWith("/")) {
            server.getCommandManager().executeCommand(server, line.trim());
        } else if (words[0].equals("join")) {
            server.func_184103_al().login(words[1]);
        } else if (words[0].equals("leave")) {
            server.func_184103_al().logout(player(words[1]));
        } else if (words[0].equals("op")) {
            server.func_184103_al().addOp(PlayerList.offlineId(words[1]));
        } else if (words[0].equals("tick")) {
            int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1;
            // Unlike a running server, which ticks on its own about twenty times a second, world
            // time here moves only on tick lines.
            for (int i = 0; i < ticks; i++) server.tick();
        } else {
            // Only leading blanks go: a trailing one asks tab completion for the next word.
            playerLine(player(words[0]), line.replaceFirst("^\\s*\\S+\\s*", ""), words);
        }
    }

    private void playerLine(EntityPlayerMP player, String rest, String[] words) throws Exception {
        String action = words.length > 1 ? words[1] : "";
        World world = player.field_70170_p;
        if (rest.startsWith("/")) {
            server.getCommandManager().executeCommand(player, rest);
        } else if (action.equals("tab")) {
            say(player, "tab: " + server.getCommandManager().getTabCompletions(player, rest.substring(4)));
        } else if (action.equals("tp")) {
            if (words.length > 5 && Integer.parseInt(words[5]) != player.field_71093_bK) player.func_184204_a(Integer.parseInt(words[5]));
            player.field_71135_a.func_147364_a(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), player.field_70177_z, player.field_70125_A);
        } else if (action.equals("pos")) {
            say(player, "at " + player.field_70165_t + " " + player.field_70163_u + " " + player.field_70161_v + " in dimension " + player.field_71093_bK
                    + (player.func_180470_cg() == null ? "" : ", spawn point " + player.func_180470_cg()));
        } else if (action.equals("give")) {
            player.field_71071_by.func_70441_a(new ItemStack(Item.func_111206_d(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : 1));
            player.field_71069_bz.func_75142_b();
        } else if (action.equals("click")) {
            player.field_71070_bA.func_184996_a(Integer.parseInt(words[2]), 0, ClickType.PICKUP, player);
            say(player, "cursor: " + player.field_71071_by.func_70445_o());
        } else if (action.equals("close")) {
            player.func_71053_j();
        } else if (action.equals("bed")) {
            BlockPos pos = player.func_180425_c();
            world.func_175656_a(pos, Blocks.field_150324_C.func_176223_P());
            // The bed is set at the player's own feet. By day the game would still try the sleep
            // and refuse it; here the attempt is skipped, so day gives no output.
            if (!MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, pos)) && !world.func_72935_r()) {
                say(player, "sleep: " + player.func_180469_a(pos));
            }
        } else if (action.equals("die")) {
            // Unlike the game without keepInventory, the player drops nothing and sees no death
            // screen: the same entity, inventory and all, is moved to a spawn point at once.
            if (!MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player))) respawn(player);
        } else {
            String text = rest.startsWith("chat ") ? rest.substring(5) : rest;
            // Vanilla builds the chat line as a translated chat.type.text component; here it is a
            // plain string of the same <name> text shape.
            ServerChatEvent event = new ServerChatEvent(player, text, new TextComponentString("<" + player.getDisplayNameString() + "> " + text));
            if (!MinecraftForge.EVENT_BUS.post(event)) server.func_184103_al().func_148539_a(event.getComponent());
        }
    }

    /** Back at the player's spawn point, or the overworld's. */
    private void respawn(EntityPlayerMP player) {
        if (player.field_71093_bK != 0) player.func_184204_a(0);
        BlockPos spawn = player.func_180470_cg() != null ? player.func_180470_cg() : server.func_71218_a(0).func_175694_M();
        player.field_71135_a.func_147364_a(spawn.func_177958_n() + 0.5, spawn.func_177956_o(), spawn.func_177952_p() + 0.5, player.field_70177_z, 0);
        say(player, "respawned at " + spawn);
    }

    private static void say(EntityPlayerMP player, String text) {
        if (NetHandlerPlayServer.out != null) NetHandlerPlayServer.out.println("[" + player.func_70005_c_() + "] " + text);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        System.setProperty("org.apache.logging.log4j.simplelog.level", "INFO");
        System.setProperty("org.apache.logging.log4j.simplelog.logFile", "system.out");
        List<String> arguments = Arrays.asList(args);
        int modsAt = arguments.indexOf("--mods");
        List<String> mods = modsAt >= 0 && modsAt + 1 < args.length ? Arrays.asList(args[modsAt + 1].split(",")) : new ArrayList<>();
        File dir = new File(args.length > 0 && !args[0].startsWith("--") ? args[0] : "run");
        NetHandlerPlayServer.out = System.out;
        Console console = start(dir, mods);
        System.out.println("Server started in " + dir.getAbsolutePath());

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String read; (read = in.readLine()) != null; ) lines.add(read);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        reader.setDaemon(true);
        reader.start();
        // Tasks that other threads hand the server run between lines; after the last line the
        // server waits a moment for them before it stops.
        int idleAfterEnd = 0;
        while (idleAfterEnd < 20) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            console.server.runScheduledTasks();
            if (line == null) {
                if (!reader.isAlive()) idleAfterEnd++;
                continue;
            }
            if (line.trim().equals("stop")) break;
            try {
                console.line(line);
            } catch (Exception e) {
                System.out.println("Could not run \"" + line + "\": " + e);
            }
        }
        console.server.stopServer();
        System.out.println("Server stopped");
    }
}
