/*
 * Implements /home, which teleports a player to one of their named homes from HomeManager. Unless
 * the sender has permission level 4, a cooldown is checked first, using the shared CooldownManager
 * timer or the lastHomeUse map. Next the home is looked up, and it may be refused when it is in
 * another dimension and ModConfig.enableHomeSameDim is on. The current spot is saved for /back
 * before the move. The cooldown is recorded only after a successful teleport. Tab completion
 * suggests the player's home names.
 */
package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.BackManager;
import dev.pelneTec.servermod.utils.HomeManager;
import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;
import dev.pelneTec.servermod.utils.tp.CooldownManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;

public class Home extends CommandBase {

    public Home() {
    }

    @Override
    public String func_71517_b() {
        return "home";
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/home <name>";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Any player may run the command.
        return sender instanceof EntityPlayer;
    }

    @Override
    public List<String> func_71514_a() {
        // The second name is another way to type the same command.
        return Arrays.asList("home", "aroofoveroneshead");
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) {
        if (!(sender instanceof EntityPlayerMP))
            return;

        EntityPlayerMP player = (EntityPlayerMP) sender;

        if (args.length < 1) {
            // The /sethome usage text is reused by replacing "sethome" with "home".
            player.func_145747_a(
                    new TextComponentString(Parser.Color(ModConfig.HomeUsage.replace("sethome", "home"))));

            return;
        }

        String name = args[0];

        String playerName = player.func_70005_c_();
        long cooldown = ModConfig.homeCooldown;
        boolean shared = ModConfig.cooldownShareGroup.contains("home");
        boolean onCooldown = false;

        long seconds = 0;
        // Senders allowed level 4 for "home" skip the cooldown entirely, but their use is still
        // recorded at the end.
        if (!sender.func_70003_b(4, "home")) {
            if (shared) {
                onCooldown = CooldownManager.isOnCooldown(playerName, cooldown, true);
                seconds = CooldownManager.getRemainingCooldown(playerName, cooldown, true);
            } else {
                long now = System.currentTimeMillis();
                long last = CooldownManager.lastHomeUse.getOrDefault(playerName, 0L);
                // Same arithmetic as the back cooldown: cooldown 300 with a last use 100000 ms ago
                // leaves 300 - 100 = 200 seconds. A player with no entry counts from 0 and is
                // never blocked.
                onCooldown = (now - last) < cooldown * 1000;
                if (onCooldown) {
                    seconds = cooldown - (now - last) / 1000;
                }
            }
            if (onCooldown) {

                String timeString;
                // For example, 200 seconds falls in the minutes branch and shows as "3.3 minutes".
                if (seconds >= 3600 * 2) {
                    // more than 2 hr
                    // convert to hr and round to 1 decimal place
                    double hours = seconds / 3600.0;
                    timeString = String.format("%.1f", hours) + " hours";
                } else if (seconds >= 60 * 2) {
                    double minutes = seconds / 60.0;
                    timeString = String.format("%.1f", minutes) + " minutes";
                } else {
                    timeString = seconds + " seconds";
                }
                player.func_145747_a(
                        new TextComponentString(Parser.Color(
                                ModConfig.format(ModConfig.CooldownTime, "time", timeString))));
                return;
            }
        }
        HomeManager.Location homeLoc = HomeManager.getHome(player, name);
        // An unknown home returns here before any cooldown is recorded, so a typo costs no wait.
        if (homeLoc == null) {
            String msg = ModConfig.HomeNotFound.replace("{name}", name);
            player.func_145747_a(new TextComponentString(Parser.Color(msg)));
            return;
        }
        // When enableHomeSameDim is on, a home in another dimension is refused; when it is off,
        // the dimension switch below handles it.
        if (player.field_71093_bK != homeLoc.dimension && ModConfig.enableHomeSameDim) {
                player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.HomeDifferentDim)));
                return;
        }

        // Save current location before teleporting
        BackManager.saveLocation(player);

        // Handle dimension change; runs before the position is set so the coordinates apply in the
        // new dimension.
        Tpaccept.moveIfDifferentID(server, player, homeLoc.dimension);

        // Teleport to home
        player.field_71135_a.func_147364_a(
                homeLoc.pos.func_177958_n() + 0.5,
                homeLoc.pos.func_177956_o(),
                homeLoc.pos.func_177952_p() + 0.5,
                player.field_70177_z,
                player.field_70125_A);

        String msg = ModConfig.HomeTeleported.replace("{name}", name);
        player.func_145747_a(new TextComponentString(Parser.Color(msg)));
        // The cooldown is recorded only here, after a successful teleport, and uses the same
        // shared or separate store that the check above read.
        if (shared) {
            CooldownManager.setCooldown(playerName, true);
        } else {
            CooldownManager.lastHomeUse.put(playerName,
                    System.currentTimeMillis());
        }
    }

    @Override
    public List<String> func_184883_a(MinecraftServer server, ICommandSender sender, String[] args,
            BlockPos targetPos) {
        // Completes only the first argument, with a case-insensitive prefix match against the
        // player's home names.
        if (sender instanceof EntityPlayerMP && args.length == 1) {
            EntityPlayerMP player = (EntityPlayerMP) sender;
            return HomeManager.getHomeNames(player).stream()
                    .filter(homeName -> homeName.toLowerCase().startsWith(args[0].toLowerCase()))
                    .collect(Collectors.toList());
        }
        return Collections.emptyList();
    }
}
