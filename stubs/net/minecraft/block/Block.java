// Stand-in for Minecraft 1.12.2's Block (not the game's code): a block type with one state.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class Block {
    private final Material material;
    private final IBlockState defaultState = new IBlockState() {
        @Override public Block func_177230_c() { return Block.this; }
        @Override public Material func_185904_a() { return material; }
    };

    public Block(Material material) {
        this.material = material;
    }

    public IBlockState func_176223_P() {
        return defaultState;
    }
}
