/*
 * Builds the mod's single creative tab. Its icon and contents are suppliers evaluated when the tab
 * is shown, not at registration, so they can safely call get() on holders from other registers.
 */
package com.teldedor.ultimaratio.init;

import com.atsuishio.superbwarfare.item.container.ContainerBlockItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModTabs {
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "ultimaratio");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN =
            TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("item_group.ultimaratio.main"))
                    .icon(() -> ContainerBlockItem.createInstance(ModEntities.CAESAR.get()))
                    .displayItems((params, output) -> {
                        // Every vehicle in ModEntities.VEHICLES appears in that collection's
                        // iteration order, each wrapped into an item stack by
                        // ContainerBlockItem.createInstance, so adding a vehicle there adds it to
                        // the tab with no change here.
                        ModEntities.VEHICLES.forEach(vehicle -> output.accept(ContainerBlockItem.createInstance(vehicle.get())));
                        // Standalone block items follow all the vehicles in this fixed order; a
                        // new block item appears in the tab only once it is added here.
                        output.accept(ModBlocks.GCS_ITEM.get());
                        output.accept(ModBlocks.GF300_ITEM.get());
                        output.accept(ModBlocks.GM400_ITEM.get());
                        output.accept(ModBlocks.GIRAFFE_1X_ITEM.get());
                        output.accept(ModBlocks.GO12_ITEM.get());
                        output.accept(ModBlocks.M51_ITEM.get());
                        output.accept(ModBlocks.VSR_MONITOR_ITEM.get());
                    })
                    .build()
            );
}
