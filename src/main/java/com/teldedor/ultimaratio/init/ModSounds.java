/*
 * Registers five sound events through one deferred register. Each uses createVariableRangeEvent,
 * so how far the sound carries follows the volume it is played at rather than a fixed range.
 */
package com.teldedor.ultimaratio.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {

    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, "ultimaratio");

    /**
     * The name appears twice, as the registry name and as the ResourceLocation path, and both must
     * match. That keeps the event's own location equal to the id the holder is registered under,
     * which is also the key sounds.json entries use.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> MORTAR_FIRE = REGISTRY.register("mortar_fire", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("ultimaratio", "mortar_fire")));

    public static final DeferredHolder<SoundEvent, SoundEvent> RAFALE_30MM_FIRE = REGISTRY.register("rafale_30mm_fire", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("ultimaratio", "rafale_30mm_fire")));

    public static final DeferredHolder<SoundEvent, SoundEvent> SAMPT_FIRE = REGISTRY.register("sampt_fire", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("ultimaratio", "sampt_fire")));

    public static final DeferredHolder<SoundEvent, SoundEvent> VL_MICA_FIRE = REGISTRY.register("vl_mica_fire", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("ultimaratio", "vl_mica_fire")));

    public static final DeferredHolder<SoundEvent, SoundEvent> CAESAR_FIRE = REGISTRY.register("caesar_fire", () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("ultimaratio", "caesar_fire")));
}
