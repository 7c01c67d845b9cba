// Stand-in for Minecraft 1.12.2's World (not the game's code): flat ground of stone up to
// surfaceY with air above, blocks that can be set, a border, its players and its clocks.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.border.WorldBorder;

public class World {
    public final WorldProvider field_73011_w;
    public final List<EntityPlayer> field_73010_i = new ArrayList<>();
    public int surfaceY = 63;
    private final Map<BlockPos, IBlockState> blocks = new HashMap<>();
    private final WorldBorder border = new WorldBorder();
    private long worldTime;
    private long totalWorldTime;

    public World(WorldProvider provider) {
        this.field_73011_w = provider;
    }

    public long func_82737_E() { return totalWorldTime; }
    public long func_72820_D() { return worldTime; }
    public void func_72877_b(long time) { worldTime = time; }
    public int func_72940_L() { return 256; }
    public WorldBorder func_175723_af() { return border; }

    /** One game tick: both clocks move on. */
    public void tick() {
        totalWorldTime++;
        worldTime++;
    }

    /** Day from dawn (0) until dusk (12542), and again from 23460. */
    public boolean func_72935_r() {
        long time = worldTime % 24000L;
        return time < 12542L || time >= 23460L;
    }

    public IBlockState func_180495_p(BlockPos pos) {
        IBlockState state = blocks.get(pos);
        if (state != null) return state;
        int y = pos.func_177956_o();
        return y >= 0 && y <= surfaceY ? Blocks.field_150348_b.func_176223_P() : Blocks.field_150350_a.func_176223_P();
    }

    public boolean func_175656_a(BlockPos pos, IBlockState state) {
        blocks.put(pos, state);
        return true;
    }

    public boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).func_177230_c() == Blocks.field_150350_a;
    }

    /** The first free position above the highest solid or liquid block of the column. */
    public BlockPos func_175672_r(BlockPos pos) {
        for (int y = func_72940_L() - 1; y >= 0; y--) {
            BlockPos at = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
            IBlockState state = func_180495_p(at);
            if (state.func_185904_a().func_76230_c() || state.func_185904_a().func_76224_d()) {
                return at.func_177984_a();
            }
        }
        return new BlockPos(pos.func_177958_n(), 0, pos.func_177952_p());
    }

    public BlockPos func_175694_M() {
        return func_175672_r(new BlockPos(0, 0, 0));
    }
}
