// Stand-in for Forge's DimensionManager (not Forge's code): the three vanilla dimensions.
package net.minecraftforge.common;

import net.minecraft.world.DimensionType;

public class DimensionManager {
    public static DimensionType getProviderType(int dim) {
        for (DimensionType type : DimensionType.values()) {
            if (type.func_186068_a() == dim) return type;
        }
        return null;
    }
}
