package com.teldedor.ultimaratio.block.entity;

import com.github.mcmodderanchor.simplebedrockmodel.v2.common.model.runtime.BakedModelInstance;
import com.teldedor.ultimaratio.block.GcsBlock;
import com.teldedor.ultimaratio.init.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.energy.EnergyStorage;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Двухклеточный блок с запасом энергии. Энергия хранится лишь в первой половине;
 * вторая половина отдаёт тот же запас как {@link IEnergyStorage}.
 *
 * <p>Включённый блок тратит {@link #COST} энергии за тик. Когда энергии меньше {@link #COST},
 * он выключается; снова включается, когда накопится {@link #MIN_ENERGY}.
 */
public class GcsBlockEntity extends BlockEntity {

    /** Энергии списывается за один тик работы. */
    private static final int COST = 5;
    /** Гистерезис старта: столько энергии нужно для повторного включения. */
    private static final int MIN_ENERGY = 200;

    /**
     * Starts empty with capacity 20000; at 5 per tick a full store lasts 4000 ticks.
     */
    private final EnergyStorage energy = new EnergyStorage(20000);

    public GcsBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.GCS_BE.get(), pos, state);
    }

    /** Инстанс запечённой модели для рендера. */
    @Nullable
    public BakedModelInstance modelInstance;

    // ─── Серверный тик ──────────────────────────────────────────────────────

    /** Тратит энергию во включённом состоянии и переключает POWERED по запасу энергии. */
    public static void serverTick(Level level, BlockPos pos, BlockState state, GcsBlockEntity be) {
        boolean powered = state.getValue(GcsBlock.POWERED);
        int energy = be.energy.getEnergyStored();
        // Toggling and spending never happen on the same tick: a tick that flips POWERED extracts
        // nothing. Between 5 and 199 energy an unpowered block stays off, so it cannot flicker on
        // and off at the threshold.
        if ((powered && energy < COST) || (!powered && energy >= MIN_ENERGY)) {
            level.setBlockAndUpdate(pos, state.setValue(GcsBlock.POWERED, !powered));
        } else if (powered) {
            be.energy.extractEnergy(COST, false);
            // Marks the entity dirty so the lowered energy is saved.
            be.setChanged();
        }
    }

    // ─── Capability отдаёт энергоёмкость первой половины ───────────────────

    @Nullable
    public IEnergyStorage getEnergyCapability() {
        BlockState state = getBlockState();
        // Only the first half owns real energy. The second half returns the first half's storage,
        // or null when the level is unset or no GcsBlockEntity is found there.
        if (!state.getValue(GcsBlock.SECOND)) return energy; // первая половина — свой запас
        // Вторая половина проксирует запас первой.
        if (level != null && level.getBlockEntity(GcsBlock.firstHalf(worldPosition, state)) instanceof GcsBlockEntity first) return first.energy;
        return null;
    }

    // ─── NBT ─────────────────────────────────────────────────────────────────

    @Override
    protected void loadAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // With no Energy tag the storage keeps its starting zero.
        if (tag.contains("Energy")) {
            energy.deserializeNBT(registries, tag.get("Energy"));
        }
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, @NotNull HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.put("Energy", energy.serializeNBT(registries));
    }
}
