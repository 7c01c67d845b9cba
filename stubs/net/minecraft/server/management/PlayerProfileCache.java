// Stand-in for Minecraft 1.12.2's PlayerProfileCache (not the game's code): the profiles of the
// players who have joined, by UUID and by name (ignoring case).
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerProfileCache {
    private final Map<UUID, GameProfile> byId = new LinkedHashMap<>();
    private final Map<String, GameProfile> byName = new LinkedHashMap<>();

    public synchronized void func_152649_a(GameProfile profile) {
        byId.put(profile.getId(), profile);
        byName.put(profile.getName().toLowerCase(), profile);
    }

    public synchronized GameProfile func_152652_a(UUID id) {
        return byId.get(id);
    }

    public synchronized GameProfile func_152655_a(String name) {
        return byName.get(name.toLowerCase());
    }

    public synchronized String[] func_152654_a() {
        return byId.values().stream().map(GameProfile::getName).toArray(String[]::new);
    }
}
