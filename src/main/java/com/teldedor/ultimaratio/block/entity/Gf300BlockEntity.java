/*
 * Runs a radar on the server that switches itself on and off by stored energy, turns a sector
 * around its position and scans that sector for vehicles and living entities on behalf of its
 * owner. Each serverTick reads the block state's POWERED flag and the stored energy, then either
 * changes the flag, or, while running, spends energy, advances the rotation counter and scans. The
 * mode in funcType scales the rotation time, the energy cost and the scan ranges. Other parts of
 * the multiblock hand out the controller's energy storage. The menu reads and writes energy, mode,
 * power and tick through dataAccess, and the same fields are saved to NBT and sent to clients by
 * sync().
 */
package com.teldedor.ultimaratio.block.entity;

import com.atsuishio.superbwarfare.block.entity.FuMO25BlockEntity;
import com.atsuishio.superbwarfare.init.ModSounds;
import com.atsuishio.superbwarfare.network.dataslot.ContainerEnergyData;
import com.atsuishio.superbwarfare.tools.RadarScanner;
import com.atsuishio.superbwarfare.tools.SeekTool;
import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;
import com.teldedor.ultimaratio.block.Gf300Block;
import com.teldedor.ultimaratio.inventory.Gf300Menu;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Радар GF-300: запас энергии, режим работы ({@link FuMO25BlockEntity.FuncType} из Superb Warfare),
 * вращение по циклу и сканирование техники и живых существ от имени владельца.
 */
public class Gf300BlockEntity extends BlockEntity implements MenuProvider {

    /**
     * Sector width in degrees, passed next to the current azimuth to both the vehicle and the
     * living scan.
     */
    private static final double SWEEP_ANGLE = 150.0;

    /**
     * Other parts of the multiblock expose the controller's storage instead of their own, see
     * getEnergyCapability.
     */
    private final EnergyStorage energy = new EnergyStorage(1_000_000);

    private FuMO25BlockEntity.FuncType funcType = FuMO25BlockEntity.FuncType.NORMAL;
    /**
     * Copy of the block state's POWERED flag, kept for the menu and for saving; serverTick decides
     * from the block state, not from this field.
     */
    private boolean powered;
    /**
     * Rotation step; serverTick wraps it into 1..cycleTicks() after every tick, so a loaded 0
     * becomes cycleTicks().
     */
    private int tick;
    @Nullable
    private UUID ownerUUID;

    /** Инстанс запечённой модели для рендера. */
    @Nullable
    public BakedModelInstance modelInstance;

    public Gf300BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    private Gf300Block radar() {
        return (Gf300Block) getBlockState().getBlock();
    }

    public int cycleTicks() {
        // Example: cycleTicks 80 and wideSlowdown 2 give a 160-tick turn in WIDER mode and 80 in
        // every other mode.
        return radar().cycleTicks * (funcType == FuMO25BlockEntity.FuncType.WIDER ? radar().wideSlowdown : 1);
    }

    public float degreesPerTick() {
        // With a 72-tick cycle the sector turns 5 degrees per tick, so ticks 1..72 map to azimuths
        // 5..360.
        return 360F / cycleTicks();
    }

    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    public void setOwnerUUID(@Nullable UUID uuid) {
        this.ownerUUID = uuid;
        // Marks the entity dirty so the new owner is written by saveAdditional.
        setChanged();
    }

    public int getTick() {
        return tick;
    }

    // ─── Серверный тик ──────────────────────────────────────────────────────

    /** Вращает радар, расходует энергию, переключает POWERED и сканирует от имени владельца. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, Gf300BlockEntity be) {
        int energy = be.energy.getEnergyStored();
        boolean powered = state.getValue(Gf300Block.POWERED);

        // The counter moves before the energy check, so even the tick that switches the radar off
        // advances it, and sync() pushes the new value to clients on every powered tick.
        if (powered) { be.tick++; be.sync(); }

        // Read once and also used by the wrap loops at the end; it must be positive or those loops
        // never end. Example: cycle 40, tick 40 becomes 41 here and wraps back to 1.
        int cycle = be.cycleTicks();
        // WIDER mode costs four times the block's energyCost per tick.
        int needEnergy = be.radar().energyCost * (be.funcType == FuMO25BlockEntity.FuncType.WIDER ? 4 : 1);

        if (energy < needEnergy) {
            if (powered) {
                level.setBlockAndUpdate(pos, state.setValue(Gf300Block.POWERED, false));
                level.playSound(null, pos, ModSounds.RADAR_SEARCH_END.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                be.powered = false;
                setChanged(level, pos, state);
            }
        } else {
            if (!powered) {
                // Starting needs at least 64,000 stored, so a radar that stopped for lack of
                // energy stays off until it has recharged to that level.
                if (energy >= 64 * 1000) {
                    level.setBlockAndUpdate(pos, state.setValue(Gf300Block.POWERED, true));
                    level.playSound(null, pos, ModSounds.RADAR_SEARCH_START.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                    be.powered = true;
                    setChanged(level, pos, state);
                }
            } else {
                // Energy was checked against needEnergy above, so this extraction takes the full
                // cost.
                be.energy.extractEnergy(needEnergy, false);

                // Because tick stays in 1..cycle and is incremented first, it equals cycle once
                // per turn, so the idle sound plays once each rotation.
                if (be.tick == cycle) {
                    level.playSound(null, pos, ModSounds.RADAR_SEARCH_IDLE.get(), SoundSource.BLOCKS, 1.0F, 1.0F);
                }
                // Runs on every 100th game tick; the 110-tick glow outlasts that interval, so
                // targets keep glowing while the mode stays on.
                if (level.getGameTime() % 100 == 0) be.setGlowEffect();

                // Сканирование идёт от имени владельца, пока он в игре.
                if (be.ownerUUID != null && level instanceof ServerLevel sl) {
                    // If the owner is offline the radar keeps spending energy and turning but does
                    // not scan.
                    Player owner = level.getPlayerByUUID(be.ownerUUID);
                    if (owner != null) {
                        scanEntities(sl, pos, be, owner);
                    }
                }
            }
        }

        while (be.tick > cycle) be.tick -= cycle;
        while (be.tick <= 0) be.tick += cycle;
    }

    private void setGlowEffect() {
        // Only the GLOW mode applies the effect.
        if (funcType != FuMO25BlockEntity.FuncType.GLOW || level == null) return;
        SeekTool.getEntitiesWithinRange(worldPosition, level, 64).forEach(e -> {
            if (e instanceof LivingEntity living) {
                living.addEffect(new MobEffectInstance(MobEffects.GLOWING, 110, 0, true, false));
            }
        });
    }

    /**
     * Сканирует сектор по текущему азимуту: сначала технику, затем живых существ,
     * и отправляет отфильтрованные результаты клиентам от имени игрока.
     */
    private static void scanEntities(ServerLevel level, BlockPos pos, Gf300BlockEntity be, Player player) {
        boolean wider = be.funcType == FuMO25BlockEntity.FuncType.WIDER;
        Gf300Block radar = be.radar();
        // Scan origin is the horizontal center of the block, raised by the radar's sizeY plus half
        // a block.
        Vec3 center = new Vec3(pos.getX() + 0.5, pos.getY() + radar.sizeY + 0.5, pos.getZ() + 0.5);
        float azimuth = be.tick * be.degreesPerTick();
        // Built from the position, so each radar block sends results under its own id.
        String sourceId = "block_" + pos.getX() + "_" + pos.getY() + "_" + pos.getZ();

        // In WIDER mode the vehicle range doubles.
        RadarScanner.RadarConfig vehicleConfig = new RadarScanner.RadarConfig(
                player, center, (wider ? 2 : 1) * radar.range.get().doubleValue(),
                SWEEP_ANGLE, azimuth, 0.0,
                RadarScanner.SearchType.VEHICLES, null, null,
                true, true, sourceId, true);
        // Only the vehicle config goes through sendRadarConfig; the living scan skips that call.
        RadarScanner.INSTANCE.sendRadarConfig(vehicleConfig, level);
        var vehicleBlips = RadarScanner.INSTANCE.scan(level, vehicleConfig);
        // Blips are filtered by the radar's kind before sending; sharing with teammates follows
        // the config flag.
        radar.kind.filter(level, vehicleBlips).sendToClients(player, level, vehicleConfig.getShareWithTeammates());

        // In WIDER mode the living range is 96 instead of 128 times livingMult, so it shrinks
        // while the vehicle range grows.
        RadarScanner.RadarConfig livingConfig = new RadarScanner.RadarConfig(
                player, center, (wider ? 96 : 128) * radar.livingMult,
                SWEEP_ANGLE, azimuth, 0.0,
                RadarScanner.SearchType.LIVING, null, null,
                true, true, sourceId, true);
        var livingBlips = RadarScanner.INSTANCE.scan(level, livingConfig);
        radar.kind.filter(level, livingBlips).sendToClients(player, level, livingConfig.getShareWithTeammates());
    }

    public void sync() {
        if (level != null && !level.isClientSide) {
            this.setChanged();
            // Flag 3 sends the update to clients, which then receive the full tag from
            // getUpdateTag.
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public Component getDisplayName() {
        return Component.empty();
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int index, Inventory inv, Player player) {
        if (level == null) return null;
        // dataAccess is passed along so the menu works on this entity's live values.
        return new Gf300Menu(index, inv, ContainerLevelAccess.create(level, worldPosition), dataAccess);
    }

    @Nullable
    public IEnergyStorage getEnergyCapability() {
        BlockState state = getBlockState();
        // The controller uses its own storage; any other part returns the controller's if that is
        // loaded, otherwise null.
        if (Gf300Block.isController(state)) return energy;
        if (level != null && state.getBlock() instanceof Gf300Block
                && level.getBlockEntity(Gf300Block.controllerPos(worldPosition, state)) instanceof Gf300BlockEntity ctrl) {
            return ctrl.energy;
        }
        return null;
    }

    // Данные для меню: энергия, режим, включённость, тик вращения.
    private final ContainerEnergyData dataAccess = new ContainerEnergyData() {
        @Override
        public long get(int key) {
            // Key 0 is energy, 1 the mode ordinal, 2 power as 1 or 0, and 3 the rotation tick.
            return switch (key) {
                case 0 -> energy.getEnergyStored();
                case 1 -> funcType.ordinal();
                case 2 -> powered ? 1L : 0L;
                case 3 -> tick;
                default -> 0L;
            };
        }

        @Override
        public void set(int key, long value) {
            switch (key) {
                // Adds the value to the stored energy instead of replacing it, up to the free
                // capacity.
                case 0 -> energy.receiveEnergy((int) value, false);
                case 1 -> funcType = FuMO25BlockEntity.FuncType.values()[(int) value];
                case 2 -> powered = value == 1L;
                case 3 -> tick = (int) value;
                default -> {}
            }
        }

        @Override
        public int getCount() {
            // Key 4 falls into the default branch and always reads 0.
            return 5;
        }
    };

    // ─── NBT ─────────────────────────────────────────────────────────────────

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains("Energy")) {
            energy.deserializeNBT(registries, tag.get("Energy"));
        }
        // Clamps the stored mode index into range, e.g. 7 with four modes gives 3 and a negative
        // value gives 0; a missing Type reads as 0.
        funcType = FuMO25BlockEntity.FuncType.values()[
                Math.max(0, Math.min(tag.getInt("Type"), FuMO25BlockEntity.FuncType.values().length - 1))];
        powered = tag.getBoolean("Powered");
        tick = tag.getInt("Tick");
        // Without a stored owner the current ownerUUID is left unchanged.
        if (tag.hasUUID("OwnerUUID")) {
            ownerUUID = tag.getUUID("OwnerUUID");
        }
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Energy", energy.serializeNBT(registries));
        tag.putInt("Type", funcType.ordinal());
        tag.putBoolean("Powered", powered);
        tag.putInt("Tick", tick);
        if (ownerUUID != null) tag.putUUID("OwnerUUID", ownerUUID);
    }

    @NotNull
    @Override
    public CompoundTag getUpdateTag(@NotNull HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Reuses the full save, so clients receive energy, mode, power, tick and owner.
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
