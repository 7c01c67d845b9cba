// Stand-in for Minecraft 1.12.2's Entity (not the game's code): position, rotation, motion,
// dimension, world, Forge's ForgeData compound and capabilities.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.command.ICommandSender;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.capabilities.Capability;

public abstract class Entity implements ICommandSender {
    public World field_70170_p;
    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70159_w;
    public double field_70181_x;
    public double field_70179_y;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70759_as;
    public int field_71093_bK;
    protected UUID entityUniqueID = UUID.randomUUID();
    private NBTTagCompound entityData = new NBTTagCompound();
    public final Map<Capability<?>, Object> capabilities = new HashMap<>();

    public Entity(World world) {
        this.field_70170_p = world;
        // A null world throws here, while the game's constructor skips the dimension when the
        // world is null.
        this.field_71093_bK = world.field_73011_w.getDimension();
    }

    public UUID func_110124_au() { return entityUniqueID; }
    public BlockPos func_180425_c() { return new BlockPos(field_70165_t, field_70163_u + 0.5, field_70161_v); }
    @Override public World func_130014_f_() { return field_70170_p; }

    @Override
    public MinecraftServer func_184102_h() {
        return field_70170_p instanceof WorldServer ? ((WorldServer) field_70170_p).func_73046_m() : null;
    }

    /**
     * Only these five fields change in this stub; the game also updates the previous positions and
     * the bounding box.
     */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70165_t = x;
        field_70163_u = y;
        field_70161_v = z;
        field_70177_z = yaw;
        field_70125_A = pitch;
    }

    public void func_70634_a(double x, double y, double z) {
        func_70012_b(x, y, z, field_70177_z, field_70125_A);
    }

    public void func_70034_d(float rotation) {
        field_70759_as = rotation;
    }

    public NBTTagCompound getEntityData() {
        return entityData;
    }

    public void setEntityData(NBTTagCompound data) {
        entityData = data;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public <T> T getCapability(Capability<T> capability, @Nullable EnumFacing facing) {
        return (T) capabilities.get(capability);
    }
}
