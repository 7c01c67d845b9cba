package dev.pelneTec.servermod;

import dev.pelneTec.servermod.command.Back;
import dev.pelneTec.servermod.command.DelHome;
import dev.pelneTec.servermod.command.Endersee;
import dev.pelneTec.servermod.command.ExportLeaderboards;
import dev.pelneTec.servermod.command.Home;
import dev.pelneTec.servermod.command.Invsee;
import dev.pelneTec.servermod.command.Leaderboard;
import dev.pelneTec.servermod.command.ListHome;
import dev.pelneTec.servermod.command.Nick;
import dev.pelneTec.servermod.command.Randomtp;
import dev.pelneTec.servermod.command.Rank;
import dev.pelneTec.servermod.command.Servermod;
import dev.pelneTec.servermod.command.SetHome;
import dev.pelneTec.servermod.command.Tpa;
import dev.pelneTec.servermod.command.Tpaccept;
import dev.pelneTec.servermod.utils.Messages;
import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.PercentageSleep;
import dev.pelneTec.servermod.utils.PlayerEvents;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The mod class Forge loads. Server side only, so clients without the mod may join.
 */
@Mod(modid = servermod.MODID, name = "ServerMod", version = "1.7", acceptableRemoteVersions = "*")
public class servermod {
    public static final String MODID = "servermod";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ModConfig.init(event.getSuggestedConfigurationFile());
        MinecraftForge.EVENT_BUS.register(new Messages());
        MinecraftForge.EVENT_BUS.register(new PlayerEvents());
        MinecraftForge.EVENT_BUS.register(new PercentageSleep());
    }

    /**
     * Each command is registered only where its setting enables it; /servermod always is.
     */
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        event.registerServerCommand(new Servermod());
        if (ModConfig.enableTPA) {
            event.registerServerCommand(new Tpa());
            event.registerServerCommand(new Tpaccept());
        }
        if (ModConfig.enableRTP) {
            event.registerServerCommand(new Randomtp());
        }
        // The same test as the help listing: any value but 0 enables homes.
        if (ModConfig.maxHomes != 0) {
            event.registerServerCommand(new SetHome());
            event.registerServerCommand(new Home());
            event.registerServerCommand(new ListHome());
            event.registerServerCommand(new DelHome());
        }
        if (ModConfig.toggleBack) {
            event.registerServerCommand(new Back());
        }
        if (ModConfig.enableLeaderboard) {
            event.registerServerCommand(new Leaderboard());
            event.registerServerCommand(new ExportLeaderboards());
        }
        if (ModConfig.enableNicknameSystem) {
            event.registerServerCommand(new Nick());
            event.registerServerCommand(new Rank());
        }
        if (ModConfig.enableInvsee) {
            event.registerServerCommand(new Invsee());
        }
        if (ModConfig.enableEndersee) {
            event.registerServerCommand(new Endersee());
        }
    }
}
