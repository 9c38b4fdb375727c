/*
 * Overlays a vehicle icon on container items whose stored block-entity data names an ultimaratio
 * entity type. getIcon reads the EntityType string from that data and maps its path to a PNG under
 * textures/vehicle_icon/container. The decoration registered in onRegisterDecorations then draws
 * that texture over the item slot.
 */
package com.teldedor.ultimaratio.client;

import com.atsuishio.superbwarfare.init.ModItems;
import com.atsuishio.superbwarfare.item.container.ContainerBlockItem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "ultimaratio", value = Dist.CLIENT)
public final class UrContainerIcon {
    private UrContainerIcon() {}

    // Entity path -> icon texture, only for textures that exist.
    private static final Map<String, ResourceLocation> CACHE = new HashMap<>();


    @Nullable
    public static ResourceLocation getIcon(ItemStack stack) {
        if (!(stack.getItem() instanceof ContainerBlockItem)) return null;

        var data = stack.get(DataComponents.BLOCK_ENTITY_DATA);
        var nbt = data == null ? null : data.copyTag();
        if (nbt == null || !nbt.contains("EntityType")) {
            return null;
        }
        var entityId = ResourceLocation.tryParse(nbt.getString("EntityType"));
        // IDs that do not parse and other namespaces' entities get no icon.
        if (entityId == null || !"ultimaratio".equals(entityId.getNamespace())) return null;

        var cached = CACHE.get(entityId.getPath());
        if (cached != null) return cached;

        var path = ResourceLocation.fromNamespaceAndPath(
                "ultimaratio", "textures/vehicle_icon/container/" + entityId.getPath() + ".png");
        if (Minecraft.getInstance().getResourceManager().getResource(path).isPresent()) {
            CACHE.put(entityId.getPath(), path);
            return path;
        }
        return null;
    }

    @SubscribeEvent
    public static void onRegisterDecorations(RegisterItemDecorationsEvent event) {
        event.register(ModItems.CONTAINER.get(),
                (g, font, stack, x, y) -> {
                    var icon = getIcon(stack);
                    if (icon == null) return false;
                    g.pose().pushPose();
                    // Lifted to z 200 so the icon draws over the item model in the slot.
                    g.pose().translate(0.0, 0.0, 200.0);
                    g.blit(icon, x, y, 0.0f, 0.0f, 16, 16, 16, 16);
                    g.pose().popPose();
                    return true;
                });
    }
}
