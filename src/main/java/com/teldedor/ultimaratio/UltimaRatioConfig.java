package com.teldedor.ultimaratio;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Add-on configuration.
 */
public final class UltimaRatioConfig {

    /**
     * Built last in the static block, after every value is defined; a value defined after build()
     * would not be part of the spec.
     */
    public static final ModConfigSpec SPEC;

    /** SAMP/T auto-engage: ignore targets lower than launcher Y plus this value. */
    public static final ModConfigSpec.DoubleValue SAMPT_MIN_TARGET_HEIGHT;

    /** Keep a drone's chunks loaded, even without a pilot or a player nearby. */
    public static final ModConfigSpec.BooleanValue DRONE_CHUNK_LOADING;

    /** GF300 radar range in blocks. */
    public static final ModConfigSpec.DoubleValue GF300_RANGE;

    /** GM400 radar range in blocks. */
    public static final ModConfigSpec.DoubleValue GM400_RANGE;

    /** Giraffe 1X radar range in blocks. */
    public static final ModConfigSpec.DoubleValue GIRAFFE_1X_RANGE;

    /** GO12 Radar range in blocks, vehicles AND living things (fixed). */
    public static final ModConfigSpec.DoubleValue GO12_RANGE;

    /** SAMP/T NG radar range in blocks. */
    public static final ModConfigSpec.DoubleValue SAMPT_NG_RADAR_RANGE;

    /** Arabel radar range in blocks (the MAMBA radar). */
    public static final ModConfigSpec.DoubleValue ARABEL_RADAR_RANGE;

    /** Per-target radar gate: off = every UR radar sees everything, on = each radar only sees its real class of target. */
    public static final ModConfigSpec.BooleanValue REALISTIC_RADAR;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Range 0 to 1024, default 20. For example, a launcher at Y 64 with the default value
        // ignores every target below Y 84.
        SAMPT_MIN_TARGET_HEIGHT = b
                .comment("SAMP/T MAMBA auto mode: targets lower than (launcher Y + this value) are ignored.",
                        "0 = engages every target above its own Y, 20 = ignores anything within 20 blocks of its Y.")
                .defineInRange("samptMinTargetHeight", 20.0, 0.0, 1024.0);

        // Default true, so each drone keeps its own chunk ticket unless a server turns this off.
        DRONE_CHUNK_LOADING = b
                .comment("VSR700 / MQ-9: a drone keeps its own chunks loaded (a chunk ticket follows it), even without a pilot or a player nearby,"
                        , "so it keeps flying/loitering and the GCS can still list it. Costs a few loaded chunks per drone: turn off on busy servers.")
                .define("droneChunkLoading", true);

        // All six radar ranges share a floor of 16 and a ceiling of 100000 blocks. Only the
        // defaults differ, from 250 for the Giraffe 1X to 2500 for the GM400.
        GF300_RANGE = b.comment("GF300 radar range in blocks (the wider mode doubles it).")
                .defineInRange("gf300Range", 1250.0, 16.0, 100000.0);
        GM400_RANGE = b.comment("GM400 radar range in blocks (the wider mode doubles it).")
                .defineInRange("gm400Range", 2500.0, 16.0, 100000.0);
        GIRAFFE_1X_RANGE = b.comment("Giraffe 1X radar range in blocks (the wider mode doubles it).")
                .defineInRange("giraffe1xRange", 250.0, 16.0, 100000.0);
        GO12_RANGE = b.comment("GO12 radar range in blocks, for vehicles and living things alike (fixed: it has no wider mode).")
                .defineInRange("go12Range", 500.0, 16.0, 100000.0);
        SAMPT_NG_RADAR_RANGE = b.comment("SAMP/T NG radar range in blocks.")
                .defineInRange("samptNgRadarRange", 2000.0, 16.0, 100000.0);
        ARABEL_RADAR_RANGE = b.comment("Arabel (MAMBA radar) range in blocks.")
                .defineInRange("arabelRadarRange", 1000.0, 16.0, 100000.0);

        // Default false, so by default every radar reports every target.
        REALISTIC_RADAR = b.comment("false: every UR radar sees everything. true: each radar sees only its real targets:",

                        "GM400 / GF300 aircraft, missiles and big flying mobs; Giraffe 1X also small flyers (drones, bats, phantoms, elytra);",

                        "GO12 everything on the ground or the water, nothing airborne.")
                .define("realisticRadar", false);

        SPEC = b.build();
    }

    private UltimaRatioConfig() {}
}
