/*
 * Places and removes a two-cell screen as a pair, told apart by the SECOND flag in each cell's
 * state. Placement checks that the cell to the right of the player's facing is free, then the
 * server writes that cell as the second half, and breaking either half clears the other. A right
 * click on either half sends the server player to VsrRemote.openGcs with the first half's
 * position. Only the first half gets a server ticker and a visible model, so the block entity work
 * happens there.
 */
package com.teldedor.ultimaratio.block;

import com.mojang.serialization.MapCodec;
import com.teldedor.ultimaratio.block.entity.GcsBlockEntity;
import com.teldedor.ultimaratio.event.VsrRemote;
import com.teldedor.ultimaratio.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/** The in-game Ground Control Station: a two-block-wide screen. */
public class GcsBlock extends BaseEntityBlock {

    /**
     * The codec ignores the properties it is given and builds a fresh GcsBlock, because the
     * constructor fixes every property itself.
     */
    public static final MapCodec<GcsBlock> CODEC = simpleCodec(p -> new GcsBlock());

    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty POWERED = BlockStateProperties.POWERED;
    /**
     * Screen index from 0 to 2; the default state starts it at 0, and nothing in this class
     * changes it.
     */
    public static final IntegerProperty SCREEN = IntegerProperty.create("screen", 0, 2);
    /** false: the placed half, true: the half beside it (to the right of the facing). */
    public static final BooleanProperty SECOND = BooleanProperty.create("second");

    public GcsBlock() {
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.METAL).strength(3.0F).noOcclusion());
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH)
                .setValue(POWERED, false)
                .setValue(SCREEN, 0)
                .setValue(SECOND, false));
    }

    /** The other half of the screen, relative to {@code pos} (either half works as input). */
    private static BlockPos otherHalf(BlockPos pos, BlockState state) {
        // Right of the facing is its clockwise turn. Facing north, the second half sits one block
        // east of the first, and from the second half the first is one block west.
        Direction right = state.getValue(FACING).getClockWise();
        return state.getValue(SECOND) ? pos.relative(right.getOpposite()) : pos.relative(right);
    }

    /** The first half of the screen (the one that ticks and renders). */
    public static BlockPos firstHalf(BlockPos pos, BlockState state) {
        return state.getValue(SECOND) ? otherHalf(pos, state) : pos;
    }

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState state = this.defaultBlockState().setValue(FACING, ctx.getHorizontalDirection());
        // The clicked position always becomes the first half, so only the cell to its right needs
        // checking.
        BlockPos other = otherHalf(ctx.getClickedPos(), state);
        Level level = ctx.getLevel();
        // Returning null cancels the placement, so the screen is never placed as a lone half
        // against an occupied cell or past the build height.
        return (!level.isOutsideBuildHeight(other) && level.getBlockState(other).canBeReplaced(ctx)) ? state : null;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        if (!level.isClientSide) {
            // Only the server writes the second half. It copies the placed state, so both halves
            // share one facing. Flag 3 sends a block update and syncs the change to clients.
            level.setBlock(otherHalf(pos, state), state.setValue(SECOND, true), 3);
        }
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The block check lets pure state changes such as POWERED or SCREEN flips, which also pass
        // through onRemove, leave the other half alone.
        if (!state.is(newState.getBlock()) && !level.isClientSide) {
            BlockPos other = otherHalf(pos, state);
            // The is(this) test keeps a cell that no longer holds this screen from being cleared.
            if (level.getBlockState(other).is(this)) {
                level.setBlock(other, Blocks.AIR.defaultBlockState(), 3);
            }
        }
        // super must still run, because it removes the block entity at this position.
        super.onRemove(state, level, pos, newState, moved);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (player instanceof ServerPlayer sp) {
            // Either half opens the same station, because the position passed on is always the
            // first half's.
            VsrRemote.openGcs(sp, firstHalf(pos, state));
        }
        // sidedSuccess gives SUCCESS on the client, so the arm swings, and CONSUME on the server.
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // The second half draws nothing; the first half is drawn through its block entity
        // renderer.
        return state.getValue(SECOND) ? RenderShape.INVISIBLE : RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Both halves get a block entity, although only the first one ticks.
        return new GcsBlockEntity(pos, state);
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the first half ticks, and only on the server; createTickerHelper also yields null
        // when the type is not the GCS block entity type.
        return level.isClientSide || state.getValue(SECOND) ? null
                : createTickerHelper(type, ModBlocks.GCS_BE.get(), (lvl, p, s, be) -> GcsBlockEntity.serverTick(lvl, p, s, be));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWERED, SCREEN, SECOND);
    }
}
