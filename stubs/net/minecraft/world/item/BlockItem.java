// Stand-in for Minecraft's BlockItem (host game): an item that places its block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    /**
     * The host's placing path: asks the block for its state, puts it into the level, calls
     * setPlacedBy and uses up one item. FAIL when the block refuses.
     */
    public InteractionResult place(BlockPlaceContext context) {
        if (!context.canPlace()) return InteractionResult.FAIL;
        BlockState state = block.getStateForPlacement(context);
        if (state == null) return InteractionResult.FAIL;
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        level.setBlock(pos, state, 11);
        BlockState placed = level.getBlockState(pos);
        if (!placed.is(block)) return InteractionResult.FAIL;
        ItemStack stack = context.getItemInHand();
        block.setPlacedBy(level, pos, placed, context.getPlayer(), stack);
        // Creative mode is not modelled: placing always uses one item.
        stack.shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
