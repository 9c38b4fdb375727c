// Stand-in for NeoForge's IClientItemExtensions (mod loader): an item's custom renderer and arm pose.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    /** Null here means the host's default item renderer. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    /** Null means the host's default arm pose. */
    default HumanoidModel.ArmPose getArmPose(LivingEntity entity, InteractionHand hand, ItemStack stack) {
        return null;
    }
}
