// Stand-in for Minecraft 1.12.2's NBTTagDouble (not the game's code).
package net.minecraft.nbt;

public class NBTTagDouble extends NBTPrimitive {
    public NBTTagDouble(double value) {
        super((byte) 6, value);
    }
}
