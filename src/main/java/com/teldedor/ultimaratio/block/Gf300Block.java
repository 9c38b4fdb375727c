/*
 * Builds a radar grid of up to 3 by 3 by 6 cells from one placed block, and each cell keeps its
 * cell coordinate and the shared facing in its state. The clicked position becomes the controller
 * cell. forEachCell turns the facing-relative grid into world positions, and any cell finds the
 * controller again through controllerPos, so breaking one cell clears the rest and a right click
 * reaches the controller's block entity. Collision and outline shapes come from one pixel hitbox,
 * cut or offset per cell and cached per facing and cell.
 */
package com.teldedor.ultimaratio.block;

import com.atsuishio.superbwarfare.block.FuMO25Block;
import com.atsuishio.superbwarfare.tools.SeekTool;
import com.mojang.serialization.MapCodec;
import com.teldedor.ultimaratio.block.entity.Gf300BlockEntity;
import com.teldedor.ultimaratio.entity.RealisticRadar;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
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
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A radar as a multiblock, driven by plain fields (size, controller cell,
 * hitbox, block entity type, timing, energy and range).
 *
 * Every cell stores its cell coordinate in its state.
 */
public class Gf300Block extends BaseEntityBlock {

    /**
     * The codec returns this very instance rather than building a new block, so the configured
     * fields survive.
     */
    private final MapCodec<Gf300Block> codec = MapCodec.unit(() -> this);

    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    public static final BooleanProperty POWERED = FuMO25Block.POWERED;
    /** Cell column. */
    public static final IntegerProperty CX = IntegerProperty.create("cx", 0, 2);
    /** Cell layer. */
    public static final IntegerProperty CY = IntegerProperty.create("cy", 0, 2);
    /** Cell row. */
    public static final IntegerProperty CZ = IntegerProperty.create("cz", 0, 5);

    /**
     * Grid size in cells. The CX, CY and CZ ranges cap it at 3, 3 and 6, and setValue throws for a
     * coordinate past its property's range.
     */
    public final int sizeX, sizeY, sizeZ;
    /** Cell carrying the body model and the ticking block entity. */
    public final int ctrlX, ctrlY, ctrlZ;

    /** The GF300 hitbox boxes in pixels, relative to the plant's centre. */
    public static final double[][] GF300_HITBOX = {
            {-21, 0, -48.125, 21, 35, 49.875},
            {-6, 5, -52.125, 6, 20, -48.125},
    };

    /**
     * Each row is {minX, minY, minZ, maxX, maxY, maxZ} in pixels, 16 to a block. X and Z are
     * facing-relative and measured from the grid's centre, and Y is measured from the bottom
     * layer's floor.
     */
    private final double[][] hitbox;
    private final Supplier<BlockEntityType<Gf300BlockEntity>> beType;

    /**
     * Tuning values read elsewhere; range is a supplier, so it is read when called rather than
     * fixed at construction.
     */
    public final int cycleTicks;
    public final int wideSlowdown;
    public final int energyCost;
    public final Supplier<Double> range;
    public final double livingMult;
    /** Which kind of target this radar reports in "realistic radar" mode. */
    public final RealisticRadar kind;
    /**
     * Lazy shape caches with one slot per facing and cell: collisions hold the shapes cut to each
     * cell, and outlines hold the whole hitbox placed relative to each cell.
     */
    private final VoxelShape[] collisions;
    private final VoxelShape[] outlines;

    public Gf300Block(int[] size, int[] ctrl, double[][] hitbox,
                      Supplier<BlockEntityType<Gf300BlockEntity>> beType,
                      int cycleTicks, int wideSlowdown, int energyCost,
                      Supplier<Double> range, double livingMult, RealisticRadar kind) {
        // PushReaction.BLOCK stops pistons from moving single cells, and the cells neither block
        // the view nor suffocate.
        super(BlockBehaviour.Properties.of()
                .sound(SoundType.METAL).strength(3.0F).noOcclusion()
                .pushReaction(PushReaction.BLOCK)
                .isViewBlocking((s, l, p) -> false)
                .isSuffocating((s, l, p) -> false));
        this.sizeX = size[0]; this.sizeY = size[1]; this.sizeZ = size[2];
        this.ctrlX = ctrl[0]; this.ctrlY = ctrl[1]; this.ctrlZ = ctrl[2];
        // The factor 4 covers the four horizontal facings.
        this.collisions = new VoxelShape[sizeX * sizeY * sizeZ * 4];
        this.outlines = new VoxelShape[sizeX * sizeY * sizeZ * 4];
        // The default state is the controller cell, so the state from getStateForPlacement already
        // marks the clicked block as the controller.
        this.registerDefaultState(this.stateDefinition.any()
                .setValue(FACING, Direction.NORTH).setValue(POWERED, false)
                .setValue(CX, ctrlX).setValue(CY, ctrlY).setValue(CZ, ctrlZ));
        this.hitbox = hitbox;
        this.beType = beType;
        this.cycleTicks = cycleTicks;
        this.wideSlowdown = wideSlowdown;
        this.energyCost = energyCost;
        this.range = range;
        this.livingMult = livingMult;
        this.kind = kind;
    }

    // ========= Facing rotation =========

    /** Facing-relative {X,Z} onto world X. */
    private static double worldX(Direction facing, double dx, double dz) {
        // NORTH is the identity, SOUTH turns half round, and WEST and EAST are quarter turns.
        // Facing east, relative (dx 1, dz 0) maps to world Z +1, and (dx 0, dz 1) maps to world X
        // -1.
        return switch (facing) {
            case SOUTH -> -dx; case WEST -> dz; case EAST -> -dz; default -> dx;
        };
    }

    /** Facing-relative {X,Z} onto world Z. */
    private static double worldZ(Direction facing, double dx, double dz) {
        return switch (facing) {
            case SOUTH -> -dz; case WEST -> -dx; case EAST -> dx; default -> dz;
        };
    }

    private static BlockPos shift(BlockPos base, Direction facing, int dx, int dy, int dz) {
        // The int casts are exact, because the inputs are whole numbers that the switch only
        // negates or swaps.
        return base.offset((int) worldX(facing, dx, dz), dy, (int) worldZ(facing, dx, dz));
    }

    public static boolean isController(BlockState state) {
        if (!(state.getBlock() instanceof Gf300Block b)) return false;
        // Any state of another block gives false; otherwise the stamped cell must equal this
        // block's controller cell.
        return state.getValue(CX) == b.ctrlX && state.getValue(CY) == b.ctrlY && state.getValue(CZ) == b.ctrlZ;
    }

    /** The controller block of the multiblock. */
    public static BlockPos controllerPos(BlockPos pos, BlockState state) {
        // Callers must pass a Gf300Block state, or the cast throws.
        Gf300Block b = (Gf300Block) state.getBlock();
        // Steps by the rotated coordinate difference. With the controller at (1,0,2) and the cell
        // at (0,0,0), facing north gives offset (1,0,2), and facing south gives (-1,0,-2).
        return shift(pos, state.getValue(FACING),
                b.ctrlX - state.getValue(CX), b.ctrlY - state.getValue(CY), b.ctrlZ - state.getValue(CZ));
    }

    @FunctionalInterface
    private interface CellVisitor {
        void visit(BlockPos pos, BlockState cellState);
    }

    /** Runs {@code visitor} over every cell, with the coordinate cell already stamped in. */
    private void forEachCell(BlockPos ctrl, BlockState state, CellVisitor visitor) {
        Direction facing = state.getValue(FACING);
        for (int cx = 0; cx < sizeX; cx++) {
            for (int cy = 0; cy < sizeY; cy++) {
                for (int cz = 0; cz < sizeZ; cz++) {
                    // Each cell's position is the controller position plus the rotated difference,
                    // the inverse of controllerPos.
                    BlockPos p = shift(ctrl, facing, cx - ctrlX, cy - ctrlY, cz - ctrlZ);
                    // The cell state is derived from the given one, so it keeps the facing and
                    // POWERED.
                    visitor.visit(p, state.setValue(CX, cx).setValue(CY, cy).setValue(CZ, cz));
                }
            }
        }
    }

    // ========= Placement, breaking, use =========

    @Override
    @Nullable
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        BlockState base = this.defaultBlockState().setValue(FACING, ctx.getHorizontalDirection());
        Level level = ctx.getLevel();
        BlockPos ctrl = ctx.getClickedPos();
        // A one-slot array lets the lambda set the result, since captured locals must be
        // effectively final.
        boolean[] free = {true};
        forEachCell(ctrl, base, (p, s) -> {
            // Every cell must lie within the build height. Every cell other than the clicked one
            // must also be replaceable; the clicked cell is the controller being placed.
            if (level.isOutsideBuildHeight(p)
                    || (!p.equals(ctrl) && !level.getBlockState(p).canBeReplaced()))
                free[0] = false;
        });
        // Null cancels the placement, so no partial grid is ever placed.
        return free[0] ? base : null;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Cells are written only on the server.
        if (level.isClientSide) return;
        forEachCell(pos, state, (p, s) -> {
            // The controller already stands at pos, so it is skipped. Flag 3 updates neighbours
            // and syncs clients.
            if (!p.equals(pos)) level.setBlock(p, s, 3);
        });
        // The owner goes on the block entity at the controller position; with no placer, no owner
        // is set.
        if (placer != null && level.getBlockEntity(pos) instanceof Gf300BlockEntity be) {
            be.setOwnerUUID(placer.getUUID());
        }
    }

    @Override
    public void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moved) {
        // The block check lets state-only changes such as POWERED flips keep the other cells.
        if (!state.is(newState.getBlock()) && !level.isClientSide) {
            // Any cell may be broken; the clearing always starts from the controller found through
            // it.
            BlockPos ctrl = controllerPos(pos, state);
            forEachCell(ctrl, state, (p, s) -> {
                // The broken cell is skipped, and is(this) matches only this exact radar instance,
                // so another block standing in a cell is kept.
                if (!p.equals(pos) && level.getBlockState(p).is(this))
                    level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
            });
        }
        super.onRemove(state, level, pos, newState, moved);
    }

    /** Right click opens the GUI. A player the online owner is not friendly with is refused. */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // The client only reports success; the menu is opened from the server.
        if (level.isClientSide) return InteractionResult.SUCCESS;
        // Whatever cell was clicked, the controller's block entity is used. If it has none,
        // nothing opens, but the click is still consumed.
        if (level.getBlockEntity(controllerPos(pos, state)) instanceof Gf300BlockEntity be) {
            UUID owner = be.getOwnerUUID();
            // The owner and anyone at an unowned radar get in, and so does anyone while the owner
            // is offline. Otherwise IS_FRIENDLY decides, with the owner passed first.
            if (owner != null && !owner.equals(player.getUUID())) {
                Player op = level.getPlayerByUUID(owner);
                if (op != null && !SeekTool.IS_FRIENDLY.test(op, player)) return InteractionResult.FAIL;
            }
            player.openMenu(be);
        }
        return InteractionResult.CONSUME;
    }

    // ========= Shape =========

    /** Builds one cell's part of the hitbox; {@code clamp} cuts it to the cell for collision. */
    private VoxelShape hitboxShape(Direction facing, int cx, int cy, int cz, boolean clamp) {
        VoxelShape shape = Shapes.empty();
        for (double[] b : hitbox) {
            // ox and oz give this cell's corner relative to the grid centre. For the GF300 first
            // box with sizeX 3 and cx 0, ox is -1.5, x0 = -21/16 + 1.5 = 0.1875 and x1 = 21/16 +
            // 1.5 = 2.8125, clamped to 0.1875..1.
            double ox = cx - sizeX / 2.0, oz = cz - sizeZ / 2.0;
            double x0 = b[0] / 16.0 - ox, x1 = b[3] / 16.0 - ox;
            // Y is not centred: layer cy starts cy blocks above the hitbox floor.
            double y0 = b[1] / 16.0 - cy, y1 = b[4] / 16.0 - cy;
            double z0 = b[2] / 16.0 - oz, z1 = b[5] / 16.0 - oz;
            // Collision shapes are cut to the unit cell, and boxes that miss the cell are dropped.
            // Outlines skip this, so any cell shows the whole hitbox.
            if (clamp) {
                x0 = Math.max(x0, 0); y0 = Math.max(y0, 0); z0 = Math.max(z0, 0);
                x1 = Math.min(x1, 1); y1 = Math.min(y1, 1); z1 = Math.min(z1, 1);
                if (x0 >= x1 || y0 >= y1 || z0 >= z1) continue;
            }
            // Rotates about the cell centre by taking off 0.5, rotating with the facing and adding
            // 0.5 back. Corners can swap, hence the min and max below.
            double ax = worldX(facing, x0 - 0.5, z0 - 0.5) + 0.5, bx = worldX(facing, x1 - 0.5, z1 - 0.5) + 0.5;
            double az = worldZ(facing, x0 - 0.5, z0 - 0.5) + 0.5, bz = worldZ(facing, x1 - 0.5, z1 - 0.5) + 0.5;
            shape = Shapes.or(shape, Shapes.box(Math.min(ax, bx), y0, Math.min(az, bz),
                    Math.max(ax, bx), y1, Math.max(az, bz)));
        }
        return shape;
    }

    /**
     * Each cache must always be paired with the same clamp flag, because its slots are keyed only
     * by facing and cell.
     */
    private VoxelShape cached(VoxelShape[] cache, BlockState state, boolean clamp) {
        Direction facing = state.getValue(FACING);
        int cx = state.getValue(CX), cy = state.getValue(CY), cz = state.getValue(CZ);
        // A coordinate past this radar's size, which the property ranges allow, gets an empty
        // shape instead of an index beyond the array.
        if (cx >= sizeX || cy >= sizeY || cz >= sizeZ) return Shapes.empty();
        // With size 3×3×6, facing north (2D value 2) and cell (1,0,2): ((2·3+1)·3+0)·6+2 = 128,
        // within the 216 slots.
        int i = ((facing.get2DDataValue() * sizeX + cx) * sizeY + cy) * sizeZ + cz;
        if (cache[i] == null) cache[i] = hitboxShape(facing, cx, cy, cz, clamp);
        return cache[i];
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return cached(collisions, state, true);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) {
        return cached(outlines, state, false);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        // Only the controller draws the model, through its block entity renderer; the other cells
        // are invisible but keep their shapes.
        return isController(state) ? RenderShape.ENTITYBLOCK_ANIMATED : RenderShape.INVISIBLE;
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // Only bottom-layer cells get a block entity; cells on upper layers have none.
        return state.getValue(CY) == 0 ? beType.get().create(pos, state) : null;
    }

    @Override
    @Nullable
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Only the controller ticks, and only on the server.
        if (level.isClientSide || !isController(state)) return null;
        return createTickerHelper(type, beType.get(),
                (lvl, p, s, be) -> Gf300BlockEntity.serverTick(lvl, p, s, be));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return codec;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, POWERED, CX, CY, CZ);
    }
}
