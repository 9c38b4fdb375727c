// Stand-in for Minecraft's ServerChunkCache (host game): records the chunk tickets asked for.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;

public class ServerChunkCache {
    private final ServerLevel level;
    /** Region tickets added, in order, with the game time they were added at. */
    public final List<Ticket<?>> tickets = new ArrayList<>();

    public record Ticket<T>(TicketType<T> type, ChunkPos pos, int distance, T value, long gameTime) {
        /** A ticket with a lifespan lapses that many ticks after it was added. */
        public boolean activeAt(long time) {
            return type.timeout() <= 0 || time < gameTime + type.timeout();
        }
    }

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) {
        tickets.add(new Ticket<>(type, pos, distance, value, level.getGameTime()));
    }

    /** Chunk loading follows the player in the host; everything is loaded here. */
    public void move(ServerPlayer player) {
    }
}
