// Stand-in for Minecraft's Blocks (host game): only the blocks this mod names.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of().replaceable()) {
        @Override
        public String toString() {
            return "minecraft:air";
        }
    };
    /** A water source: replaceable, holding water (tests put it where something must be under water). */
    public static final Block WATER = new Block(BlockBehaviour.Properties.of().replaceable()) {
        @Override
        protected FluidState getFluidState(BlockState state) {
            return Fluids.WATER.defaultFluidState();
        }

        @Override
        public String toString() {
            return "minecraft:water";
        }
    };
    /** A plain solid block (tests put it where something must land or collide). */
    public static final Block STONE = new Block(BlockBehaviour.Properties.of()) {
        @Override
        public String toString() {
            return "minecraft:stone";
        }
    };
}
