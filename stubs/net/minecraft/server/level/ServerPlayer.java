// Stand-in for Minecraft's ServerPlayer (host game): a player on the server side.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0.0F, profile);
        this.server = server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    /** Tracks the fall distance from the movement made; landing resets it (no damage is dealt here). */
    public void doCheckFallDamage(double dx, double dy, double dz, boolean onGround) {
        if (onGround) {
            fallDistance = 0.0F;
        } else if (dy < 0) {
            fallDistance -= (float) dy;
        }
    }
}
