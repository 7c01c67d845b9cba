// Stand-in for FML's Loader (not Forge's code): which mods the host loaded.
package net.minecraftforge.fml.common;

import java.util.HashSet;
import java.util.Set;

public class Loader {
    private static final Set<String> LOADED = new HashSet<>();

    public static boolean isModLoaded(String modid) {
        return LOADED.contains(modid);
    }

    public static void markLoaded(String modid) {
        LOADED.add(modid);
    }
}
