/*
 * Loads the mod once through the loader's start example, then checks the size or contents of every
 * registry and every event collection the start fills. The checks are limited to entries in the
 * mod's own namespace, so entries from the game or other mods never change the counts. A changed
 * count here means something was added to or dropped from the mod's registration or event
 * handling.
 */
package com.teldedor.ultimaratio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teldedor.ultimaratio.init.ModBlocks;
import com.teldedor.ultimaratio.init.ModEntities;
import com.teldedor.ultimaratio.init.ModGameRules;

import example.Start;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** The loader's start fills every register and hands every subscriber its events. */
class StartTest {

    /**
     * Keeps only ids in the mod's namespace and strips that namespace, so the expected sets can
     * use bare paths such as "gf300".
     */
    private static Set<String> ids(Set<ResourceLocation> keys) {
        return keys.stream().filter(id -> id.getNamespace().equals("ultimaratio"))
                .map(ResourceLocation::getPath).collect(Collectors.toSet());
    }

    @Test
    void startFillsEveryRegisterAndEvent() throws Exception {
        Start start = Start.load();

        // The four multiblock radar or console blocks each have their own block entity type, with
        // the same ids in both registries.
        assertEquals(Set.of("gcs", "gf300", "gm400", "giraffe_1x"), ids(BuiltInRegistries.BLOCK.keySet()));
        assertEquals(Set.of("gcs", "gf300", "gm400", "giraffe_1x"), ids(BuiltInRegistries.BLOCK_ENTITY_TYPE.keySet()));
        // Uses containsAll instead of equality because the mod registers more items than these
        // six.
        assertTrue(ids(BuiltInRegistries.ITEM.keySet()).containsAll(
                List.of("gcs", "gf300", "gm400", "giraffe_1x", "m51_missile", "go12")));
        // Thirty entity types, which matches the thirty entity renderers checked further down.
        assertEquals(30, ids(BuiltInRegistries.ENTITY_TYPE.keySet()).size());
        assertEquals(3, ids(BuiltInRegistries.MENU.keySet()).size());
        assertEquals(5, ids(BuiltInRegistries.SOUND_EVENT.keySet()).size());
        assertEquals(Set.of("main"), ids(BuiltInRegistries.CREATIVE_MODE_TAB.keySet()));
        assertEquals(1, start.container.configs.size());
        // A fresh GameRules holds only defaults, so this checks the rule's default value, not a
        // saved one.
        assertTrue(new GameRules().getBoolean(ModGameRules.RADAR_CHUNK_LOADING));

        assertEquals(9, PayloadRegistrar.REGISTERED.size());
        assertEquals(4, start.capabilities.registrations.size());
        // Every vehicle the mod registers gets exactly one container, and there are 22 of them.
        assertEquals(ModEntities.VEHICLES.size(), start.containers.vehicles.size());
        assertEquals(22, start.containers.vehicles.size());
        assertEquals(30, start.renderers.entityRenderers.size());
        assertEquals(4, start.renderers.blockEntityRenderers.size());
        assertEquals(3, start.screens.screens.size());
        assertEquals(1, start.layers.aboveAll.size());
        assertEquals(1, start.reloadListeners.listeners.size());
        assertTrue(start.clientExtensions.items.keySet().containsAll(
                List.of(ModBlocks.M51_ITEM.get(), ModBlocks.GO12_ITEM.get())));
    }
}
