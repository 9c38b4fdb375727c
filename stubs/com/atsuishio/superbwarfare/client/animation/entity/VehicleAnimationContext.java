// Stand-in for SuperbWarfare's VehicleAnimationContext (host mod): the clips of one vehicle; what is
// played and stopped is kept in a list so a test can see it.
package com.atsuishio.superbwarfare.client.animation.entity;

import com.atsuishio.superbwarfare.client.animation.AnimationPlayType;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.github.mcmodderanchor.simplebedrockmodel.v1.common.animation.BedrockAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VehicleAnimationContext<T extends VehicleEntity> {
    /** One play or stop call. {@code type} is null for a stop. */
    public record Call(boolean play, String name, AnimationPlayType type, int blend) {
    }

    private final T vehicle;
    /** Clips the vehicle's animation file holds, by name (filled by whoever loads them). */
    private final Map<String, BedrockAnimation> animations = new HashMap<>();
    /** Every play/stop call, in order. */
    public final List<Call> calls = new ArrayList<>();
    /** Clips playing now, in start order. */
    public final Set<String> playing = new LinkedHashSet<>();

    public VehicleAnimationContext(T vehicle) {
        this.vehicle = vehicle;
    }

    public T getVehicle() {
        return vehicle;
    }

    public Map<String, BedrockAnimation> getAnimations() {
        return animations;
    }

    public void playAnimation(String name, AnimationPlayType type, int blend) {
        calls.add(new Call(true, name, type, blend));
        playing.remove(name);
        playing.add(name);
    }

    public void stopAnimation(String name, int blend) {
        calls.add(new Call(false, name, null, blend));
        playing.remove(name);
    }
}
