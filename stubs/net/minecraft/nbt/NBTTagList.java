// Stand-in for Minecraft 1.12.2's NBTTagList (not the game's code): a list of tags of one type.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    private final List<NBTBase> tags = new ArrayList<>();
    private byte tagType;

    @Override
    public byte func_74732_a() {
        return 9;
    }

    public void func_74742_a(NBTBase tag) {
        // Each add resets the list's type here; the game ignores, with a warning, a tag whose type
        // differs from the first.
        tagType = tag.func_74732_a();
        tags.add(tag);
    }

    public int func_74745_c() {
        return tags.size();
    }

    public NBTTagCompound func_150305_b(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public double func_150309_d(int index) {
        NBTBase tag = index >= 0 && index < tags.size() ? tags.get(index) : null;
        // Any number tag converts here; the game gives 0 unless the tag is a double, or a float
        // for func_150308_e.
        return tag instanceof NBTPrimitive ? ((NBTPrimitive) tag).asDouble() : 0.0;
    }

    public float func_150308_e(int index) {
        return (float) func_150309_d(index);
    }

    public int getTagType() {
        return tagType;
    }

    @Override
    void write(DataOutput out) throws IOException {
        out.writeByte(tags.isEmpty() ? 0 : tagType);
        out.writeInt(tags.size());
        for (NBTBase tag : tags) tag.write(out);
    }

    @Override
    void read(DataInput in) throws IOException {
        tagType = in.readByte();
        int count = in.readInt();
        tags.clear();
        for (int i = 0; i < count; i++) {
            NBTBase tag = create(tagType);
            tag.read(in);
            tags.add(tag);
        }
    }

    @Override
    public NBTBase func_74737_b() {
        NBTTagList copy = new NBTTagList();
        copy.tagType = tagType;
        for (NBTBase tag : tags) copy.tags.add(tag.func_74737_b());
        return copy;
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
