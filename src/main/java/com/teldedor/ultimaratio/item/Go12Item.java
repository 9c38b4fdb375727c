/*
 * Deployable item that builds a Go12Entity when the superclass calls spawnDeployedEntity. The
 * entity faces the player's yaw, is owned by the player and is restored from the item stack. The
 * tooltip shows the configured range, the entity's energy cost and a fixed rpm. It also shows
 * stored energy when the stack's custom data holds an Energy entry, and ends with a usage line.
 */
package com.teldedor.ultimaratio.item;

import com.atsuishio.superbwarfare.item.misc.AbstractDeployerItem;
import com.teldedor.ultimaratio.UltimaRatioConfig;
import com.teldedor.ultimaratio.entity.Go12Entity;
import com.teldedor.ultimaratio.init.ModEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class Go12Item extends AbstractDeployerItem {

    public Go12Item() {
        // Limits stacks to one item, so a stack's custom data belongs to a single radar.
        super(new Properties().stacksTo(1).rarity(Rarity.RARE));
    }

    @Override
    @NotNull
    public Entity spawnDeployedEntity(@NotNull Level level, @NotNull Player player) {
        Go12Entity radar = new Go12Entity(ModEntities.GO12.get(), level);
        radar.setYRot(player.getYRot());
        radar.setOwner(player.getUUID());
        // Takes the main-hand stack when it holds this item and the offhand stack otherwise. The
        // entity's state is then restored from that stack.
        ItemStack stack = (player.getMainHandItem().is(this)) ? player.getMainHandItem() : player.getOffhandItem();
        radar.restoreFrom(stack);
        return radar;
    }

    @Override
    public void appendHoverText(@NotNull ItemStack stack, @NotNull TooltipContext context,
                                @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        tooltip.add(Component.translatable("des.ultimaratio.radar.range",
                        (int) Math.round(UltimaRatioConfig.GO12_RANGE.get()))
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("des.ultimaratio.radar.drain", Go12Entity.ENERGY_COST)
                .withStyle(ChatFormatting.GRAY));
        // A constant, not derived from the entity or the config like the range line above.
        tooltip.add(Component.translatable("des.ultimaratio.radar.rpm", 5)
                .withStyle(ChatFormatting.GRAY));

        // copyTag returns a separate tag, so reading it leaves the stack's data as it is. A stack
        // without custom data yields an empty tag, and the energy line is skipped.
        CompoundTag data = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();

        if (data.contains("Energy")) {
            tooltip.add(Component.translatable("des.ultimaratio.go12.energy", data.getInt("Energy"))
                    .withStyle(ChatFormatting.GRAY));
        }

        tooltip.add(Component.translatable("des.ultimaratio.go12.use").withStyle(ChatFormatting.GRAY));
    }
}
