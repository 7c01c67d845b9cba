// Stand-in for Minecraft 1.12.2's value tags (not the game's code): one class holds the byte,
// short, int, long, float, double, string and array tags, told apart by their type id.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class NBTPrimitive extends NBTBase {
    private final byte id;
    Object value;

    NBTPrimitive(byte id, Object value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public byte func_74732_a() {
        return id;
    }

    long asLong() {
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    double asDouble() {
        return value instanceof Number ? ((Number) value).doubleValue() : 0.0;
    }

    @Override
    void write(DataOutput out) throws IOException {
        switch (id) {
            case 1: out.writeByte((Byte) value); break;
            case 2: out.writeShort((Short) value); break;
            case 3: out.writeInt((Integer) value); break;
            case 4: out.writeLong((Long) value); break;
            case 5: out.writeFloat((Float) value); break;
            case 6: out.writeDouble((Double) value); break;
            case 7:
                out.writeInt(((byte[]) value).length);
                out.write((byte[]) value);
                break;
            case 8: out.writeUTF((String) value); break;
            case 11:
                out.writeInt(((int[]) value).length);
                for (int v : (int[]) value) out.writeInt(v);
                break;
            case 12:
                out.writeInt(((long[]) value).length);
                for (long v : (long[]) value) out.writeLong(v);
                break;
            default: throw new IOException("Unknown tag type " + id);
        }
    }

    @Override
    void read(DataInput in) throws IOException {
        switch (id) {
            case 1: value = in.readByte(); break;
            case 2: value = in.readShort(); break;
            case 3: value = in.readInt(); break;
            case 4: value = in.readLong(); break;
            case 5: value = in.readFloat(); break;
            case 6: value = in.readDouble(); break;
            case 7:
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                value = bytes;
                break;
            case 8: value = in.readUTF(); break;
            case 11:
                int[] ints = new int[in.readInt()];
                for (int i = 0; i < ints.length; i++) ints[i] = in.readInt();
                value = ints;
                break;
            case 12:
                long[] longs = new long[in.readInt()];
                for (int i = 0; i < longs.length; i++) longs[i] = in.readLong();
                value = longs;
                break;
            default: throw new IOException("Unknown tag type " + id);
        }
    }

    @Override
    public NBTBase func_74737_b() {
        // The copy shares any array with this tag; the game's array tags copy their arrays.
        return new NBTPrimitive(id, value);
    }

    @Override
    public String toString() {
        // Arrays print as Arrays.toString does and strings are quoted without escaping; the game
        // writes forms such as [I;1,2] and escapes quotes and backslashes.
        if (value instanceof byte[]) return Arrays.toString((byte[]) value);
        if (value instanceof int[]) return Arrays.toString((int[]) value);
        if (value instanceof long[]) return Arrays.toString((long[]) value);
        if (value instanceof String) return "\"" + value + "\"";
        String suffix = id == 1 ? "b" : id == 2 ? "s" : id == 4 ? "L" : id == 5 ? "f" : id == 6 ? "d" : "";
        return value + suffix;
    }
}
