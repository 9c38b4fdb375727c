/*
 * Swaps the entity a SeekTool.Builder searches from for the drone it is flying. After the
 * constructor returns, the stored entity is replaced by the drone, and a filter that rejects that
 * same drone by identity is added. Later builder steps then search from the drone's position and
 * never return the drone itself.
 */
package com.teldedor.ultimaratio.mixin;

import com.atsuishio.superbwarfare.tools.SeekTool;
import com.teldedor.ultimaratio.entity.Vsr700Entity;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 무인기 조종 중엔 탐색 기준 entity 를 {@link Vsr700Entity#flownBy} 로 치환하고,
 * 그 무인기 자신은 탐색 대상에서 제외한다.
 */
@Mixin(value = SeekTool.Builder.class, remap = false)
public abstract class SeekToolBuilderMixin {

    @Shadow @Final private List<Predicate<Entity>> filters;
    @Shadow @Final @Mutable private Entity entity;

    @Inject(method = "<init>(Lnet/minecraft/world/entity/Entity;Z)V",
            at = @At("RETURN"), remap = false)
    private void ultimaratio$searchFromDrone(Entity entity, boolean excludeSelf, CallbackInfo ci) {
        Vsr700Entity drone = Vsr700Entity.flownBy(entity);
        if (drone == null) return;
        // Mutable lets this final field be reassigned. The excludeSelf filter the constructor may
        // already have added still refers to the original entity, so the new filter below is what
        // keeps the drone out.
        this.entity = drone;
        this.filters.add(e -> e != drone);
    }
}
