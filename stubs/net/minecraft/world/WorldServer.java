// Stand-in for Minecraft 1.12.2's WorldServer (not the game's code): a dimension of the server,
// saved under <server dir>/world (DIM-1, DIM1 for the others).
package net.minecraft.world;

import java.io.File;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    private final MinecraftServer server;

    public WorldServer(MinecraftServer server, DimensionType type) {
        super(new WorldProvider(type));
        this.server = server;
    }

    public MinecraftServer func_73046_m() {
        return server;
    }

    public File getChunkSaveLocation() {
        File root = new File(server.func_71238_n(), "world");
        int dim = field_73011_w.getDimension();
        return dim == 0 ? root : new File(root, "DIM" + dim);
    }
}
