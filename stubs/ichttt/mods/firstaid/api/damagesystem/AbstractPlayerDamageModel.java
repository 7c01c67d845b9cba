// Stand-in for the First Aid mod's damage model (not that mod's code): sleeping heals; this
// stand-in logs and counts each heal.
package ichttt.mods.firstaid.api.damagesystem;

import net.minecraft.entity.player.EntityPlayer;

import org.apache.logging.log4j.LogManager;

public abstract class AbstractPlayerDamageModel {
    public int sleepHeals;

    public void sleepHeal(EntityPlayer player) {
        sleepHeals++;
        LogManager.getLogger("firstaid").info("Healed " + player.func_70005_c_() + " after sleeping");
    }
}
