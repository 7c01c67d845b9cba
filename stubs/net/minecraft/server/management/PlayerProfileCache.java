// Stand-in for Minecraft 1.12.2's PlayerProfileCache (not the game's code): the profiles of the
// players who have joined, by UUID and by name (ignoring case), kept in usercache.json.
package net.minecraft.server.management;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlayerProfileCache {
    private static final Gson GSON = new Gson();
    private final Map<UUID, GameProfile> byId = new LinkedHashMap<>();
    private final Map<String, GameProfile> byName = new LinkedHashMap<>();
    private final File file;

    public PlayerProfileCache(File file) throws IOException {
        this.file = file;
        if (file.isFile()) {
            List<GameProfile> profiles = GSON.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                    new TypeToken<List<GameProfile>>() { }.getType());
            for (GameProfile profile : profiles) put(profile);
        }
    }

    private void put(GameProfile profile) {
        byId.put(profile.getId(), profile);
        byName.put(profile.getName().toLowerCase(), profile);
    }

    public synchronized void func_152649_a(GameProfile profile) throws IOException {
        put(profile);
        // Raw profiles are stored here; the game's entries also carry an expiry, and it caps how
        // many it keeps.
        Files.write(file.toPath(), GSON.toJson(new ArrayList<>(byId.values())).getBytes(StandardCharsets.UTF_8));
    }

    public synchronized GameProfile func_152652_a(UUID id) {
        return byId.get(id);
    }

    /**
     * A name that is not cached gives null here; the game looks the name up instead.
     */
    public synchronized GameProfile func_152655_a(String name) {
        return byName.get(name.toLowerCase());
    }

    public synchronized String[] func_152654_a() {
        return byId.values().stream().map(GameProfile::getName).toArray(String[]::new);
    }
}
