// Stand-in for Minecraft's ClientLevel (host game): the client's own copy of the world (isClientSide = true).
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    /** Ticks one passenger, then its own passengers (a mixin target of this mod). */
    @Override
    public void tickPassenger(Entity vehicle, Entity passenger) {
        super.tickPassenger(vehicle, passenger);
    }
}
