// Stand-in for Minecraft 1.12.2's Material (not the game's code).
package net.minecraft.block.material;

public class Material {
    public static final Material field_151579_a = new Material(false, false);
    public static final Material field_151576_e = new Material(true, false);
    public static final Material field_151586_h = new Material(false, true);
    public static final Material field_151580_n = new Material(true, false);

    private final boolean solid;
    private final boolean liquid;

    /**
     * Minecraft's Material constructor takes a map colour, not these two flags.
     */
    public Material(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
    }

    public boolean func_76230_c() { return solid; }
    public boolean func_76224_d() { return liquid; }
}
