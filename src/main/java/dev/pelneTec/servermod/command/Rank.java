/*
 * Implements /rank <player> [tag:value ...] for senders with permission level 4, clearing or
 * editing a player's PlayerRankData. With only a player name, that player's rank data is cleared;
 * otherwise each extra argument is parsed on its own as one tag and value pair.
 */
package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.PlayerRankData;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class Rank extends CommandBase {
    @Override public String func_71517_b() { return "rank"; }
    @Override public String func_71518_a(ICommandSender s) { return "/rank <player> <rank>"; }
    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender.func_70003_b(4, "rank"); }
    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("rank");
    }
    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
        // Offers every online player name at any argument position, with no prefix filtering.
        return Arrays.asList(server.func_184103_al().func_72369_d());
    }
    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        if (args.length < 1) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        // Resolves args[0] to an online player; a name that cannot be resolved ends the command
        // with an exception before anything changes.
        EntityPlayerMP player = func_184888_a(server, sender, args[0]);

        if (args.length == 1) {
            PlayerRankData.clear(player);
            sender.func_145747_a(new TextComponentString("Cleared rank data for " + player.func_70005_c_()));
        } else {
            for (int i = 1; i < args.length; i++) {
                // Each pair must split into exactly two parts. "a:b:c" gives three parts and "a:"
                // gives one, because split drops trailing empty strings, so both are reported as
                // invalid, while ":b" passes with an empty tag.
                String[] parts = args[i].split(":");
                // A bad pair is reported and skipped, and the pairs after it are still processed.
                if (parts.length != 2) {
                    sender.func_145747_a(new TextComponentString("Invalid tag or value " + args[i]));
                } else {
                    String tag = parts[0];
                    String value = parts[1];
                    try {
                        // Values are typed in order: whole numbers in long range become Long
                        // ("42"), then "true" or "false" in any case become booleans, and anything
                        // else, such as "1.5", is stored as a String.
                        Long v = Long.parseLong(value);
                        PlayerRankData.set(player, tag, v);
                    } catch (NumberFormatException nfe) {
                        if (value.equalsIgnoreCase("true")) {
                            PlayerRankData.set(player, tag, true);
                        } else if (value.equalsIgnoreCase("false")) {
                            PlayerRankData.set(player, tag, false);
                        } else {
                            PlayerRankData.set(player, tag, value);
                        }
                    }

                    // The echo shows the raw text that was typed, not the type it was stored as.
                    sender.func_145747_a(new TextComponentString("set " + tag + " to " + value));
                }
            }
        }
    }
}
