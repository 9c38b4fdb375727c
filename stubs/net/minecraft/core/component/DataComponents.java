// Stand-in for Minecraft's DataComponents (host game): only the components this mod reads or writes.
package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;

public class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = new DataComponentType<>() {
        @Override
        public String toString() {
            return "minecraft:custom_data";
        }
    };
    public static final DataComponentType<CustomData> BLOCK_ENTITY_DATA = new DataComponentType<>() {
        @Override
        public String toString() {
            return "minecraft:block_entity_data";
        }
    };
}
