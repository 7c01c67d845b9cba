// Stand-in for Minecraft 1.12.2's MinecraftServer (not the game's code): the server folder, a
// flat world per dimension (0, -1, 1), players, profiles, commands, ticks and scheduled tasks.
// As the console it is a command sender that may run every command.
package net.minecraft.server;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.DimensionType;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class MinecraftServer implements ICommandSender {
    private final File dataDirectory;
    private final Map<Integer, WorldServer> worlds = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final PlayerProfileCache profileCache;
    private final CommandHandler commandManager = new CommandHandler(this);
    private final Queue<Runnable> scheduledTasks = new ConcurrentLinkedQueue<>();
    private final Thread serverThread = Thread.currentThread();
    public final List<ITextComponent> consoleMessages = new ArrayList<>();

    public MinecraftServer(File dataDirectory) throws IOException {
        this.dataDirectory = dataDirectory;
        dataDirectory.mkdirs();
        this.profileCache = new PlayerProfileCache(new File(dataDirectory, "usercache.json"));
        for (DimensionType type : DimensionType.values()) {
            WorldServer world = new WorldServer(this, type);
            world.func_175723_af().setCenterAndSize(0, 0, 6.0E7);
            worlds.put(type.func_186068_a(), world);
            world.getChunkSaveLocation().mkdirs();
        }
        FMLCommonHandler.instance().setMinecraftServerInstance(this);
    }

    public File func_71238_n() { return dataDirectory; }
    public PlayerList func_184103_al() { return playerList; }
    public PlayerProfileCache func_152358_ax() { return profileCache; }
    public CommandHandler getCommandManager() { return commandManager; }

    public WorldServer func_71218_a(int dimension) {
        WorldServer world = worlds.get(dimension);
        // An unknown id falls back to the overworld here; Forge instead tries to load a dimension
        // with that id.
        return world != null ? world : worlds.get(0);
    }

    /** Runs at once on the server thread; from any other thread it waits for the next tick. */
    public ListenableFuture<Object> func_152344_a(Runnable task) {
        ListenableFutureTask<Object> future = ListenableFutureTask.create(task, null);
        if (Thread.currentThread() == serverThread) {
            future.run();
        } else {
            scheduledTasks.add(future);
        }
        return future;
    }

    public void runScheduledTasks() {
        Runnable task;
        while ((task = scheduledTasks.poll()) != null) task.run();
    }

    /** One server tick: START, the scheduled tasks, each world and its players, END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        runScheduledTasks();
        for (WorldServer world : worlds.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, world));
            world.tick();
            for (EntityPlayer player : new ArrayList<>(world.field_73010_i)) player.func_70071_h_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, world));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    /** Saves every player still online. */
    public void stopServer() throws IOException {
        // Players stay listed and worlds go unsaved here; the game also disconnects every player
        // and saves each world.
        for (EntityPlayerMP player : playerList.func_181057_v()) playerList.writePlayerData(player);
    }

    @Override public String func_70005_c_() { return "Server"; }
    @Override public boolean func_70003_b(int permLevel, String commandName) { return true; }
    @Override public World func_130014_f_() { return func_71218_a(0); }
    @Override public MinecraftServer func_184102_h() { return this; }

    @Override
    public void func_145747_a(ITextComponent component) {
        consoleMessages.add(component);
        if (NetHandlerPlayServer.out != null) NetHandlerPlayServer.out.println("[console] " + component);
    }
}
