// Stand-in for SuperbWarfare's RadarScanner (host mod): a radar sweep picks the entities inside its
// range and sector and sorts them by team; results "sent" to clients are recorded in plain lists.
package com.atsuishio.superbwarfare.tools;

import com.atsuishio.superbwarfare.entity.projectile.MissileProjectile;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class RadarScanner {
    public static final RadarScanner INSTANCE = new RadarScanner();

    /** A scan result delivered to a player's client. */
    public record Delivery(Player player, ScanResult result) {
    }

    /** Configs sent to the clients (the sweep they draw), in order. */
    public final List<RadarConfig> sentConfigs = new ArrayList<>();
    /** Results sent to the clients, in order. */
    public final List<Delivery> deliveries = new ArrayList<>();

    public enum SearchType {
        /** Vehicles and missiles. */
        VEHICLES,
        /** Living things. */
        LIVING
    }

    public static class RadarConfig {
        private final Player owner;
        private final Vec3 center;
        private final double range;
        private final double sweepAngle;
        private final double yRot;
        private final double xRot;
        private final SearchType searchType;
        @Nullable
        private final Predicate<Entity> filter;
        @Nullable
        private final Entity except;
        private final boolean showHostile;
        private final boolean showNeutral;
        private final String sourceId;
        private final boolean shareWithTeammates;

        /**
         * A sweep of {@code sweepAngle} degrees centred on yaw {@code yRot}, to {@code range} blocks
         * from {@code center}; {@code filter} (null: all) narrows it, {@code except} is left out.
         */
        public RadarConfig(Player owner, Vec3 center, double range, double sweepAngle, double yRot, double xRot,
                           SearchType searchType, @Nullable Predicate<Entity> filter, @Nullable Entity except,
                           boolean showHostile, boolean showNeutral, String sourceId, boolean shareWithTeammates) {
            this.owner = owner;
            this.center = center;
            this.range = range;
            this.sweepAngle = sweepAngle;
            this.yRot = yRot;
            this.xRot = xRot;
            this.searchType = searchType;
            this.filter = filter;
            this.except = except;
            this.showHostile = showHostile;
            this.showNeutral = showNeutral;
            this.sourceId = sourceId;
            this.shareWithTeammates = shareWithTeammates;
        }

        public Player getOwner() {
            return owner;
        }

        public Vec3 getCenter() {
            return center;
        }

        public double getRange() {
            return range;
        }

        public double getSweepAngle() {
            return sweepAngle;
        }

        public double getYRot() {
            return yRot;
        }

        public SearchType getSearchType() {
            return searchType;
        }

        public String getSourceId() {
            return sourceId;
        }

        public boolean getShareWithTeammates() {
            return shareWithTeammates;
        }
    }

    /** A player seen by the radar. */
    public static class PlayerInfo {
        private final int entityId;
        private final String name;

        public PlayerInfo(int entityId, String name) {
            this.entityId = entityId;
            this.name = name;
        }

        public int getEntityId() {
            return entityId;
        }

        public String getName() {
            return name;
        }
    }

    public static class ScanResult {
        private final ServerLevel dim;
        private final List<Integer> hostileIds;
        private final List<Integer> neutralIds;
        private final List<PlayerInfo> playerInfos;

        public ScanResult(ServerLevel dim, List<Integer> hostileIds, List<Integer> neutralIds, List<PlayerInfo> playerInfos) {
            this.dim = dim;
            this.hostileIds = hostileIds;
            this.neutralIds = neutralIds;
            this.playerInfos = playerInfos;
        }

        /** The level scanned. */
        public ServerLevel getDim() {
            return dim;
        }

        public List<Integer> getHostileIds() {
            return hostileIds;
        }

        public List<Integer> getNeutralIds() {
            return neutralIds;
        }

        public List<PlayerInfo> getPlayerInfos() {
            return playerInfos;
        }

        /** Delivers the result to the player and, when shared, to the players of their team. */
        public void sendToClients(Player player, ServerLevel level, boolean shareWithTeammates) {
            INSTANCE.deliveries.add(new Delivery(player, this));
            if (!shareWithTeammates) return;
            for (Player other : level.getEntitiesOfClass(Player.class, player.getBoundingBox().inflate(3.0E7))) {
                if (other != player && SeekTool.IN_SAME_TEAM.test(player, other)) {
                    INSTANCE.deliveries.add(new Delivery(other, this));
                }
            }
        }
    }

    public void sendRadarConfig(RadarConfig config, ServerLevel level) {
        sentConfigs.add(config);
    }

    /**
     * Entities of the config's kind within range of the centre and inside the sector, sorted by the
     * team of whoever controls them (a projectile's shooter, else the entity): the owner's side is
     * left out, another team is hostile, no team is neutral. Players seen are listed too.
     */
    public ScanResult scan(ServerLevel level, RadarConfig config) {
        Player owner = config.getOwner();
        Vec3 center = config.center;
        double range = config.range;
        List<Integer> hostile = new ArrayList<>();
        List<Integer> neutral = new ArrayList<>();
        List<PlayerInfo> players = new ArrayList<>();
        for (Entity e : level.getEntities(null, new AABB(center, center).inflate(range), e -> true)) {
            if (e == owner || e == config.except || !e.isAlive()) continue;
            if (!matches(config.searchType, e)) continue;
            if (config.filter != null && !config.filter.test(e)) continue;
            if (e.position().distanceToSqr(center) > range * range) continue;
            if (!inSector(center, e.position(), config.yRot, config.sweepAngle)) continue;

            if (e instanceof Player p) {
                players.add(new PlayerInfo(p.getId(), p.getScoreboardName()));
            }
            Entity holder = e instanceof Projectile p && p.getOwner() != null ? p.getOwner() : e;
            if (holder == owner || SeekTool.IS_FRIENDLY.test(owner, holder)) continue;
            if (holder.getTeam() != null) {
                if (config.showHostile) hostile.add(e.getId());
            } else if (config.showNeutral) {
                neutral.add(e.getId());
            }
        }
        return new ScanResult(level, hostile, neutral, players);
    }

    private static boolean matches(SearchType type, Entity e) {
        return switch (type) {
            case VEHICLES -> e instanceof VehicleEntity || e instanceof MissileProjectile;
            case LIVING -> e instanceof LivingEntity;
        };
    }

    /** Horizontal bearing of {@code pos} seen from {@code center} is within half the sweep of yRot. */
    private static boolean inSector(Vec3 center, Vec3 pos, double yRot, double sweep) {
        double dx = pos.x - center.x;
        double dz = pos.z - center.z;
        if (dx * dx + dz * dz < 1.0E-6) return true;
        double bearing = Math.toDegrees(Math.atan2(-dx, dz));
        return Math.abs(Mth.wrapDegrees(bearing - yRot)) <= sweep / 2.0;
    }
}
