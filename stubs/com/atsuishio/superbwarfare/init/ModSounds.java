// Stand-in for SuperbWarfare's ModSounds (host mod): the host sounds this mod plays. The loader registers
// REGISTRY on the mod bus like the mod's own registers.
package com.atsuishio.superbwarfare.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(Registries.SOUND_EVENT, "superbwarfare");

    public static final DeferredHolder<SoundEvent, SoundEvent> CANNON_ZOOM_IN = sound("cannon_zoom_in");
    public static final DeferredHolder<SoundEvent, SoundEvent> RADAR_SEARCH_START = sound("radar_search_start");
    public static final DeferredHolder<SoundEvent, SoundEvent> RADAR_SEARCH_IDLE = sound("radar_search_idle");
    public static final DeferredHolder<SoundEvent, SoundEvent> RADAR_SEARCH_END = sound("radar_search_end");

    private static DeferredHolder<SoundEvent, SoundEvent> sound(String name) {
        return REGISTRY.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("superbwarfare", name)));
    }
}
