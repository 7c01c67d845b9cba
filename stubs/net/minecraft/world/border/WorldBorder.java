// Stand-in for Minecraft 1.12.2's WorldBorder (not the game's code): a square around a centre.
package net.minecraft.world.border;

public class WorldBorder {
    private double centerX;
    private double centerZ;
    private double size = 6.0E7;

    public void setCenterAndSize(double x, double z, double size) {
        this.centerX = x;
        this.centerZ = z;
        this.size = size;
    }

    public double func_177726_b() { return centerX - size / 2; }
    public double func_177736_c() { return centerZ - size / 2; }
    public double func_177728_d() { return centerX + size / 2; }
    public double func_177733_e() { return centerZ + size / 2; }
}
