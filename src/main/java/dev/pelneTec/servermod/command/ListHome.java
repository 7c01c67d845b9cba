/*
 * Lists the calling player's saved home names from HomeManager in one chat message, or sends a
 * separate configured message when the player has none.
 */
package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.HomeManager;
import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class ListHome extends CommandBase {

    @Override public String func_71517_b() { return "listhome"; }
    @Override public String func_71518_a(ICommandSender sender) { return "/listhome"; }
    /**
     * Any player entity passes this check, but execute below acts only for server-side player
     * objects and silently does nothing for others.
     */
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return sender instanceof EntityPlayer;}
    @Override public List<String> func_71514_a() { return Arrays.asList("listhome", "listhomes"); }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (!(sender instanceof EntityPlayerMP)) return;
        EntityPlayerMP player = (EntityPlayerMP) sender;
        Set<String> homes = HomeManager.getHomeNames(player);
        if (homes.isEmpty()) {
            player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.HomeListNone)));
        } else {
            // The {homes} placeholder becomes the names joined by ", ", in whatever order the
            // returned set iterates.
            String msg = ModConfig.HomeList.replace("{homes}", String.join(", ", homes));
            player.func_145747_a(new TextComponentString(Parser.Color(msg)));
        }
    }
}
