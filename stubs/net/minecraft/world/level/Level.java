// Stand-in for Minecraft's Level (host game): a plain in-memory world. It holds entities (by id and UUID),
// block states and block entities by position, game time, game rules and teams, and records sounds and particles.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level implements BlockGetter {
    /**
     * These are fixed for every level, with MAX exclusive; the game takes the build range from the
     * dimension type, and these are the overworld's bounds.
     */
    public static final int MIN_BUILD_HEIGHT = -64;
    public static final int MAX_BUILD_HEIGHT = 320;

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();

    private final Map<Integer, Entity> entitiesById = new LinkedHashMap<>();
    private final Map<UUID, Entity> entitiesByUuid = new HashMap<>();
    private final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final Scoreboard scoreboard = new Scoreboard();
    private long gameTime;

    /** Sounds played, in order. */
    public final List<PlayedSound> sounds = new ArrayList<>();
    /** Particles added, in order. */
    public final List<AddedParticle> particles = new ArrayList<>();

    public record PlayedSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                              float volume, float pitch) {
    }

    public record AddedParticle(ParticleOptions particle, boolean force, double x, double y, double z,
                                double dx, double dy, double dz) {
    }

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public MinecraftServer getServer() {
        return null;
    }

    public GameRules getGameRules() {
        return gameRules;
    }

    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    public long getGameTime() {
        return gameTime;
    }

    // ---- running the world ----

    /**
     * One game tick: each entity that rides nothing ticks (then its passengers), each block entity
     * with a ticker ticks, removed entities leave, and game time advances.
     */
    public void tick() {
        for (Entity entity : new ArrayList<>(entitiesById.values())) {
            if (entity.isRemoved() || entity.isPassenger()) {
                continue;
            }
            entity.setOldPosAndRot();
            entity.tickCount++;
            entity.tick();
            for (Entity passenger : entity.getPassengers()) {
                tickPassenger(entity, passenger);
            }
        }
        for (BlockEntity blockEntity : new ArrayList<>(blockEntities.values())) {
            if (!blockEntity.isRemoved()) {
                tickBlockEntity(blockEntity);
            }
        }
        // Removed entities stay in both maps until here, and the entity getters skip them
        // meanwhile; the game drops an entity from its lookups as soon as it is removed.
        entitiesById.values().removeIf(Entity::isRemoved);
        entitiesByUuid.values().removeIf(Entity::isRemoved);
        gameTime++;
    }

    protected void tickPassenger(Entity vehicle, Entity passenger) {
        if (passenger.isRemoved() || passenger.getVehicle() != vehicle) {
            passenger.stopRiding();
            return;
        }
        passenger.setOldPosAndRot();
        passenger.tickCount++;
        passenger.rideTick();
        for (Entity next : passenger.getPassengers()) {
            tickPassenger(passenger, next);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        BlockState state = getBlockState(pos);
        // The ticker is asked of the current state on every tick; the game keeps one ticker per
        // block entity and renews it only when the block entity is added or its state changes.
        BlockEntityTicker<T> ticker = state.getTicker(this, (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) {
            ticker.tick(this, pos, state, blockEntity);
        }
    }

    // ---- entities ----

    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entitiesByUuid.containsKey(entity.getUUID())) {
            return false;
        }
        entitiesById.put(entity.getId(), entity);
        entitiesByUuid.put(entity.getUUID(), entity);
        return true;
    }

    public Entity getEntity(int id) {
        Entity entity = entitiesById.get(id);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    public Entity getEntity(UUID uuid) {
        Entity entity = entitiesByUuid.get(uuid);
        return entity == null || entity.isRemoved() ? null : entity;
    }

    public Player getPlayerByUUID(UUID uuid) {
        return getEntity(uuid) instanceof Player player ? player : null;
    }

    /** Live entities other than except whose box meets the given box and that pass the filter. */
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : entitiesById.values()) {
            if (entity != except && !entity.isRemoved() && intersects(entity.getBoundingBox(), box)
                    && filter.test(entity)) {
                list.add(entity);
            }
        }
        return list;
    }

    /** Live entities of the class whose box meets the given box and that pass the filter. */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity entity : entitiesById.values()) {
            if (cls.isInstance(entity) && !entity.isRemoved() && intersects(entity.getBoundingBox(), box)
                    && filter.test(cls.cast(entity))) {
                list.add(cls.cast(entity));
            }
        }
        return list;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> cls, AABB box) {
        return getEntitiesOfClass(cls, box, e -> true);
    }

    /** Live entities in the order they were added (for levels that search the whole world). */
    protected List<Entity> liveEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity entity : entitiesById.values()) {
            if (!entity.isRemoved()) {
                list.add(entity);
            }
        }
        return list;
    }

    private static boolean intersects(AABB a, AABB b) {
        return a.minX < b.maxX && a.maxX > b.minX && a.minY < b.maxY && a.maxY > b.minY
                && a.minZ < b.maxZ && a.maxZ > b.minZ;
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        // Positions outside the build height read as plain air, since setBlock never stores a
        // state there; the game returns void air for them.
        BlockState state = blockStates.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    /**
     * Replaces the state at pos. When the block changes, the old state's onRemove runs, the old
     * block entity goes, and a block that makes block entities gets a new one.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // The flags are ignored: the new state's onPlace, neighbour and shape updates and client
        // sync never run here, unlike the game's setBlock.
        if (isOutsideBuildHeight(pos)) {
            return false;
        }
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) {
            return false;
        }
        if (state.isAir()) {
            blockStates.remove(pos);
        } else {
            blockStates.put(pos, state);
        }
        old.onRemove(this, pos, state, false);
        if (old.getBlock() != state.getBlock()) {
            removeBlockEntity(pos);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
                if (blockEntity != null) {
                    setBlockEntity(blockEntity);
                }
            }
        } else if (getBlockEntity(pos) != null) {
            getBlockEntity(pos).setBlockState(state);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(this);
        blockEntities.put(blockEntity.getBlockPos().immutable(), blockEntity);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity blockEntity = blockEntities.remove(pos);
        if (blockEntity != null) {
            blockEntity.setRemoved();
        }
    }

    /** Clients would redraw the block; nothing to do here. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /** The whole stand-in world is loaded. */
    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < MIN_BUILD_HEIGHT || pos.getY() >= MAX_BUILD_HEIGHT;
    }

    public int getMaxBuildHeight() {
        return MAX_BUILD_HEIGHT;
    }

    /** The y above the highest block that is not air in the column (the bottom when empty). */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and every stored block counts, fluids included, because
        // setBlock never stores air; in the game each heightmap type counts only some blocks.
        int top = MIN_BUILD_HEIGHT;
        for (BlockPos pos : blockStates.keySet()) {
            if (pos.getX() == x && pos.getZ() == z && pos.getY() + 1 > top) {
                top = pos.getY() + 1;
            }
        }
        return top;
    }

    /** True when no solid block meets the box (entities do not count here). */
    public boolean noCollision(Entity entity, AABB box) {
        // Each solid block counts as a full cube whatever its shape, and waterlogged blocks count
        // as open; the game tests real collision shapes, entities that have them and the world
        // border.
        for (Map.Entry<BlockPos, BlockState> entry : blockStates.entrySet()) {
            BlockPos pos = entry.getKey();
            if (isSolid(entry.getValue()) && pos.getX() + 1 > box.minX && pos.getX() < box.maxX
                    && pos.getY() + 1 > box.minY && pos.getY() < box.maxY
                    && pos.getZ() + 1 > box.minZ && pos.getZ() < box.maxZ) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks the ray through the block grid and returns the first face of a solid block (not air,
     * no fluid) it enters, or a miss at the end point.
     */
    public BlockHitResult clip(ClipContext context) {
        // Each solid block is hit as a full cube, and the ClipContext block and fluid modes are
        // never read; the game clips against the shape each block gives for the chosen mode and
        // stops on fluids as the mode asks.
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 d = to.subtract(from);
        int x = (int) Math.floor(from.x);
        int y = (int) Math.floor(from.y);
        int z = (int) Math.floor(from.z);
        int endX = (int) Math.floor(to.x);
        int endY = (int) Math.floor(to.y);
        int endZ = (int) Math.floor(to.z);
        int stepX = d.x > 0 ? 1 : -1;
        int stepY = d.y > 0 ? 1 : -1;
        int stepZ = d.z > 0 ? 1 : -1;
        double deltaX = d.x == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / d.x);
        double deltaY = d.y == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / d.y);
        double deltaZ = d.z == 0 ? Double.POSITIVE_INFINITY : Math.abs(1.0 / d.z);
        double tX = d.x == 0 ? Double.POSITIVE_INFINITY : (d.x > 0 ? x + 1 - from.x : from.x - x) * deltaX;
        double tY = d.y == 0 ? Double.POSITIVE_INFINITY : (d.y > 0 ? y + 1 - from.y : from.y - y) * deltaY;
        double tZ = d.z == 0 ? Double.POSITIVE_INFINITY : (d.z > 0 ? z + 1 - from.z : from.z - z) * deltaZ;

        BlockPos start = new BlockPos(x, y, z);
        if (isSolid(getBlockState(start))) {
            return new BlockHitResult(from, nearest(d.scale(-1)), start, true);
        }
        double t;
        Direction face;
        while (x != endX || y != endY || z != endZ) {
            if (tX <= tY && tX <= tZ) {
                if (tX > 1.0) {
                    break;
                }
                t = tX;
                x += stepX;
                tX += deltaX;
                face = stepX > 0 ? Direction.WEST : Direction.EAST;
            } else if (tY <= tZ) {
                if (tY > 1.0) {
                    break;
                }
                t = tY;
                y += stepY;
                tY += deltaY;
                face = stepY > 0 ? Direction.DOWN : Direction.UP;
            } else {
                if (tZ > 1.0) {
                    break;
                }
                t = tZ;
                z += stepZ;
                tZ += deltaZ;
                face = stepZ > 0 ? Direction.NORTH : Direction.SOUTH;
            }
            BlockPos pos = new BlockPos(x, y, z);
            if (isSolid(getBlockState(pos))) {
                return new BlockHitResult(from.add(d.scale(t)), face, pos, false);
            }
        }
        return BlockHitResult.miss(to, nearest(d), BlockPos.containing(to.x, to.y, to.z));
    }

    /** Solid for collisions and rays: not air and holding no fluid (water is passed through). */
    private static boolean isSolid(BlockState state) {
        return !state.isAir() && state.getFluidState().isEmpty();
    }

    /** The direction along the largest component of v. */
    private static Direction nearest(Vec3 v) {
        double ax = Math.abs(v.x);
        double ay = Math.abs(v.y);
        double az = Math.abs(v.z);
        if (ax >= ay && ax >= az) {
            return v.x >= 0 ? Direction.EAST : Direction.WEST;
        }
        if (ay >= az) {
            return v.y >= 0 ? Direction.UP : Direction.DOWN;
        }
        return v.z >= 0 ? Direction.SOUTH : Direction.NORTH;
    }

    // ---- records of what has no visible effect here ----

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new PlayedSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source,
                volume, pitch));
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new AddedParticle(particle, false, x, y, z, dx, dy, dz));
    }

    public void addAlwaysVisibleParticle(ParticleOptions particle, boolean force, double x, double y, double z,
                                         double dx, double dy, double dz) {
        particles.add(new AddedParticle(particle, force, x, y, z, dx, dy, dz));
    }
}
