/*
 * Teleporter bound to a server world whose two overridden hooks do no work.
 */
package dev.pelneTec.servermod.utils.tp;

import net.minecraft.entity.Entity;
import net.minecraft.world.Teleporter;
import net.minecraft.world.WorldServer;

public class BasicTeleporter extends Teleporter {

    public BasicTeleporter(WorldServer worldIn) {
        super(worldIn);
    }

    /**
     * Empty body: nothing happens to the entity here.
     */
    @Override
    public void func_180266_a(Entity entityIn, float rotationYaw) {

    }

    @Override
    public boolean func_180620_b(Entity entityIn, float rotationYaw) {
        return false;
    }
}
