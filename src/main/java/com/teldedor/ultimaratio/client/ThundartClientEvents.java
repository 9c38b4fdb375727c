/*
 * Forwards each client-side vehicle fire event whose vehicle is a ThundartEntity to that vehicle's
 * playClientShot, passing the fired index. Events for any other vehicle are ignored.
 */
package com.teldedor.ultimaratio.client;

import com.atsuishio.superbwarfare.api.event.ClientVehicleFireEvent;
import com.teldedor.ultimaratio.entity.ThundartEntity;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber(modid = "ultimaratio", value = Dist.CLIENT)
public class ThundartClientEvents {

    @SubscribeEvent
    public static void onVehicleFire(ClientVehicleFireEvent event) {
        if (!(event.getVehicle() instanceof ThundartEntity thundart)) return;
        thundart.playClientShot(event.getIndex());
    }
}
