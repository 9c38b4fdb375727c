package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.client.animation.AnimationPlayType;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationContext;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.init.ModTags;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Any vehicle that carries its own {@link MobileRadar}. The radar needs energy
 * to deploy and can be folded away again.
 *
 * <p>Owns the fold/unfold state and its client animation, so the concrete
 * classes are nothing but a radar range and two animation names.
 */
public abstract class RadarVehicleEntity extends VehicleEntity {

    /**
     * Synced so the client animation follows the server's state.
     */
    public static final EntityDataAccessor<Boolean> DEPLOYED = SynchedEntityData.defineId(RadarVehicleEntity.class,
            EntityDataSerializers.BOOLEAN);

    /** Dish spin in radians per tick (one turn per second). */
    private static final float DISH_SPEED = 0.31415927F;

    private final MobileRadar mobileRadar;

    private final String deployAnim;
    private final String foldAnim;
    private final int deployAnimTicks;
    /**
     * The player who last deployed the radar, cleared on folding. Handed to the radar each tick,
     * or null when offline.
     */
    private UUID radarActivator;

    /**
     * Last deploy state the client animated. Clips only play when the synced flag differs from
     * this.
     */
    private boolean clientDeployed;
    /** Client tick the deploy clip began; -1 when folded. Drives the dish spin. */
    private int clientDeployStartTick = -1;

    /**
     * deployAnimTicks is the deploy clip length; the dish starts spinning that many ticks after
     * the client sees deployment.
     */
    protected RadarVehicleEntity(EntityType<? extends RadarVehicleEntity> type, Level level,
                                 ModConfigSpec.DoubleValue range, String deployAnim, String foldAnim,
                                 int deployAnimTicks) {
        super(type, level);

        this.mobileRadar = new MobileRadar(range);
        this.deployAnim = deployAnim;
        this.foldAnim = foldAnim;
        this.deployAnimTicks = deployAnimTicks;
    }

    public boolean isRadarDeployed() {
        return entityData.get(DEPLOYED);
    }

    public void setRadarDeployed(boolean deployed) {
        entityData.set(DEPLOYED, deployed);
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        // Crouch + right-click (without a crowbar) toggles the radar.
        if (player.isCrouching() && !this.isWreck() && !this.getLocked()
                && !player.getMainHandItem().is(ModTags.Items.TOOLS_CROWBAR)) {
            // The state only changes on the server. The client still returns success for the hand
            // swing.
            if (!this.level().isClientSide) {
                boolean newState = !this.isRadarDeployed();
                // Folding is always allowed; only deploying needs energy.
                if (newState && this.getEnergy() < MobileRadar.STARTUP)
                {
                    player.displayClientMessage(Component.translatable("tips.ultimaratio.radar.no_energy").withStyle(ChatFormatting.RED), true);
                    // Refused without touching state or the activator.
                    return InteractionResult.CONSUME;
                }
                this.setRadarDeployed(newState);
                // Folding forgets the activator, so a folded radar has no owner to report for.
                this.radarActivator = newState ? player.getUUID() : null;
                player.displayClientMessage(Component.translatable(
                        newState ? "tips.superbwarfare.auto_aimable_entity.active" : "tips.superbwarfare.auto_aimable_entity.inactive"), true);
                this.level().playSound(null, player.blockPosition(), SoundEvents.ARROW_HIT_PLAYER, SoundSource.PLAYERS, 0.5F, 1.0F);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        return super.interact(player, hand);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(DEPLOYED, false);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("RadarDeployed", isRadarDeployed());
        if (radarActivator != null) compound.putUUID("RadarActivator", radarActivator);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // Saves without the key keep the default of false.
        if (compound.contains("RadarDeployed")) setRadarDeployed(compound.getBoolean("RadarDeployed"));
        // Cleared when absent, so a loaded entity never keeps a previous activator.
        radarActivator = compound.hasUUID("RadarActivator") ? compound.getUUID("RadarActivator") : null;
    }

    @Override
    public void baseTick() {
        super.baseTick();

        if (!this.level().isClientSide) {
            Player activator = radarActivator == null ? null : this.level().getPlayerByUUID(radarActivator);
            // Ticked every server tick, folded or not, with the current deploy flag.
            mobileRadar.tick(this, isRadarDeployed(), activator);
            // The radar shut itself off while deployed: fold the dish in.
            if (isRadarDeployed() && !mobileRadar.isActive()) {
                setRadarDeployed(false);
            }
        } else {
            tickDeployAnimation();
        }
    }

    private void tickDeployAnimation() {
        boolean deployed = isRadarDeployed();
        // Runs once per change of the synced flag, not every tick.
        if (deployed == clientDeployed) return;

        var anim = this.getAnim();
        var context = anim == null ? null : anim.getContext();
        // With no animation context yet, clientDeployed is left stale so the change is retried
        // next tick.
        if (context == null) return;

        if (deployed) {
            // The opposite clip is stopped first so the two never overlap.
            context.stopAnimation(this.resolveClip(context, foldAnim), 2);
            context.playAnimation(this.resolveClip(context, deployAnim), AnimationPlayType.PLAY_ONCE_HOLD, 2);
            this.clientDeployStartTick = this.tickCount;
        } else {
            context.stopAnimation(this.resolveClip(context, deployAnim), 2);
            context.playAnimation(this.resolveClip(context, foldAnim), AnimationPlayType.PLAY_ONCE_HOLD, 2);
            this.clientDeployStartTick = -1;
        }
        clientDeployed = deployed;
    }

    /**
     * True only once the deploy clip has finished unfolding (holding on its last frame) — gates the
     * code-driven dish spin. Client-visual only.
     */
    public boolean isRadarDishSpinning() {
        // Example: a 60-tick clip first seen deployed at tick 100 spins from tick 160.
        return isRadarDeployed() && clientDeployStartTick >= 0
                && tickCount - clientDeployStartTick >= deployAnimTicks;
    }

    /** Dish yaw offset (rad) for the render: 0 while unfolding, continuous once held deployed. */
    public float getRadarDishYawRad(float partialTick) {
        if (!isRadarDishSpinning()) return 0f;
        // Example: tick 165, partial tick 0.5 gives 5.5 ticks, about 1.73 rad. The angle grows
        // without wrapping.
        float age = tickCount - clientDeployStartTick - deployAnimTicks + partialTick;
        return Math.max(0f, age) * DISH_SPEED;
    }

    /** Real key if present, else the other prefix form — keeps fold/unfold from silently no-op'ing. */
    private String resolveClip(VehicleAnimationContext<?> context, String name) {
        var map = context.getAnimations();
        if (map.containsKey(name)) return name;
        // Example: "deploy_radar" tries "animation.deploy_radar" and the reverse. If neither
        // exists, the given name is returned.
        String other = name.startsWith("animation.") ? name.substring("animation.".length()) : "animation." + name;
        return map.containsKey(other) ? other : name;
    }
}
