/*
 * On RegisterContainersEvent, adds each entity type listed in ModEntities.VEHICLES to the event.
 */
package com.teldedor.ultimaratio.init;

import com.atsuishio.superbwarfare.api.event.RegisterContainersEvent;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.registries.DeferredHolder;

@EventBusSubscriber(modid = "ultimaratio")
public class ModContainers {

    @SubscribeEvent
    public static void onRegisterContainers(RegisterContainersEvent event) {
        for (DeferredHolder<EntityType<?>, ? extends EntityType<?>> entityType : ModEntities.VEHICLES) {
            // get resolves the holder, so this handler relies on entity registration having
            // completed before the event fires.
            event.add(entityType.get());
        }
    }
}
