// Stand-in for SuperbWarfare's FiringParametersItemKt (host mod): reads and writes the firing parameters of a
// stack, kept in its custom data ("TargetX/Y/Z", "Radius", "IsDepressed").
package com.atsuishio.superbwarfare.item.misc;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public class FiringParametersItemKt {
    public static FiringParametersItem.Parameters getFiringParameters(ItemStack stack) {
        CompoundTag tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        return new FiringParametersItem.Parameters(
                new BlockPos(tag.getInt("TargetX"), tag.getInt("TargetY"), tag.getInt("TargetZ")),
                tag.getInt("Radius"), tag.getBoolean("IsDepressed"));
    }

    public static void setFiringParameters(ItemStack stack, FiringParametersItem.Parameters parameters) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
            tag.putInt("TargetX", parameters.pos().getX());
            tag.putInt("TargetY", parameters.pos().getY());
            tag.putInt("TargetZ", parameters.pos().getZ());
            tag.putInt("Radius", parameters.radius());
            tag.putBoolean("IsDepressed", parameters.isDepressed());
        });
    }
}
