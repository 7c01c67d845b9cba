// Stand-in for Minecraft 1.12.2's NBTTagCompound (not the game's code): named tags in a tree.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    /**
     * Entries keep insertion order here, so writing and toString follow it; the game keeps them in
     * a HashMap, which has no set order.
     */
    private final Map<String, NBTBase> tags = new LinkedHashMap<>();

    @Override
    public byte func_74732_a() {
        return 10;
    }

    public Set<String> func_150296_c() {
        return tags.keySet();
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    public void func_74782_a(String key, NBTBase tag) {
        tags.put(key, tag);
    }

    public NBTBase func_74781_a(String key) {
        return tags.get(key);
    }

    public void func_82580_o(String key) {
        tags.remove(key);
    }

    public void func_74774_a(String key, byte value) { tags.put(key, new NBTPrimitive((byte) 1, value)); }
    public void func_74777_a(String key, short value) { tags.put(key, new NBTPrimitive((byte) 2, value)); }
    public void func_74768_a(String key, int value) { tags.put(key, new NBTPrimitive((byte) 3, value)); }
    public void func_74772_a(String key, long value) { tags.put(key, new NBTPrimitive((byte) 4, value)); }
    public void func_74776_a(String key, float value) { tags.put(key, new NBTPrimitive((byte) 5, value)); }
    public void func_74780_a(String key, double value) { tags.put(key, new NBTPrimitive((byte) 6, value)); }
    public void func_74778_a(String key, String value) { tags.put(key, new NBTPrimitive((byte) 8, value)); }

    private NBTPrimitive number(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTPrimitive ? (NBTPrimitive) tag : new NBTPrimitive((byte) 3, 0);
    }

    public byte func_74771_c(String key) { return (byte) number(key).asLong(); }
    public short func_74765_d(String key) { return (short) number(key).asLong(); }
    public int func_74762_e(String key) { return (int) number(key).asLong(); }
    public long func_74763_f(String key) { return number(key).asLong(); }
    public double func_74769_h(String key) { return number(key).asDouble(); }

    public String func_74779_i(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTPrimitive && tag.func_74732_a() == 8 ? (String) ((NBTPrimitive) tag).value : "";
    }

    /**
     * A new, unattached compound when the key is missing or holds another type.
     */
    public NBTTagCompound func_74775_l(String key) {
        NBTBase tag = tags.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    /**
     * A new, unattached list when the key is missing or its elements are of another type.
     */
    public NBTTagList func_150295_c(String key, int type) {
        NBTBase tag = tags.get(key);
        if (tag instanceof NBTTagList && (((NBTTagList) tag).func_74745_c() == 0 || ((NBTTagList) tag).getTagType() == type)) {
            return (NBTTagList) tag;
        }
        return new NBTTagList();
    }

    @Override
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().func_74732_a());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    void read(DataInput in) throws IOException {
        tags.clear();
        byte id;
        // Nesting depth and size go unchecked here, while the game stops reading a tag that is
        // nested more than 512 deep.
        while ((id = in.readByte()) != 0) {
            String key = in.readUTF();
            NBTBase tag = create(id);
            tag.read(in);
            tags.put(key, tag);
        }
    }

    @Override
    public NBTTagCompound func_74737_b() {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> entry : tags.entrySet()) {
            copy.tags.put(entry.getKey(), entry.getValue().func_74737_b());
        }
        return copy;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> entry : tags.entrySet()) {
            if (text.length() > 1) text.append(',');
            text.append(entry.getKey()).append(':').append(entry.getValue());
        }
        return text.append('}').toString();
    }
}
