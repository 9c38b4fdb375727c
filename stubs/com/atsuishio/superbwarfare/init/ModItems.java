// Stand-in for SuperbWarfare's ModItems (host mod): the host items this mod names. The loader registers
// REGISTRY on the mod bus like the mod's own registers.
package com.atsuishio.superbwarfare.init;

import com.atsuishio.superbwarfare.item.container.ContainerBlockItem;
import com.atsuishio.superbwarfare.item.misc.ArtilleryIndicatorItem;
import com.atsuishio.superbwarfare.item.misc.FiringParametersItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(Registries.ITEM, "superbwarfare");

    public static final DeferredHolder<Item, Item> CONTAINER = REGISTRY.register("container", ContainerBlockItem::new);
    public static final DeferredHolder<Item, Item> ARTILLERY_INDICATOR =
            REGISTRY.register("artillery_indicator", ArtilleryIndicatorItem::new);
    public static final DeferredHolder<Item, Item> FIRING_PARAMETERS =
            REGISTRY.register("firing_parameters", FiringParametersItem::new);
}
