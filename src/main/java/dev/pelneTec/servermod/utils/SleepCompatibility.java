/*
 * Calls First Aid's sleepHeal on the players of a finished percentage sleep, reaching the mod only
 * through reflection and only after Loader reports it loaded. initializeFirstAid resolves the
 * capability and the method once and remembers the result. Any later reflective failure clears the
 * ready flag, and since the check is never repeated, the feature stays off for the rest of the
 * run. At most one warning is logged.
 */
package dev.pelneTec.servermod.utils;

import dev.pelneTec.servermod.servermod;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.fml.common.Loader;

/**
 * Applies First Aid's sleep healing to players who completed a percentage sleep.
 *
 * <p>First Aid's classes are looked up by reflection so servers without the mod
 * never try to load them.</p>
 */
public final class SleepCompatibility {
    private static final String FIRST_AID_MOD_ID = "firstaid";

    private static final String FIRST_AID_CAPABILITY_CLASS =
        "ichttt.mods.firstaid.api.CapabilityExtendedHealthSystem";

    private static final String FIRST_AID_DAMAGE_MODEL_CLASS =
        "ichttt.mods.firstaid.api.damagesystem.AbstractPlayerDamageModel";

    /**
     * firstAidChecked makes the lookup run only once; firstAidReady records whether the stored
     * capability and method may be used.
     */
    private static boolean firstAidChecked;
    private static boolean firstAidReady;
    private static boolean firstAidFailureLogged;
    private static Capability<?> firstAidCapability;
    private static Method firstAidSleepHeal;

    private SleepCompatibility() {
    }

    public static void onPercentageSleepCompleted(Collection<? extends EntityPlayer> completedSleepers) {
        // The loaded-mod test runs before initializeFirstAid, so Class.forName is never reached on
        // servers without the mod.
        if (completedSleepers.isEmpty()
            || !Loader.isModLoaded(FIRST_AID_MOD_ID)
            || !initializeFirstAid()) {
            return;
        }

        for (EntityPlayer player : completedSleepers) {
            // Players for which func_71026_bH() is false are skipped and get no healing.
            if (!player.func_71026_bH()) {
                continue;
            }

            try {
                // A player without the capability yields null and is passed over.
                Object damageModel = player.getCapability(firstAidCapability, null);
                if (damageModel != null) {
                    firstAidSleepHeal.invoke(damageModel, player);
                }
            } catch (ReflectiveOperationException | RuntimeException exception) {
                logFirstAidFailure("Could not apply First Aid's completed-sleep healing", exception);
                // Stops at the first failure, so players later in the collection get no healing
                // now, and since the feature is now off, none on later calls either.
                return;
            }
        }
    }

    private static synchronized boolean initializeFirstAid() {
        if (firstAidChecked) {
            return firstAidReady;
        }

        // Set before the lookup so that a failure is not retried on later calls.
        firstAidChecked = true;
        try {
            Class<?> capabilityClass = Class.forName(FIRST_AID_CAPABILITY_CLASS);
            Field instanceField = capabilityClass.getField("INSTANCE");
            Object capability = instanceField.get(null);
            // Gives a clear message when INSTANCE is not a Capability; the exception is caught
            // below like any other lookup failure.
            if (!(capability instanceof Capability)) {
                throw new IllegalStateException("First Aid capability INSTANCE has an unexpected type");
            }

            Class<?> damageModelClass = Class.forName(FIRST_AID_DAMAGE_MODEL_CLASS);
            firstAidSleepHeal = damageModelClass.getMethod("sleepHeal", EntityPlayer.class);
            firstAidCapability = (Capability<?>) capability;
            // Set only after both lookups succeed, so a partial failure leaves the feature off.
            firstAidReady = true;
            servermod.LOGGER.info("First Aid percentage-sleep healing compatibility enabled");
        } catch (ReflectiveOperationException | LinkageError | RuntimeException exception) {
            logFirstAidFailure("Could not initialize First Aid sleep compatibility", exception);
        }

        return firstAidReady;
    }

    /**
     * Called from both initialization and the per-player loop; every call turns the feature off,
     * but only the first message is logged.
     */
    private static void logFirstAidFailure(String message, Throwable throwable) {
        firstAidReady = false;
        if (!firstAidFailureLogged) {
            firstAidFailureLogged = true;
            servermod.LOGGER.warn(message + "; normal Forge wake events will still be emitted", throwable);
        }
    }
}
