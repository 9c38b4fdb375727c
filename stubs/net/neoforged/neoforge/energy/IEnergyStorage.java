// Stand-in for NeoForge's IEnergyStorage (mod loader): an energy buffer.
package net.neoforged.neoforge.energy;

public interface IEnergyStorage {
    /** Adds up to toReceive; returns what was (or, when simulating, would be) accepted. */
    int receiveEnergy(int toReceive, boolean simulate);

    /** Removes up to toExtract; returns what was (or, when simulating, would be) removed. */
    int extractEnergy(int toExtract, boolean simulate);

    int getEnergyStored();
}
