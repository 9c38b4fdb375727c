/*
 * Changes the tactical map screen in two ways. Two of the getVehicle() calls in mouseClicked are
 * routed through one helper, which falls back to a selected MQ-9 when the player rides nothing.
 * drawFilledSector is replaced by RadarCone.draw. Whenever the helper picks a drone it also sends
 * a DroneSelectMessage to the server, so one click that passes through both redirected calls can
 * send the message twice.
 */
package com.teldedor.ultimaratio.mixin;

import com.atsuishio.superbwarfare.client.screens.TacticalMapScreen;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.teldedor.ultimaratio.client.RadarCone;
import com.teldedor.ultimaratio.entity.Mq9ReaperEntity;
import com.teldedor.ultimaratio.network.DroneSelectMessage;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.PacketDistributor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 1) 크루즈 경로 지정 시, 탄 것이 없으면 선택된 MQ-9 정찰기를 대상 탈것으로 쓴다.
 * 2) 부채꼴 그리기를 {@link RadarCone} 으로 대체한다.
 */
@Mixin(value = TacticalMapScreen.class, remap = false)
public abstract class TacticalMapScreenMixin {

    /**
     * This is a Shadow stub whose body never runs, because Mixin binds it to the screen's own
     * method.
     */
    @Shadow private List<VehicleEntity> getSelectedVehicles() { throw new AssertionError(); }

    /** mouseClicked 안 첫 번째 getVehicle() 호출(ordinal 0). {@link #ultimaratio$cruiseVehicle} 참조. */
    @Redirect(method = {"mouseClicked", "m_6375_"}, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/player/LocalPlayer;getVehicle()Lnet/minecraft/world/entity/Entity;",
            ordinal = 0, remap = true), remap = false)
    private Entity ultimaratio$cruiseGround(LocalPlayer player) {
        return ultimaratio$cruiseVehicle(player);
    }

    /** mouseClicked 안 세 번째 getVehicle() 호출(ordinal 2). */
    @Redirect(method = {"mouseClicked", "m_6375_"}, at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/player/LocalPlayer;getVehicle()Lnet/minecraft/world/entity/Entity;",
            ordinal = 2, remap = true), remap = false)
    private Entity ultimaratio$cruiseBox(LocalPlayer player) {
        return ultimaratio$cruiseVehicle(player);
    }

    /**
     * When the player rides something, it returns that entity, so a mounted player sees the usual
     * behaviour. Otherwise it walks the selected vehicles in list order and takes the first MQ-9.
     * For example, a selection of tank, MQ-9 #12 and MQ-9 #15 yields #12.
     */
    private Entity ultimaratio$cruiseVehicle(LocalPlayer player) {
        Entity ridden = player.getVehicle();
        if (ridden != null) return ridden;
        // 탄 것이 없으면 선택된 탈것 중 첫 MQ-9 을 서버에 알리고 대상으로 쓴다.
        for (VehicleEntity vehicle : getSelectedVehicles()) {
            if (vehicle instanceof Mq9ReaperEntity d) {
                // The server is told which drone is used before it is returned, so both sides
                // agree on the target of the cruise path.
                PacketDistributor.sendToServer(new DroneSelectMessage(d.getId()));
                return d;
            }
        }
        // With no ride and no MQ-9 selected, it returns null, as a plain getVehicle() call would
        // for a player on foot.
        return null;
    }

    /**
     * Cancelling at HEAD means the original sector drawing never runs. The centre, radius and
     * angles are passed to RadarCone unchanged.
     */
    @Inject(method = "drawFilledSector", at = @At("HEAD"), cancellable = true)
    private void ultimaratio$drawCone(GuiGraphics g, float cx, float cy, float radius,
                                      float startDeg, float sweepDeg, CallbackInfo ci) {
        RadarCone.draw(g, cx, cy, radius, startDeg, sweepDeg);
        ci.cancel();
    }
}
