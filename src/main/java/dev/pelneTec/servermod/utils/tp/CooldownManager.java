/*
 * Tracks per-player command cooldowns as last-use timestamps in milliseconds from
 * System.currentTimeMillis. setCooldown records a use, and isOnCooldown and getRemainingCooldown
 * compare that stamp against a cooldown length passed in seconds, so each caller chooses the
 * length and none is stored.
 */
package dev.pelneTec.servermod.utils.tp;

import java.util.HashMap;
import java.util.Map;

public class CooldownManager {
    /**
     * The only map the methods below read or write.
     */
    public static final Map<String, Long> lastExecutionTime = new HashMap<>();
    public static final Map<String, Long> lastRtpUse = new HashMap<>();
    public static final Map<String, Long> lastHomeUse = new HashMap<>();
    public static final Map<String, Long> lastTpaUse = new HashMap<>();
    public static final Map<String, Long> lastBackUse = new HashMap<>();
    /**
     * Only players have cooldowns; for non-players this always reports false. Entries are keyed by
     * player name alone, so every command in the shared group reads the same entry.
     */
    public static boolean isOnCooldown(String playerName, long cooldownSeconds, boolean isPlayer) {
        if (!isPlayer) return false;

        if (lastExecutionTime.containsKey(playerName)) {
            long lastUseTime = lastExecutionTime.get(playerName);
            long currentTime = System.currentTimeMillis();
            // Seconds become milliseconds: a 5-second cooldown used 3,000 ms ago gives 3000 <
            // 5000, so the player is still cooling down.
            return (currentTime - lastUseTime) < cooldownSeconds * 1000;
        }
        return false;
    }    

    public static long getRemainingCooldown(String playerName, long cooldownSeconds, boolean isPlayer) {
        if (!isPlayer) return 0;

        if (lastExecutionTime.containsKey(playerName)) {
            long lastUseTime = lastExecutionTime.get(playerName);
            long currentTime = System.currentTimeMillis();
            long timeDifference = currentTime - lastUseTime;
            long remainingCooldown = (cooldownSeconds * 1000) - timeDifference;
            if (remainingCooldown > 0) {
                // Integer division truncates: 4,500 ms left reports 4, and under 1,000 ms reports
                // 0.
                return remainingCooldown / 1000;
            }
        }
        return 0;
    }
    
    public static void setCooldown(String playerName, boolean isPlayer) {
        // Overwrites any earlier stamp, restarting the cooldown.
        if (isPlayer) lastExecutionTime.put(playerName, System.currentTimeMillis());
    }
}
