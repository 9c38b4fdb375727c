/*
 * Registers the mod's vehicle and projectile entity types in one deferred entity-type registry
 * under the ultimaratio namespace. Two private helpers build every type with shared settings: the
 * miscellaneous category, tracking range 512, an update every tick and fire immunity. Vehicles
 * take a separate width and height, while projectiles get a square box and velocity updates.
 * VEHICLES then gathers vehicle holders into one fixed list that ModContainers iterates. Static
 * fields initialize top to bottom, so the registry comes first, the holders next and the list
 * last.
 */
package com.teldedor.ultimaratio.init;

import com.teldedor.ultimaratio.entity.As350Entity;
import com.teldedor.ultimaratio.entity.CaesarEntity;
import com.teldedor.ultimaratio.entity.Go12Entity;
import com.teldedor.ultimaratio.entity.HadesEntity;
import com.teldedor.ultimaratio.entity.KeraxEntity;
import com.teldedor.ultimaratio.entity.LeclercAzurEntity;
import com.teldedor.ultimaratio.entity.LeclercXlrEntity;
import com.teldedor.ultimaratio.entity.MambaEntity;
import com.teldedor.ultimaratio.entity.MambaRadarEntity;
import com.teldedor.ultimaratio.entity.Mq9ReaperEntity;
import com.teldedor.ultimaratio.entity.RafaleEntity;
import com.teldedor.ultimaratio.entity.SampTNgEntity;
import com.teldedor.ultimaratio.entity.ServalDsaEntity;
import com.teldedor.ultimaratio.entity.ServalEntity;
import com.teldedor.ultimaratio.entity.ServalLadEntity;
import com.teldedor.ultimaratio.entity.ThundartEntity;
import com.teldedor.ultimaratio.entity.TigreEntity;
import com.teldedor.ultimaratio.entity.TriomphantEntity;
import com.teldedor.ultimaratio.entity.VbmrEntity;
import com.teldedor.ultimaratio.entity.VbmrMepacEntity;
import com.teldedor.ultimaratio.entity.VlMicaEntity;
import com.teldedor.ultimaratio.entity.Vsr700Entity;
import com.teldedor.ultimaratio.entity.projectile.Aster30MissileEntity;
import com.teldedor.ultimaratio.entity.projectile.HadesMissileEntity;
import com.teldedor.ultimaratio.entity.projectile.M51MissileEntity;
import com.teldedor.ultimaratio.entity.projectile.MeteorEntity;
import com.teldedor.ultimaratio.entity.projectile.MicaEntity;
import com.teldedor.ultimaratio.entity.projectile.ScalpEgEntity;
import com.teldedor.ultimaratio.entity.projectile.ThundartRocketEntity;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {

    /**
     * Must stay above every holder, because the helpers call REGISTRY.register during static
     * initialization; declared lower, it would still be null then.
     */
    public static final DeferredRegister<EntityType<?>> REGISTRY =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, "ultimaratio");

    // ── Vehicles ──────────────────────────────────────
    public static final DeferredHolder<EntityType<?>, EntityType<CaesarEntity>> CAESAR = vehicle("caesar", CaesarEntity::new, 4.5f, 3.4f);
    /**
     * Several types share this 4.5 by 3.4 box. sized takes the width first, used for both
     * horizontal axes, and then the height.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MambaEntity>> MAMBA = vehicle("mamba", MambaEntity::new, 4.5f, 3.4f);
    public static final DeferredHolder<EntityType<?>, EntityType<HadesEntity>> HADES = vehicle("hades", HadesEntity::new, 4.5f, 3.4f);
    public static final DeferredHolder<EntityType<?>, EntityType<VlMicaEntity>> VL_MICA = vehicle("vl_mica", VlMicaEntity::new, 4.0f, 3.4f);
    public static final DeferredHolder<EntityType<?>, EntityType<MambaRadarEntity>> MAMBA_RADAR = vehicle("mamba_radar", MambaRadarEntity::new, 4.5f, 3.4f);
    public static final DeferredHolder<EntityType<?>, EntityType<SampTNgEntity>> SAMP_T_NG = vehicle("samp_t_ng", SampTNgEntity::new, 4.5f, 3.4f);
    public static final DeferredHolder<EntityType<?>, EntityType<ThundartEntity>> THUNDART = vehicle("thundart", ThundartEntity::new, 4.5f, 3.4f);
    public static final DeferredHolder<EntityType<?>, EntityType<KeraxEntity>> RENAULT_KERAX = vehicle("renault_kerax", KeraxEntity::new, 4.5f, 3.4f);
    public static final DeferredHolder<EntityType<?>, EntityType<VbmrEntity>> VBMR = vehicle("vbmr", VbmrEntity::new, 4.0f, 3.2f);
    /**
     * Reuses VbmrEntity::new, so VBMR and VAB_P are two entity types built by one class. They
     * differ only in registry name and box, 4.2 by 3.5 against 4.0 by 3.2.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<VbmrEntity>> VAB_P = vehicle("vab_p", VbmrEntity::new, 4.2f, 3.5f);
    public static final DeferredHolder<EntityType<?>, EntityType<ServalEntity>> SERVAL = vehicle("serval", ServalEntity::new, 3.6f, 3.0f);
    public static final DeferredHolder<EntityType<?>, EntityType<ServalDsaEntity>> SERVAL_DSA = vehicle("serval_dsa", ServalDsaEntity::new, 3.6f, 3.0f);
    public static final DeferredHolder<EntityType<?>, EntityType<ServalLadEntity>> SERVAL_LAD = vehicle("serval_lad", ServalLadEntity::new, 3.6f, 3.0f);
    public static final DeferredHolder<EntityType<?>, EntityType<VbmrMepacEntity>> VBMR_MEPAC = vehicle("vbmr_mepac", VbmrMepacEntity::new, 4.0f, 3.2f);
    public static final DeferredHolder<EntityType<?>, EntityType<LeclercXlrEntity>> LECLERC_XLR = vehicle("leclerc_xlr", LeclercXlrEntity::new, 5.2f, 3.5f);
    public static final DeferredHolder<EntityType<?>, EntityType<LeclercAzurEntity>> LECLERC_AZUR = vehicle("leclerc_azur", LeclercAzurEntity::new, 5.6f, 3.5f);
    public static final DeferredHolder<EntityType<?>, EntityType<RafaleEntity>> RAFALE_C = vehicle("rafale_c", RafaleEntity::new, 3.375f, 2.625f);
    public static final DeferredHolder<EntityType<?>, EntityType<As350Entity>> AS350 = vehicle("as350", As350Entity::new, 2.1f, 3.1f);
    public static final DeferredHolder<EntityType<?>, EntityType<Vsr700Entity>> VSR700 = vehicle("vsr700", Vsr700Entity::new, 2.0f, 2.4f);
    /**
     * At 0.8 wide and 1.7 tall, this is the smallest vehicle box. GO12 is registered through
     * vehicle() but is absent from VEHICLES.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Go12Entity>> GO12 = vehicle("go12", Go12Entity::new, 0.8f, 1.7f);
    public static final DeferredHolder<EntityType<?>, EntityType<Mq9ReaperEntity>> MQ9_REAPER = vehicle("mq9_reaper", Mq9ReaperEntity::new, 3.0f, 2.5f);
    /**
     * A 6 by 6 box, the largest among the vehicle types.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TriomphantEntity>> TRIOMPHANT = vehicle("triomphant", TriomphantEntity::new, 6f, 6f);
    public static final DeferredHolder<EntityType<?>, EntityType<TigreEntity>> TIGRE = vehicle("tigre", TigreEntity::new, 3.375f, 3f);
    // ── Projectiles ──────────────────────────────────────
    public static final DeferredHolder<EntityType<?>, EntityType<Aster30MissileEntity>> ASTER_30_MISSILE = projectile("aster_30_missile", Aster30MissileEntity::new, 0.5f);
    /**
     * A projectile size is one length used for both width and height, so MICA gets a 0.5 cube.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MicaEntity>> MICA = projectile("mica", MicaEntity::new, 0.5f);
    public static final DeferredHolder<EntityType<?>, EntityType<MeteorEntity>> METEOR = projectile("meteor", MeteorEntity::new, 0.5f);
    public static final DeferredHolder<EntityType<?>, EntityType<ThundartRocketEntity>> THUNDART_ROCKET = projectile("thundart_rocket", ThundartRocketEntity::new, 0.6f);
    /**
     * The last three projectiles use a 1.0 box, double the 0.5 of the first three.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HadesMissileEntity>> HADES_MISSILE = projectile("hades_missile", HadesMissileEntity::new, 1.0f);
    public static final DeferredHolder<EntityType<?>, EntityType<M51MissileEntity>> M51_MISSILE = projectile("m51_missile", M51MissileEntity::new, 1.0f);
    public static final DeferredHolder<EntityType<?>, EntityType<ScalpEgEntity>> SCALP_EG = projectile("scalp_eg", ScalpEgEntity::new, 1.0f);
    // ── Helpers ──────────────────────────────────────

    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> vehicle(
            String name, EntityType.EntityFactory<T> factory, float w, float h) {
        // The supplier runs only when the registry event fires, so factory, w and h are captured
        // now but the type is built later. An update interval of 1 sends updates every tick, and
        // build receives the same name passed to register.
        return REGISTRY.register(name, () -> EntityType.Builder.of(factory, MobCategory.MISC)
                .setTrackingRange(512).setUpdateInterval(1).fireImmune().sized(w, h).build(name));
    }

    private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> projectile(
            String name, EntityType.EntityFactory<T> factory, float size) {
        // Differs from vehicle() in two ways: setShouldReceiveVelocityUpdates(true) sends these
        // entities' motion to clients, and the box is square, built from one size value.
        return REGISTRY.register(name, () -> EntityType.Builder.of(factory, MobCategory.MISC)
                .setTrackingRange(512).setUpdateInterval(1).setShouldReceiveVelocityUpdates(true)
                .fireImmune().sized(size, size).build(name));
    }

    /**
     * Must stay below all the holders it lists, because List.of rejects null elements and would
     * throw while the class initializes if placed higher. The list is immutable and holds 22 of
     * the 23 types made by vehicle(), leaving out GO12.
     */
    public static final List<DeferredHolder<EntityType<?>, ? extends EntityType<?>>> VEHICLES = List.of(
            CAESAR, MAMBA, VL_MICA, HADES, MAMBA_RADAR, SAMP_T_NG, THUNDART, RENAULT_KERAX,
            VBMR, VBMR_MEPAC, VAB_P,
            SERVAL, SERVAL_DSA, SERVAL_LAD, LECLERC_XLR, LECLERC_AZUR,
            RAFALE_C, TIGRE, AS350, VSR700,
            MQ9_REAPER, TRIOMPHANT
    );

}
