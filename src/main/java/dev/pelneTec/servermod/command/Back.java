/*
 * Implements the /back command, which sends a player to the location BackManager last stored for
 * them. The command first reads that stored spot, then applies a cooldown unless the sender is an
 * op. It records the use and saves the player's current position, so the next /back returns them
 * here. Last, it switches dimension if needed and sets the position. The cooldown either uses
 * CooldownManager's shared timer or this command's own timestamp map, depending on whether "back"
 * is in ModConfig.cooldownShareGroup.
 */
package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.BackManager;
import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;
import dev.pelneTec.servermod.utils.PlayerUtils;
import dev.pelneTec.servermod.utils.tp.CooldownManager;

import java.util.Arrays;
import java.util.List;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.TextComponentString;

public class Back extends CommandBase {

    public Back() {
    }

    @Override
    public String func_71517_b() {
        return "back";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/back";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Any player may run the command; other senders are refused before execution.
        return sender instanceof EntityPlayer;
    }

    @Override
    public List<String> func_71514_a() {
        // "return" works as a second name for the same command.
        return Arrays.asList("back", "return");
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        // Only server-side players have a stored location and a network connection to teleport
        // with, so any other sender ends here without a reply.
        if (!(sender instanceof EntityPlayerMP))
            return;

        EntityPlayerMP player = (EntityPlayerMP) sender;
        BackManager.Location lastLocation = BackManager.getLastLocation(player);

        // A null location means nothing was ever saved for this player, so there is nowhere to go
        // back to.
        if (lastLocation == null) {
            player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.NoBack)));
            return;
        }

        // Cooldown check
        long cooldown = ModConfig.cooldownBack;
        // When "back" is in the share group, the cooldown is checked and set through the shared
        // timer (the true flag) rather than lastBackUse.
        boolean shared = ModConfig.cooldownShareGroup.contains("back");

        boolean onCooldown = false;
        long seconds = 0;

        // Ops skip the cooldown check but still fall through to the step that records their use.
        if (!PlayerUtils.isPlayerOp(sender)) {
            if (shared) {
                onCooldown = CooldownManager.isOnCooldown(player.func_70005_c_(), cooldown, true);
                seconds = CooldownManager.getRemainingCooldown(player.func_70005_c_(), cooldown, true);
            } else {
                long now = System.currentTimeMillis();
                long last = CooldownManager.lastBackUse.getOrDefault(player.func_70005_c_(), 0L);
                // The cooldown is configured in seconds and the timestamps are in milliseconds.
                // For example, with cooldown 60 and a last use 45000 ms ago, 45000 < 60000, so
                // seconds = 60 - 45 = 15. A player with no entry gets 0, so the gap is huge and
                // they are never blocked.
                onCooldown = (now - last) < cooldown * 1000;
                if (onCooldown) {
                    seconds = cooldown - (now - last) / 1000;
                }
            }
            if (onCooldown) {
                String timeString;
                // Long waits are shown in larger units with one decimal: 9000 s gives "2.5 hours",
                // 300 s gives "5.0 minutes", and anything under 120 s stays in whole seconds.
                if (seconds >= 7200) {
                    double hours = seconds / 3600.0;
                    timeString = String.format("%.1f", hours) + " hours";
                } else if (seconds >= 120) {
                    double minutes = seconds / 60.0;
                    timeString = String.format("%.1f", minutes) + " minutes";
                } else {
                    timeString = seconds + " seconds";
                }
                sender.func_145747_a(new TextComponentString(
                        Parser.Color(ModConfig.format(ModConfig.CooldownTime, "time", timeString))));
                return;
            }
        }

        // The cooldown starts here, before the teleport, once every check has passed.
        if (shared) {
            CooldownManager.setCooldown(player.func_70005_c_(), true);
        } else {
            CooldownManager.lastBackUse.put(player.func_70005_c_(), System.currentTimeMillis());
        }

        // Save current location before teleporting (so back can be used again to return)
        BackManager.saveLocation(player);

        // Handle dimension change; runs before the position is set so the coordinates apply in the
        // target dimension.
        Tpaccept.moveIfDifferentID(server, player, lastLocation.dimension);

        // Teleport to location
        player.field_71135_a.func_147364_a(
                lastLocation.pos.func_177958_n() + 0.5,
                lastLocation.pos.func_177956_o(),
                lastLocation.pos.func_177952_p() + 0.5,
                player.field_70177_z,
                player.field_70125_A);

        player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.BackSuccess)));
    }
}
