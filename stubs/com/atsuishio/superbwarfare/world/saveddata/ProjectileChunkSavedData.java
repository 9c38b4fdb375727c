// Stand-in for SuperbWarfare's ProjectileChunkSavedData (host mod): keeps the chunks of fast projectiles
// loaded, as a short chunk ticket on the level.
package com.atsuishio.superbwarfare.world.saveddata;

import java.util.Comparator;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.level.ChunkPos;

public class ProjectileChunkSavedData {
    public static final TicketType<ChunkPos> PROJECTILE_TICKET =
            TicketType.create("superbwarfare_projectile", Comparator.comparingLong(ChunkPos::toLong), 20);

    public static void queueForceLoad(ServerLevel level, ChunkPos chunk) {
        level.getChunkSource().addRegionTicket(PROJECTILE_TICKET, chunk, 1, chunk);
    }
}
