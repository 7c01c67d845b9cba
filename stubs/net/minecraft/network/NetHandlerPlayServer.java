// Stand-in for Minecraft 1.12.2's NetHandlerPlayServer (not the game's code): a player's
// connection. What it sends is kept in sent and, when out is set, printed as [NAME] packet.
package net.minecraft.network;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;

public class NetHandlerPlayServer {
    public static PrintStream out;
    public final EntityPlayerMP field_147369_b;
    public final List<Packet<?>> sent = new ArrayList<>();

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }

    public void func_147359_a(Packet<?> packet) {
        sent.add(packet);
        if (out != null) {
            out.println("[" + field_147369_b.func_70005_c_() + "] " + packet);
        }
    }

    public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
        field_147369_b.func_70012_b(x, y, z, yaw, pitch);
    }
}
