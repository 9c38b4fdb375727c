/*
 * Builds the mod's main creative tab and compares its display items, in order, with an expected
 * list. The list holds one host container item per vehicle in ModEntities.VEHICLES, each tagged
 * with that vehicle's id through BLOCK_ENTITY_DATA, followed by seven mod items.
 */
package com.teldedor.ultimaratio.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.teldedor.ultimaratio.TestWorld;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** The creative tab lists the vehicles as containers in VEHICLES order, then the items as ModTabs names them. */
class ModTabsTest {

    @Test
    void tabListsVehicleContainersThenItems() {
        // The TestWorld is built only to load the mod and its registries; the instance itself is
        // unused.
        new TestWorld();
        CreativeModeTab tab = ModTabs.MAIN.get();
        // buildContents must run before getDisplayItems returns anything.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(true));

        List<String> expected = new ArrayList<>();
        ModEntities.VEHICLES.forEach(vehicle -> expected.add("superbwarfare:container " + vehicle.getId()));
        List.of("gcs", "gf300", "gm400", "giraffe_1x", "go12", "m51_missile", "vsr_monitor")
                .forEach(id -> expected.add("ultimaratio:" + id));
        List<String> listed = new ArrayList<>();
        for (ItemStack stack : tab.getDisplayItems()) {
            String item = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
            // Stacks with block entity data are labelled with the item id plus the tag's
            // EntityType string; all other stacks are labelled by item id alone. Order matters
            // because whole lists are compared.
            listed.add(stack.has(DataComponents.BLOCK_ENTITY_DATA)
                    ? item + " " + stack.get(DataComponents.BLOCK_ENTITY_DATA).copyTag().getString("EntityType") : item);
        }
        assertEquals(expected, listed);
    }
}
