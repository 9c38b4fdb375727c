/*
 * Exposes the NeoForge block energy capability for the four block entity types from ModBlocks,
 * each answering with its own getEnergyCapability.
 */
package com.teldedor.ultimaratio.init;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber(modid = "ultimaratio")
public class ModCapabilities {

    @SubscribeEvent
    public static void register(RegisterCapabilitiesEvent event) {
        // The side argument is ignored, so every face of the block returns the same energy
        // storage.
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlocks.GF300_BE.get(), (be, side) -> be.getEnergyCapability());
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlocks.GM400_BE.get(), (be, side) -> be.getEnergyCapability());
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlocks.GIRAFFE_1X_BE.get(), (be, side) -> be.getEnergyCapability());
        event.registerBlockEntity(Capabilities.EnergyStorage.BLOCK, ModBlocks.GCS_BE.get(), (be, side) -> be.getEnergyCapability());
    }
}
