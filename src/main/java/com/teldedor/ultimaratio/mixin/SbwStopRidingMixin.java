package com.teldedor.ultimaratio.mixin;

import com.atsuishio.superbwarfare.network.message.send.PlayerStopRidingMessage;
import com.teldedor.ultimaratio.event.VsrRemote;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 무인기 조종 중 {@code PlayerStopRidingMessage} 처리를 취소해 탈것 이탈을 막는다.
 */
@Mixin(value = PlayerStopRidingMessage.class, remap = false)
public abstract class SbwStopRidingMixin {

    @Inject(method = "handler", at = @At("HEAD"), cancellable = true)
    private void ultimaratio$keepRiding(IPayloadContext context, CallbackInfo ci) {
        // A context player that is not a ServerPlayer counts as no player, so the stop-riding
        // message is handled as usual.
        // Cancelling at HEAD skips the whole handler, so the player stays mounted while flying()
        // returns non-null.
        if (context.player() instanceof ServerPlayer player && VsrRemote.flying(player) != null) {
            ci.cancel();
        }
    }
}
