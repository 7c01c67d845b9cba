// Stand-in for Minecraft 1.12.2's Teleporter (not the game's code): with no portal to find, an
// entity arriving in a world is put on the ground at its coordinates.
package net.minecraft.world;

import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;

public class Teleporter {
    protected final WorldServer field_85192_a;

    public Teleporter(WorldServer world) {
        this.field_85192_a = world;
    }

    public void func_180266_a(Entity entity, float rotationYaw) {
        if (!func_180620_b(entity, rotationYaw)) {
            BlockPos top = field_85192_a.func_175672_r(entity.func_180425_c());
            entity.func_70012_b(entity.field_70165_t, top.func_177956_o(), entity.field_70161_v, rotationYaw, entity.field_70125_A);
        }
    }

    public boolean func_180620_b(Entity entity, float rotationYaw) {
        return false;
    }
}
