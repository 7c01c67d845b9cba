/*
 * Implements /delhome, which removes one of the player's named homes through HomeManager. The
 * command checks that a name was given and that it appears among the player's home names, then
 * deletes it and reports back. Tab completion suggests the player's own home names.
 */
package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.HomeManager;
import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class DelHome extends CommandBase {

    public DelHome() {
    }

    @Override
    public String func_71517_b() {
        return "delhome";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/delhome <name>";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Any player may run the command.
        return sender instanceof EntityPlayer;
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("delhome", "removehome", "deletehome");
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Non-server players end here with no message.
        if (!(sender instanceof EntityPlayerMP))
            return;

        EntityPlayerMP player = (EntityPlayerMP) sender;

        // With no argument there is no home to delete, so the configured usage text is sent
        // instead.
        if (args.length < 1) {
            player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.DelHomeUsage)));
            return;
        }

        String name = args[0];

        Set<String> homes = HomeManager.getHomeNames(player);
        // The name must match an entry in the set HomeManager returns; the lookup is not the
        // case-insensitive prefix match that tab completion uses.
        if (!homes.contains(name)) {
            // The {name} placeholder is filled in by plain text replacement, so the typed name
            // appears exactly as given.
            String msg = ModConfig.DelHomeNotFound.replace("{name}", name);
            player.func_145747_a(new TextComponentString(Parser.Color(msg)));
            return;
        }

        HomeManager.deleteHome(player, name);
        String msg = ModConfig.DelHomeDeleted.replace("{name}", name);
        player.func_145747_a(new TextComponentString(Parser.Color(msg)));
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
            BlockPos targetPos) {
        // Only the first argument is completed. The match is a case-insensitive prefix, so "Ba"
        // suggests a home called "base".
        if (sender instanceof EntityPlayerMP && args.length == 1) {
            EntityPlayerMP player = (EntityPlayerMP) sender;
            return HomeManager.getHomeNames(player).stream()
                    .filter(homeName -> homeName.toLowerCase().startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }
}
