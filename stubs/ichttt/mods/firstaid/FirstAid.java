// Stand-in for the First Aid mod (not that mod's code): gives each player who logs in a damage
// model under its capability. The console registers it when started with --mods firstaid.
package ichttt.mods.firstaid;

import ichttt.mods.firstaid.api.CapabilityExtendedHealthSystem;
import ichttt.mods.firstaid.api.damagesystem.AbstractPlayerDamageModel;

import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;

public class FirstAid {
    public static final String MODID = "firstaid";

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        event.player.capabilities.put(CapabilityExtendedHealthSystem.INSTANCE, new AbstractPlayerDamageModel() { });
    }
}
