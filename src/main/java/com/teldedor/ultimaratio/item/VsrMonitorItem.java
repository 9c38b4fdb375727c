/*
 * Stores a remote-control link between a handheld monitor and one Vsr700Entity in the stack's
 * CUSTOM_DATA component, together with a using flag and the drone's last known coordinates. Reads
 * go through a copied tag and writes through CustomData.update, so state persists only via edit.
 * Right-click toggles the using flag, or while sneaking releases the link on the server. A
 * periodic inventory check drops the link when the loaded drone is dead or has another controller,
 * and the client tooltip shows distance and position from the stored coordinates.
 */
package com.teldedor.ultimaratio.item;

import com.teldedor.ultimaratio.entity.Vsr700Entity;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

public class VsrMonitorItem extends Item {
    /**
     * LINKED holds the drone UUID as a string, parsed back with UUID.fromString, and USING is the
     * mode flag that link and unlink both reset to false.
     */
    public static final String LINKED = "LinkedVsr";
    public static final String USING = "Using";

    public VsrMonitorItem() {
        // 主手近战属性：攻击伤害 +2，攻击速度 -2.4
        super(new Properties()
                .stacksTo(1)
                .attributes(ItemAttributeModifiers.builder()
                        .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
                                        BASE_ATTACK_DAMAGE_ID,
                                        2, AttributeModifier.Operation.ADD_VALUE),
                                EquipmentSlotGroup.MAINHAND)
                        .add(Attributes.ATTACK_SPEED, new AttributeModifier(
                                        BASE_ATTACK_SPEED_ID,
                                        -2.4, AttributeModifier.Operation.ADD_VALUE),
                                EquipmentSlotGroup.MAINHAND)
                        .build()));
    }

    private static CompoundTag tag(ItemStack stack) {
        // copyTag 返回快照副本：必须用 CustomData.update 写回，直接改副本无效
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private static void edit(ItemStack stack, Consumer<CompoundTag> edit) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, edit);
    }

    public static void setUsing(ItemStack stack, boolean using) {
        edit(stack, tag -> tag.putBoolean(USING, using));
    }

    @Nullable
    public static String getLinked(ItemStack stack) {
        CompoundTag tag = tag(stack);
        // A missing key is the unlinked state, whereas isUsing relies on getBoolean yielding false
        // for a missing key.
        return tag.contains(LINKED) ? tag.getString(LINKED) : null;
    }

    public static boolean isUsing(ItemStack stack) {
        return tag(stack).getBoolean(USING);
    }

    /**
     * Writing a new link also clears the using flag, so the previous drone's mode does not carry
     * over.
     */
    public static void link(ItemStack stack, String uuid) {
        edit(stack, tag -> {
            tag.putString(LINKED, uuid);
            tag.putBoolean(USING, false);
        });
    }

    public static void unlink(ItemStack stack) {
        edit(stack, tag -> {
            tag.remove(LINKED);
            tag.putBoolean(USING, false);
        });
    }

    /** 主手右键：已绑定时切换操作模式，潜行右键解除绑定；未绑定时不处理 */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // 仅主手且已绑定时生效
        if (hand != InteractionHand.MAIN_HAND || getLinked(stack) == null) {
            return InteractionResultHolder.pass(stack);
        }
        // Unlinking happens only on the server; the client just returns success so the hand
        // swings.
        if (player.isShiftKeyDown()) {
            if (level instanceof ServerLevel serverLevel) {
                // If the drone is unloaded or in another level, getEntity finds nothing, and only
                // the stack is unlinked while the drone's controller is left as it is.
                if (serverLevel.getEntity(UUID.fromString(getLinked(stack))) instanceof Vsr700Entity vsr) {
                    vsr.clearController();
                }
                unlink(stack);
                player.displayClientMessage(Component.translatable("tips.ultimaratio.vsr.unlinked")
                        .withStyle(ChatFormatting.GREEN), true);
            }
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }
        // The flag is flipped only on the server, while the cooldown below is applied on both
        // sides.
        if (!level.isClientSide) {
            setUsing(stack, !isUsing(stack));
        }
        // 切换模式后冷却 10 tick
        player.getCooldowns().addCooldown(this, 10);
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    /** 每 20 tick 校验已加载 VSR 的存活与控制权，不一致自动解绑 */
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity holder, int slot, boolean selected) {
        String id = getLinked(stack);
        // The modulo uses the holder's tickCount, so a holder at tick 40 checks and one at tick 41
        // skips; client levels and non-player holders never check.
        if (id == null || !(level instanceof ServerLevel serverLevel) || !(holder instanceof Player player)
                || holder.tickCount % 20 != 0) {
            return;
        }
        // An unloaded drone yields no entity, so the link is kept. Only a drone present here can
        // trigger unlinking, either because it is dead or because its controller UUID differs from
        // the holder's.
        if (serverLevel.getEntity(UUID.fromString(id)) instanceof Vsr700Entity vsr
                && (!vsr.isAlive() || !player.getUUID().equals(vsr.getController()))) {
            unlink(stack);
        }
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        CompoundTag tag = tag(stack);
        Player player = Minecraft.getInstance().player;
        if (player == null || !tag.contains(LINKED) || !tag.contains("PosX") || !tag.contains("PosY") || !tag.contains("PosZ")) {
            return;
        }
        // 位置来自 setDronePos 写入的数据
        Vec3 drone = new Vec3(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"));
        // Distance is straight-line from the local player: a player at the origin and a drone at
        // (3, 4, 0) shows 5.0m.
        tooltip.add(Component.translatable("des.ultimaratio.vsr_monitor", format1(player.position().distanceTo(drone)) + "m")
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.literal("X: " + format1(drone.x) + " Y: " + format1(drone.y) + " Z: " + format1(drone.z)));
    }

    private static String format1(double value) {
        // 固定 Locale.ROOT：小数分隔符不随系统区域变化
        return String.format(Locale.ROOT, "%.1f", value);
    }

    /** 记录无人机位置，供 tooltip 显示 */
    public static void setDronePos(ItemStack stack, Vec3 pos) {
        edit(stack, tag -> {
            tag.putDouble("PosX", pos.x);
            tag.putDouble("PosY", pos.y);
            tag.putDouble("PosZ", pos.z);
        });
    }

    /**
     * Returning false stops the held item from replaying the equip animation when its custom data
     * is rewritten, such as on a mode toggle or position update.
     */
    @Override
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return false;
    }
}
