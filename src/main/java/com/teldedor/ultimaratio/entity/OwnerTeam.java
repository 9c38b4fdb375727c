package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.tools.SeekTool;
import com.atsuishio.superbwarfare.world.saveddata.TDMSavedData;
import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.PlayerTeam;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves an owner's team against another entity, including owners that are
 * currently offline, whose team is looked up by their cached profile name.
 */
final class OwnerTeam {

    private OwnerTeam() {
    }

    /**
     * Whether {@code entity} may act for {@code owner}. An unset owner permits everyone.
     */
    static boolean canControl(Level level, @Nullable UUID owner, Entity entity) {
        // Unowned, or the entity is the owner itself. These pass before any lookup, so an unowned
        // vehicle answers true for everyone.
        if (owner == null || owner.equals(entity.getUUID())) {
            return true;
        }

        // An online owner is judged on the live player's team.
        Player online = level.getPlayerByUUID(owner);
        if (online != null) {
            return SeekTool.IN_SAME_TEAM.test(online, entity);
        }

        // Offline owner: compare the scoreboard team of their cached name; never friendly under TDM.
        String name = profile(level, owner).map(GameProfile::getName).orElse(null);
        // Teams are compared by identity. No cached name or no team means never friendly, so two
        // teamless entities are not allies.
        PlayerTeam team = name == null ? null : level.getScoreboard().getPlayersTeam(name);
        return team != null && team == entity.getTeam() && !TDMSavedData.enabledTDM(entity);
    }

    /**
     * Keeps the saved owner, or claims the vehicle for its current driver if there is none.
     */
    @Nullable
    static UUID firstDriver(@Nullable UUID owner, VehicleEntity vehicle) {
        // Only a player in the first seat claims, and only while unowned. Once set, the owner is
        // kept.
        return owner == null && vehicle.getFirstPassenger() instanceof Player driver
                ? driver.getUUID()
                : owner;
    }

    private static Optional<GameProfile> profile(Level level, UUID uuid) {
        // Empty on a level without a server or profile cache, so offline owners then count as
        // unfriendly.
        MinecraftServer server = level.getServer();
        GameProfileCache profiles = server == null ? null : server.getProfileCache();
        return profiles == null ? Optional.empty() : profiles.get(uuid);
    }
}
