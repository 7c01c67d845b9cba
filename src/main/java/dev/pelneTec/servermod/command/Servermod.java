/*
 * Prints the /servermod help screen to a player: a coloured, clickable title, then a Teleportation
 * section and a Utilities section. Each line in those sections appears only when the matching
 * ModConfig switch enables that feature. Every line is passed through Parser.Color before it is
 * sent.
 */
package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.event.ClickEvent;

public class Servermod extends CommandBase {

    private static final String USAGE = "/servermod";

    @Override
    public String func_71517_b() {
        return "servermod";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return USAGE;
    }

    @Override
    public List<String> func_71514_a() {
        // The primary name is listed again among the aliases, next to a second alias.
        return Arrays.asList("servermod", "sampledev");
    }
    /**
     * Only player senders may run this.
     */
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return sender instanceof EntityPlayer; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Header
        TextComponentString header = new TextComponentString(
                Parser.Color("&d&lServerMod &5&l" + "1.7" + " &d&lby &a&lsampleDev")
        );
        ClickEvent link = new ClickEvent(
                ClickEvent.Action.OPEN_URL, "https://www.curseforge.com/minecraft/mc-mods/servermod"
        );
        // Attaches the click event to the header's style, so clicking the title opens an external
        // web page.
        header.func_150255_a(header.func_150256_b().func_150241_a(link));
        sender.func_145747_a(header);
        // Empty messages act as blank spacer lines between sections.
        sender.func_145747_a(new TextComponentString(""));


        // Teleportation
        sender.func_145747_a(new TextComponentString(Parser.Color("&b&lTeleportation:")));
        if (ModConfig.enableTPA) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.TpaHelp)));
        }
        if (ModConfig.enableRTP) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.RtpHelp)));
        }
        // Homes count as enabled whenever maxHomes is non-zero, and then all four home help lines
        // are shown together.
        if (ModConfig.maxHomes != 0) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.HomeHelp)));
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.SetHomeHelp)));
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.ListHomeHelp)));
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.DelHomeHelp)));
        }
        if (ModConfig.toggleBack) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.BackHelp)));
        }
        sender.func_145747_a(new TextComponentString(""));


        // Utilities
        sender.func_145747_a(new TextComponentString(Parser.Color("&b&lUtilities & Other:")));
        if (ModConfig.enableLeaderboard) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.LBHelp)));
        }
        // Rank help is tied to the nickname switch rather than to a setting of its own.
        if (ModConfig.enableNicknameSystem) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.NickHelp)));
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.RankHelp)));
        }
        if (ModConfig.enableInvsee) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.InvHelp)));
        }
        if (ModConfig.enableEndersee) {
            sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.EnderHelp)));
        }
    }
}
