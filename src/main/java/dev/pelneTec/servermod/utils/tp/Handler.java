/*
 * Counts down every pending teleport request once per server tick and expires those whose count
 * has reached zero, notifying through Teleports.
 */
package dev.pelneTec.servermod.utils.tp;

import dev.pelneTec.servermod.utils.Teleports;

import java.util.HashSet;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.EventPriority;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

@Mod.EventBusSubscriber
public class Handler {    
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onTick(TickEvent.ServerTickEvent event) {
        // Only the END phase counts, giving one decrement per tick.
        if (event.phase != TickEvent.Phase.END) return;

        HashSet<Teleport> toRemove = new HashSet<>();

        for (Teleport tp : Teleports.tps.keySet()) {
            int time = Teleports.tps.get(tp);
            if (time > 0) {
                Teleports.tps.put(tp, time - 1);
            } else {
                // Deferred removal keeps the key set unchanged mid-iteration; a count of 2 goes 1,
                // 0, then expires on the third tick.
                toRemove.add(tp);
                Teleports.notifyTimeoutTP(tp);
            }
        }

        for (Teleport tp : toRemove) {
            Teleports.tps.remove(tp);
        }
    }
}
