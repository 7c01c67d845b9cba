// Stand-in for Minecraft 1.12.2's NBTTagFloat (not the game's code).
package net.minecraft.nbt;

public class NBTTagFloat extends NBTPrimitive {
    public NBTTagFloat(float value) {
        super((byte) 5, value);
    }
}
