/*
 * Declares three boolean game rules in the MISC category: the ally-targeting rule defaults to
 * false, and the two chunk-loading rules default to true.
 */
package com.teldedor.ultimaratio.init;

import net.minecraft.world.level.GameRules;

public final class ModGameRules {
    private ModGameRules() {
    }

    public static final GameRules.Key<GameRules.BooleanValue> SAMPT_TARGET_ALLIES =
            GameRules.register("ultimaratioSamptTargetAllies", GameRules.Category.MISC, GameRules.BooleanValue.create(false));

    public static final GameRules.Key<GameRules.BooleanValue> RADAR_CHUNK_LOADING =
            GameRules.register("ultimaratioRadarChunkLoading", GameRules.Category.MISC, GameRules.BooleanValue.create(true));

    public static final GameRules.Key<GameRules.BooleanValue> DRONE_CHUNK_LOADING =
            GameRules.register("ultimaratioDroneChunkLoading", GameRules.Category.MISC, GameRules.BooleanValue.create(true));

    /**
     * Its body is empty, but calling it still triggers class initialization, which runs the
     * GameRules.register calls in the static fields above.
     */
    public static void register() {
    }
}
