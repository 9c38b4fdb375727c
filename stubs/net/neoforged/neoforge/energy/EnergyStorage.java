// Stand-in for NeoForge's EnergyStorage (mod loader): a plain energy buffer with transfer limits.
package net.neoforged.neoforge.energy;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;

/**
 * This stub has no getMaxEnergyStored, canReceive or canExtract, which NeoForge's storage
 * provides, and it offers only the capacity constructor.
 */
public class EnergyStorage implements IEnergyStorage {
    protected int energy;
    protected int capacity;
    protected int maxReceive;
    protected int maxExtract;

    public EnergyStorage(int capacity) {
        this.capacity = capacity;
        this.maxReceive = capacity;
        this.maxExtract = capacity;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        if (maxReceive <= 0 || toReceive <= 0) {
            return 0;
        }
        int received = Math.min(capacity - energy, Math.min(maxReceive, toReceive));
        if (!simulate) {
            energy += received;
        }
        return received;
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        if (maxExtract <= 0 || toExtract <= 0) {
            return 0;
        }
        int extracted = Math.min(energy, Math.min(maxExtract, toExtract));
        if (!simulate) {
            energy -= extracted;
        }
        return extracted;
    }

    @Override
    public int getEnergyStored() {
        return energy;
    }

    /** Saved as a single int tag. */
    public Tag serializeNBT(HolderLookup.Provider registries) {
        return NumericTag.valueOf(energy);
    }

    public void deserializeNBT(HolderLookup.Provider registries, Tag tag) {
        if (!(tag instanceof NumericTag intTag && intTag.getAsNumber() instanceof Integer)) {
            throw new IllegalArgumentException("Can not deserialize to an instance that isn't the default implementation");
        }
        this.energy = intTag.getAsInt();
    }
}
