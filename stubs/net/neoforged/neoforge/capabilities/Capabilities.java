// Stand-in for NeoForge's Capabilities (mod loader): the built-in capabilities.
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Only the energy capabilities exist here; NeoForge's class also holds item and fluid handling
 * capabilities.
 */
public final class Capabilities {
    private Capabilities() {
    }

    public static final class EnergyStorage {
        private static final ResourceLocation NAME = ResourceLocation.fromNamespaceAndPath("neoforge", "energy");

        /** Context: the side asked from, or null. */
        public static final BlockCapability<IEnergyStorage, Direction> BLOCK = new BlockCapability<>(NAME);
        public static final EntityCapability<IEnergyStorage, Direction> ENTITY = new EntityCapability<>(NAME);
        public static final ItemCapability<IEnergyStorage, Void> ITEM = new ItemCapability<>(NAME);

        private EnergyStorage() {
        }
    }
}
