/*
 * Implements /sethome <name>, saving the player's current position as a named home through
 * HomeManager. The ModConfig.maxHomes limit applies only when the name is new.
 */
package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.HomeManager;
import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class SetHome extends CommandBase {
    @Override
    public String func_71517_b() {
        return "sethome";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/sethome <name>";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender instanceof EntityPlayer;
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("sethome", "createhome");
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Senders that are not EntityPlayerMP return silently, with no message.
        if(!(sender instanceof EntityPlayerMP)) return;

        EntityPlayerMP player = (EntityPlayerMP)sender;
        if(args.length < 1) {
            player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.HomeUsage)));
            return;
        }

        String name = args[0];
        // Overwriting an existing home is always allowed; new ones respect the limit
        if (!HomeManager.getHomeNames(player).contains(name)) {
            // With maxHomes 3 and homes a, b and c, /sethome b overwrites b while /sethome d is
            // refused; with maxHomes 0, every new name is refused.
            if (HomeManager.getHomeCount(player) >= ModConfig.maxHomes) {
                player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.HomeExists)));
                return;
            }
        }

        // Stores the position under the name exactly as typed.
        HomeManager.setHome(player, name, player.func_180425_c());
        // The {name} token in the config text is replaced literally with the typed name.
        String msg = ModConfig.HomeSet.replace("{name}", name);
        player.func_145747_a(new TextComponentString(Parser.Color(msg)));
    }
}
