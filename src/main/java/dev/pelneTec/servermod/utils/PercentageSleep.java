package dev.pelneTec.servermod.utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

/**
 * Skips the night once sleep_perc_int percent of a world's players (rounded up, at least one) are
 * fully asleep.
 */
public class PercentageSleep {
    /**
     * Sleepers already announced; a player leaves the set on the first tick out of bed.
     */
    private final Set<UUID> announced = new HashSet<>();

    @SubscribeEvent
    public void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !ModConfig.enableSleepPerc) {
            return;
        }
        World world = event.world;
        List<EntityPlayer> sleeping = world.field_73010_i.stream().filter(EntityPlayer::func_70608_bn).collect(Collectors.toList());
        int required = Math.max(1, (int) Math.ceil(world.field_73010_i.size() * ModConfig.sleepPerc / 100.0));

        for (EntityPlayer player : world.field_73010_i) {
            if (!player.func_70608_bn()) {
                announced.remove(player.func_110124_au());
            } else if (announced.add(player.func_110124_au())) {
                tellWorld(world, ModConfig.format(ModConfig.userIsSleeping, "user", player.func_70005_c_(),
                        "sleepers", sleeping.size(), "required", required));
            }
        }

        List<EntityPlayer> asleep = sleeping.stream().filter(EntityPlayer::func_71026_bH).collect(Collectors.toList());
        if (asleep.size() >= required) {
            SleepCompatibility.onPercentageSleepCompleted(asleep);
            long time = world.func_72820_D();
            world.func_72877_b(time + 24000L - time % 24000L);
            for (EntityPlayer player : sleeping) {
                player.func_70999_a(false, false, true);
            }
            tellWorld(world, ModConfig.goodMorning);
        }
    }

    private static void tellWorld(World world, String message) {
        for (EntityPlayer player : world.field_73010_i) {
            player.func_145747_a(new TextComponentString(Parser.Color(message)));
        }
    }
}
