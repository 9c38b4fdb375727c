// Stand-in for SuperbWarfare's ContainerBlockItem (host mod): the vehicle container item; a stack names the
// vehicle type it holds in its block entity data ("EntityType").
package com.atsuishio.superbwarfare.item.container;

import com.atsuishio.superbwarfare.init.ModItems;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class ContainerBlockItem extends Item {
    public ContainerBlockItem() {
        super(new Properties().stacksTo(1));
    }

    /** A container stack holding a vehicle of {@code type}. */
    public static ItemStack createInstance(EntityType<?> type) {
        ItemStack stack = new ItemStack(ModItems.CONTAINER.get());
        CompoundTag tag = new CompoundTag();
        tag.putString("EntityType", BuiltInRegistries.ENTITY_TYPE.getKey(type).toString());
        stack.set(DataComponents.BLOCK_ENTITY_DATA, CustomData.of(tag));
        return stack;
    }
}
