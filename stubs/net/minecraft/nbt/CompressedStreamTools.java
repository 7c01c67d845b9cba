// Stand-in for Minecraft 1.12.2's CompressedStreamTools (not the game's code): gzip'd NBT in the
// game's binary format, a root compound with an empty name.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedStreamTools {
    /**
     * Leaves the input stream open, unlike the game's readCompressed, which closes it.
     */
    public static NBTTagCompound func_74796_a(InputStream input) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(input)));
        if (in.readByte() != 10) {
            throw new IOException("Root tag must be a named compound tag");
        }
        in.readUTF();
        NBTTagCompound root = new NBTTagCompound();
        root.read(in);
        return root;
    }

    public static void func_74799_a(NBTTagCompound compound, OutputStream output) throws IOException {
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(output)));
        out.writeByte(10);
        out.writeUTF("");
        compound.write(out);
        out.close();
    }
}
