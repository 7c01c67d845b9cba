/*
 * Handles /rtp by moving a player to a random spot inside the world border where solid, non-liquid
 * ground lies under two free blocks. The steps run in a fixed order: an argument check, a
 * dimension gate, a cooldown gate that ops skip, up to MAX_LOCATION_ATTEMPTS random column picks,
 * then the cooldown stamp, the /back save and the move. Whether the config share group contains
 * "rtp" picks either the shared CooldownManager cooldown or the per-player lastRtpUse map, and the
 * same choice is used for both reading and writing it.
 */
package dev.pelneTec.servermod.command;

import dev.pelneTec.servermod.utils.BackManager;
import dev.pelneTec.servermod.utils.ModConfig;
import dev.pelneTec.servermod.utils.Parser;
import dev.pelneTec.servermod.utils.PlayerUtils;
import dev.pelneTec.servermod.utils.Teleports;
import dev.pelneTec.servermod.utils.tp.CooldownManager;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockLiquid;
import net.minecraft.block.state.IBlockState;
import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.command.WrongUsageException;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraft.world.border.WorldBorder;

public class Randomtp extends CommandBase {
    /**
     * Upper bound on random columns tried per command; if none of the 132 passes the checks, the
     * player gets the no-safe-location message and stays put.
     */
    private static final int MAX_LOCATION_ATTEMPTS = 132;

    @Override
    public String func_71517_b() {
        return "rtp";
    }

    @Override
    public List<String> func_71514_a() {
        return Arrays.asList("rtp", "randomtp");
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/rtp";
    }

    @Override
    public boolean func_184882_a(MinecraftServer server, ICommandSender sender) {
        // Only player senders are accepted; any non-player sender is refused.
        return sender instanceof EntityPlayer;
    }

    @Override
    public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
        // Any argument at all is a usage error, since /rtp takes none.
        if (args.length > 0) {
            throw new WrongUsageException(func_71518_a(sender));
        }

        if (sender instanceof EntityPlayer) {
            EntityPlayer player = (EntityPlayer) sender;

            // Dimension check
            World world = player.func_130014_f_();
            // When toggleRTPDim is false, only the dimension numbered setRTPDim is allowed; when
            // it is true, every dimension passes.
            if (!ModConfig.toggleRTPDim && world.field_73011_w.getDimension() != ModConfig.setRTPDim) {
                player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.format(ModConfig.RTPonlyworksinDIM, "dimName", Teleports.getDimensionName(ModConfig.setRTPDim)))));
                return;
            }

            long cooldown = ModConfig.cooldownRTP;
            // True selects the group cooldown kept by CooldownManager; false selects the
            // per-player lastRtpUse timestamp.
            boolean shared = ModConfig.cooldownShareGroup.contains("rtp");

            // Cooldown check
            if (!PlayerUtils.isPlayerOp(sender)) {
                boolean onCooldown = false;
                long seconds = 0;
                if (shared) {
                    onCooldown = CooldownManager.isOnCooldown(
                            player.func_70005_c_(),
                            cooldown,
                            true
                    );
                    seconds = CooldownManager.getRemainingCooldown(player.func_70005_c_(), cooldown, true);
                } else {
                    long now = System.currentTimeMillis();
                    // A player who was never stamped defaults to 0, so now - last spans the whole
                    // epoch time and the check passes for any ordinary cooldown.
                    long last = CooldownManager.lastRtpUse.getOrDefault(player.func_70005_c_(), 0L);
                    onCooldown = now - last < cooldown * 1000L;

                    if (onCooldown) {
                        // Elapsed time is truncated to whole seconds before subtracting: a
                        // cooldown of 300 with 125800 ms elapsed gives 300 - 125 = 175 seconds
                        // left.
                        seconds = cooldown - (now - last) / 1000L;
                    }
                }

                if (onCooldown) {
                    String timeString;
                    // At 7200 s or more the time is shown in hours (9000 s becomes "2.5 hours").
                    // At 120 s or more it is shown in minutes (175 s becomes "2.9 minutes"), and
                    // below that in whole seconds, so neither hours nor minutes ever reads under
                    // 2.0.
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
                                    ModConfig.CooldownTime,
                                    "time",
                                    timeString
                            ))
                    ));
                    return;
                }
            }

            // Calculation steps when finding a safe location:
            // Generate random x/z coordinates within the world border
            // Check vertical surface
            // Check for safe solid ground
            // Check for leeway in height
            // Check for leeway above feet + head

            WorldBorder wb = world.func_175723_af();
            Random rand = new Random();
            // Border edges are doubles, so rounding the minimum up and the maximum down keeps
            // picks on whole blocks inside the border. For example, edges -100.5 and 100.5 give
            // minX -100 and width 200, and nextInt then yields x from -100 to 99.
            int minX = (int) Math.ceil(wb.func_177726_b());
            int minZ = (int) Math.ceil(wb.func_177736_c());
            int width = (int) Math.floor(wb.func_177728_d()) - minX;
            int depth = (int) Math.floor(wb.func_177733_e()) - minZ;

            // A border less than one block wide leaves width or depth at zero or below, where
            // nextInt would throw, so the command stops here.
            if (width <= 0 || depth <= 0) {
                player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.RTPNoSafeLocation)));
                return;
            }

            BlockPos safePos = null;
            for (int attempts = 0; attempts < MAX_LOCATION_ATTEMPTS; attempts++) {
                // Random coordinates
                int x = rand.nextInt(width) + minX;
                int z = rand.nextInt(depth) + minZ;

                // Only x and z come from the random pick; the y of feetPos is supplied by the
                // world's lookup for that column.
                BlockPos feetPos = world.func_175672_r(new BlockPos(x, 0, z));

                // Safety checks
                IBlockState groundState = world.func_180495_p(feetPos.func_177977_b());
                Block groundBlock = groundState.func_177230_c();

                // Ground counts only when its material blocks movement and the block is not a
                // liquid, so water or lava never serve as the floor.
                boolean safeGround = groundState.func_185904_a().func_76230_c() &&
                        !(groundBlock instanceof BlockLiquid);
                // The feet position must lie strictly between 0 and the world height.
                boolean safeHeight = feetPos.func_177956_o() > 0 &&
                        feetPos.func_177956_o() < world.func_72940_L();

                // The feet block and the block above it must both be air, leaving two free blocks
                // for the player's body.
                if (safeGround && safeHeight &&
                        world.func_175623_d(feetPos) &&
                        world.func_175623_d(feetPos.func_177984_a())) {
                    safePos = feetPos;
                    break;
                }
            }

            if (safePos == null) {
                player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.RTPNoSafeLocation)));
                return;
            }

            player.func_145747_a(new TextComponentString(Parser.Color(ModConfig.RTPteleporting)));

            // Update cooldown
            if (shared) {
                CooldownManager.setCooldown(player.func_70005_c_(), true);
            } else {
                CooldownManager.lastRtpUse.put(player.func_70005_c_(), System.currentTimeMillis());
            }

            // The position before the jump is saved for /back before the player is moved.
            BackManager.saveLocation((EntityPlayerMP) player);

            // Centre the player on the chosen block
            player.func_70634_a(
                    safePos.func_177958_n() + 0.5,
                    safePos.func_177956_o(),
                    safePos.func_177952_p() + 0.5
            );
        }
    }
}
