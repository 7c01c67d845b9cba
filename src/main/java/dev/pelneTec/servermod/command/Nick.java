/*
 * Sets or clears a player's display nickname, stored under the "name" key in PlayerRankData. The
 * caller needs a true "nick" flag there. No argument clears the nickname, one argument sets it,
 * and more than one raises a usage error.
 */
package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;
import dev.pelneTec.servermod.utils.PlayerRankData;
import dev.pelneTec.servermod.utils.PlayerUtils;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class Nick extends CommandBase {

    @Override public String func_71517_b() { return "nick"; }
    @Override public String func_71518_a(ICommandSender sender) { return "/nick <name>"; }
    @Override public List<String> func_71514_a() { return Arrays.asList("nick", "nickname"); }
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return sender instanceof EntityPlayer; }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // More than one word is refused, so nicknames cannot contain spaces; zero words is allowed
        // and clears the nickname.
        if (args.length > 1) { throw new WrongUsageException(func_71518_a(sender)); }

        EntityPlayerMP player = func_71521_c(sender);
        Boolean perms = PlayerRankData.getBoolean(player, "nick");
        // A player with no stored "nick" flag is treated as not allowed.
        if (perms == null) perms = false;
        if (perms) {
            String nickname = (args.length == 1) ? args[0] : "";
            setPlayerNick(sender, player, nickname);
        } else {
            player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.NickNoPerm)));
        }
    }

    private void setPlayerNick(ICommandSender sender, EntityPlayerMP player, String nick) {
        if (nick.isEmpty()) {
            // Clearing stores an empty string instead of removing the key.
            PlayerRankData.set(player, "name", nick);
            player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.NickRemoved)));
            return;
        }
        // Check minimum length
        if (Parser.parseName(nick).length() <= ModConfig.NickMinLength && !PlayerUtils.isPlayerOp(sender)) {
            // Reached when the parsed nickname is no longer than NickMinLength and the sender is
            // not an op. With NickMinLength 3, "abc" is refused and "abcd" is accepted.
            player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(ModConfig.NickMinLengthError, "minLength", ModConfig.NickMinLength))));
            return;
        }

        // The raw argument is stored, not the Parser.parseName form used for the length check.
        PlayerRankData.set(player, "name", nick);
        player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(ModConfig.NickSet, "nick", nick))));
    }
}
