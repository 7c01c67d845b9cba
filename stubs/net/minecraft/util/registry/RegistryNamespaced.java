// Stand-in for Minecraft 1.12.2's RegistryNamespaced (not the game's code): names to objects.
package net.minecraft.util.registry;

import java.util.HashMap;
import java.util.Map;

public class RegistryNamespaced<K, V> {
    private final Map<K, V> byName = new HashMap<>();
    private final Map<V, K> byObject = new HashMap<>();

    public void register(K name, V value) {
        byName.put(name, value);
        byObject.put(value, name);
    }

    public V get(K name) {
        return byName.get(name);
    }

    public K func_177774_c(V value) {
        return byObject.get(value);
    }
}
