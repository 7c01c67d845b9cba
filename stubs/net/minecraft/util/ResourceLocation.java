// Stand-in for Minecraft 1.12.2's ResourceLocation (not the game's code): namespace:path.
package net.minecraft.util;

public class ResourceLocation {
    private final String name;

    public ResourceLocation(String name) {
        // A name like ":stone" keeps its empty namespace here; the game gives it minecraft.
        this.name = name.contains(":") ? name.toLowerCase() : "minecraft:" + name.toLowerCase();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && ((ResourceLocation) other).name.equals(name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
