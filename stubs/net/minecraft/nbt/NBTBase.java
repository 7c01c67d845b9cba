// Stand-in for Minecraft 1.12.2's NBTBase (not the game's code): a tag of the named binary tree.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class NBTBase {
    public abstract byte func_74732_a();

    abstract void write(DataOutput out) throws IOException;

    abstract void read(DataInput in) throws IOException;

    public abstract NBTBase func_74737_b();

    static NBTBase create(byte id) {
        switch (id) {
            case 9: return new NBTTagList();
            case 10: return new NBTTagCompound();
            // Unknown ids give a value tag that throws when read; the game returns null.
            default: return new NBTPrimitive(id, null);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NBTBase && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
