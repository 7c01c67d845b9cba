/*
 * Implements /tpa <username>. It runs a cooldown gate that permission-level-4 senders bypass,
 * validates the target, records a new ToTeleport in Teleports.tps, notifies both players and
 * stamps the sender's cooldown. Before the new request is added, any request the sender already
 * made and any request already aimed at the target are removed and announced as cancelled. As in
 * /rtp, ModConfig.cooldownShareGroup decides between the shared CooldownManager cooldown and the
 * per-player lastTpaUse map.
 */
package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;
import dev.pelneTec.servermod.utils.Teleports;
import dev.pelneTec.servermod.utils.tp.CooldownManager;
import dev.pelneTec.servermod.utils.tp.Teleport;
import dev.pelneTec.servermod.utils.tp.ToTeleport;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public class Tpa extends CommandBase {
    @Override public String func_71517_b() { return "tpa"; }
    @Override public String func_71518_a(ICommandSender sender) { return "/tpa <username>"; }
    @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        return sender instanceof EntityPlayer;
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("tpa", "tpask");
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // The sender's name is the key for both the cooldown lookup and the stamp at the end.
        String playerName = sender.func_70005_c_();
        long cooldown = ModConfig.cooldownTPA;
        boolean shared = ModConfig.cooldownShareGroup.contains("tpa");

        // Bypass cooldown if OP
        if (!sender.func_70003_b(4, "tpa")) {
            boolean onCooldown = false;
            long seconds = 0;
            if (shared) {
                onCooldown = CooldownManager.isOnCooldown(playerName, cooldown, true);
                seconds = CooldownManager.getRemainingCooldown(playerName, cooldown, true);
            } else {
                long now = System.currentTimeMillis();
                long last = CooldownManager.lastTpaUse.getOrDefault(playerName, 0L);
                // An unstamped player defaults to 0 and passes. Elapsed time is truncated to whole
                // seconds, so a cooldown of 60 with 15400 ms elapsed reports 45 seconds.
                onCooldown = now - last < cooldown * 1000L;
                if (onCooldown) {
                    seconds = cooldown - (now - last) / 1000L;
                }
            }

            if (onCooldown) {
                String timeString;
                // Uses the same units as /rtp: 7200 s and up in hours, 120 s and up in minutes to
                // one decimal, and anything lower in whole seconds (90 s stays "90 seconds").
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
                        Parser.Color(ModConfig.format(
                                ModConfig.CooldownTime, "time", timeString))
                ));
                return;
            }
        }

        // The cooldown gate runs before the argument checks, so a player on cooldown sees the
        // cooldown message even for a malformed command.
        if (args.length != 1) {
            throw new CommandException(Parser.Color(ModConfig.TPAspecifyuser));
        }

        // Self-requests are rejected case-insensitively, so "Player1" cannot ask "player1".
        if (args[0].equalsIgnoreCase(sender.func_70005_c_())) {
            throw new CommandException(Parser.Color(ModConfig.TPAcannotTPtoyourself));
        }

        // The lookup returns null for a name with no online player, and that null becomes the
        // not-online error.
        EntityPlayerMP targetPlayer = server.func_184103_al().func_152612_a(args[0]);
        if (targetPlayer == null) {
            throw new CommandException(Parser.Color(ModConfig.format(ModConfig.TPAuserisnoton, "user", args[0])));
        }

        if (ModConfig.enableTPAsameDim) {
            World targetWorld = targetPlayer.func_130014_f_();
            World senderWorld = sender.func_130014_f_();
            // Worlds are compared by reference, so two players count as being in the same
            // dimension only if they share one World object.
            if (targetWorld != senderWorld) {
                throw new CommandException(Parser.Color(ModConfig.format(ModConfig.TPAuserdiffdim, "user", args[0])));
            }
        }

        // A new request from the sender replaces the sender's previous outgoing request.
        Teleport existingFromSender = Teleports.getRequestTP(sender.func_70005_c_());
        if (existingFromSender != null) {
            Teleports.tps.remove(existingFromSender);
            Teleports.notifyCanceledTP(existingFromSender);
        }
        // The target's earlier incoming request is dropped as well and announced through
        // notifyCanceledTP.
        Teleport existingForTarget = Teleports.getSubjectTP(targetPlayer.func_70005_c_());
        if (existingForTarget != null) {
            Teleports.tps.remove(existingForTarget);
            Teleports.notifyCanceledTP(existingForTarget);
        }

        // The sender is the requester and the target is the subject; for a ToTeleport, /tpaccept
        // moves the requester to the subject.
        ToTeleport teleport = new ToTeleport(sender.func_70005_c_(), targetPlayer.func_70005_c_());
        // Request stays pending for this many ticks
        Teleports.tps.put(teleport, 60 * 100);

        targetPlayer.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(ModConfig.TPArequested, "user", sender.func_70005_c_()))));
        sender.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(ModConfig.TPArequestedto, "user", args[0]))));

        // Update cooldown
        if (shared) {
            // The cooldown starts when the request is sent, whether or not it is ever accepted.
            CooldownManager.setCooldown(playerName, true);
        } else {
            CooldownManager.lastTpaUse.put(playerName, System.currentTimeMillis());
        }
    }

    @Override
    public boolean func_82358_a(String[] args, int index) {
        return true;
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args, BlockPos targetPos) {
        List<String> playerNames = Arrays.asList(server.func_184103_al().func_72369_d());
        if (args.length > 0) {
            // Only the last typed argument is matched, as a case-insensitive prefix, so "pl"
            // matches "Player1".
            String partialName = args[args.length - 1];
            return playerNames.stream()
                    .filter(name -> name.toLowerCase().startsWith(partialName.toLowerCase()))
                    .collect(Collectors.toList());
        }
        // With no arguments typed, every online name is offered.
        return playerNames;
    }
}
