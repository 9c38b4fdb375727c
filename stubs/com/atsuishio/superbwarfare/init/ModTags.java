// Stand-in for SuperbWarfare's ModTags (host mod): the host tags this mod checks.
package com.atsuishio.superbwarfare.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class ModTags {
    public static class Items {
        public static final TagKey<Item> TOOLS_CROWBAR =
                TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("superbwarfare", "tools/crowbar"));
    }
}
