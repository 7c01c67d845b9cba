package dev.pelneTec.servermod.utils;

import net.minecraft.block.BlockBed;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.world.World;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

/**
 * Joining, leaving, dying and right-clicking a bed.
 */
public class PlayerEvents {
    /**
     * Each literal \n in join_message starts a new chat line; every line opens join_link.
     */
    @SubscribeEvent
    public void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        String message = ModConfig.format(ModConfig.joinMessage, "user", event.player.func_70005_c_());
        for (String line : message.split("\\\\n")) {
            TextComponentString text = new TextComponentString(Parser.Color(line));
            text.func_150256_b().func_150241_a(new ClickEvent(ClickEvent.Action.OPEN_URL, ModConfig.joinLink));
            event.player.func_145747_a(text);
        }
    }

    /**
     * last_seen is the overworld's total world time, which the last_seen leaderboard reads from
     * the saved ForgeData. An editor who leaves holds no inventory lock.
     */
    @SubscribeEvent
    public void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        EntityPlayer player = event.player;
        player.getEntityData().func_74772_a("last_seen", player.func_184102_h().func_71218_a(0).func_82737_E());
        InventoryEditSessions.releaseAllForEditor(player.func_110124_au());
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        if (event.getEntityLiving() instanceof EntityPlayerMP) {
            BackManager.saveLocation((EntityPlayerMP) event.getEntityLiving());
        }
    }

    @SubscribeEvent
    public void onBedClick(PlayerInteractEvent.RightClickBlock event) {
        World world = event.getWorld();
        if (ModConfig.enableSetDaySpawn && world.func_72935_r()
                && world.func_180495_p(event.getPos()).func_177230_c() instanceof BlockBed) {
            event.getEntityPlayer().func_180473_a(event.getPos(), false);
            event.getEntityPlayer().func_145747_a(new TextComponentString(Parser.Color(ModConfig.SetDaySpawnMessage)));
        }
    }
}
