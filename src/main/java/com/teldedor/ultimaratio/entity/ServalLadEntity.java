/*
 * A Serval with an unmanned auto-turret mode. Crouch-right-click toggles the synced AUTO flag, but
 * only for players that OwnerTeam allows to act for the stored owner. Each tick the server keeps
 * or claims that owner. While auto is on and the turret seat is empty, the server keeps a nearby
 * air target in the synced TARGET id. Both sides then turn the turret along a ballistic firing
 * solution toward that target, and only the server reloads and fires. Targets are phantoms,
 * airborne drones and swarm drones not controlled by friends, with a clear line from the muzzle.
 */
package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.projectile.SwarmDroneEntity;
import com.atsuishio.superbwarfare.event.GunEventHandler;
import com.atsuishio.superbwarfare.init.ModTags;
import com.atsuishio.superbwarfare.tools.RangeTool;
import com.atsuishio.superbwarfare.tools.SeekTool;
import com.atsuishio.superbwarfare.tools.VectorTool;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class ServalLadEntity extends ServalEntity {

    public static final EntityDataAccessor<Boolean> AUTO = SynchedEntityData.defineId(ServalLadEntity.class, EntityDataSerializers.BOOLEAN);
    /**
     * Entity id of the current auto target, or -1 for none; syncing it lets the client aim the
     * turret at the same target the server picked.
     */
    public static final EntityDataAccessor<Integer> TARGET = SynchedEntityData.defineId(ServalLadEntity.class, EntityDataSerializers.INT);

    private static final String CANNON = "Cannon";
    private static final double AUTO_RANGE = 50.0;
    private static final double FIRE_ANGLE = 2.0;

    /**
     * UUID of the player who first crouch-clicked or first drove this vehicle, or null until then;
     * saved as "AutoOwner" and used for team checks and as the shooter when firing.
     */
    private UUID owner;

    public ServalLadEntity(EntityType<? extends ServalLadEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(AUTO, false);
        builder.define(TARGET, -1);
    }

    public boolean isAuto() {
        return entityData.get(AUTO);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("Auto", isAuto());
        if (owner != null) {
            compound.putUUID("AutoOwner", owner);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // A missing "Auto" key reads as false, so saves without it load with auto mode off.
        entityData.set(AUTO, compound.getBoolean("Auto"));
        if (compound.hasUUID("AutoOwner")) {
            owner = compound.getUUID("AutoOwner");
        }
    }

    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (player.isCrouching() && !this.isWreck() && !this.getLocked() && !player.getMainHandItem().is(ModTags.Items.TOOLS_CROWBAR)) {
            // The first crouch-clicker claims ownership before the team check, so canControl then
            // sees the owner's own UUID and lets them through.
            if (this.owner == null) {
                this.owner = player.getUUID();
            }
            if (!OwnerTeam.canControl(this.level(), this.owner, player)) {
                if (!this.level().isClientSide) {
                    player.displayClientMessage(Component.translatable("tips.ultimaratio.auto.other_team").withStyle(ChatFormatting.RED), true);
                }
                // A refused player still gets a success result, so the click ends here instead of
                // reaching super.interact.
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
            if (!this.level().isClientSide) {
                boolean auto = !this.isAuto();
                this.entityData.set(AUTO, auto);
                player.displayClientMessage(Component.translatable(
                        auto ? "tips.superbwarfare.auto_aimable_entity.active"
                                : "tips.superbwarfare.auto_aimable_entity.inactive"), true);
                this.level().playSound(null, player.blockPosition(),
                        SoundEvents.ARROW_HIT_PLAYER, SoundSource.PLAYERS, 0.5f, 1.0f);
            }
            return InteractionResult.sidedSuccess(this.level().isClientSide);
        }
        return super.interact(player, hand);
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (!this.level().isClientSide) {
            // Only fills an unset owner, and only with a player sitting as first passenger; an
            // existing owner is kept.
            this.owner = OwnerTeam.firstDriver(this.owner, this);
        }
        this.tickAutoTurret();
    }

    /**
     * While auto mode is on and no one mans the turret, aims the cannon at the nearest
     * hostile air target and fires when the barrel is on the firing solution.
     */
    private void tickAutoTurret() {
        boolean server = !this.level().isClientSide;
        // Auto mode runs only with the turret seat empty; otherwise the else branch clears TARGET
        // on the server.
        if (this.isAuto() && !this.isWreck() && this.getNthEntity(this.getTurretControllerIndex()) == null) {
            Player ownerPlayer = this.owner == null ? null : this.level().getPlayerByUUID(this.owner);
            // Aim and line-of-sight are computed from the cannon's own shoot position.
            Vec3 muzzle = this.getShootPos(CANNON, 1.0F);

            if (server) {
                Entity target = this.level().getEntity(this.entityData.get(TARGET));
                // The current target is kept while it stays valid; a new search runs only when it
                // is gone, dead, out of range or behind terrain. The search box is a cube, and
                // isAutoTarget cuts it to a sphere; the closest remaining entity to the vehicle
                // wins.
                if (target == null || !this.isAutoTarget(target, ownerPlayer, muzzle)) {
                    Entity nearest = this.level()
                            .getEntities(this, this.getBoundingBox().inflate(AUTO_RANGE),
                                    e -> this.isAutoTarget(e, ownerPlayer, muzzle))
                            .stream()
                            .min(Comparator.comparingDouble(this::distanceToSqr))
                            .orElse(null);
                    this.entityData.set(TARGET, nearest == null ? -1 : nearest.getId());
                }
            }

            // Read back from synced data so the client aims at the id the server chose.
            Entity target = this.level().getEntity(this.entityData.get(TARGET));
            if (target == null) return;

            // Point along the ballistic arc (lead + gravity), then turn the turret to that vector.
            Vec3 aimPos = target.getBoundingBox().getCenter();
            Vec3 fireVec = RangeTool.calculateFiringSolution(muzzle, aimPos, target.getDeltaMovement(),
                    this.getProjectileVelocity(CANNON), this.getProjectileGravity(CANNON));
            this.turretAutoAimFromVector(fireVec);

            if (!server) return;

            // Reload when empty, before the angle check, so it reloads even while still off target.
            if (this.getAmmoCount(CANNON) <= 0) {
                this.modifyGunData(CANNON, data ->
                        GunEventHandler.INSTANCE.tryStartReload(this.getAmmoSupplier(), data, true));
                return;
            }

            // Fire at the weapon's RPM once the barrel is within FIRE_ANGLE of the firing solution.
            int shotInterval = (int) Math.ceil(20.0 / (vehicleWeaponRpm(CANNON) / 60.0));
            if (this.tickCount % shotInterval == 0
                    && VectorTool.calculateAngle(this.getShootVec(CANNON, 1.0F), fireVec) < FIRE_ANGLE) {
                // With the owner offline, ownerPlayer is null and is passed as such.
                this.vehicleShoot(ownerPlayer, CANNON, aimPos);
            }
        } else if (server && this.entityData.get(TARGET) != -1) {
            this.entityData.set(TARGET, -1);
        }
    }

    private boolean isAutoTarget(Entity e, @Nullable Player ownerPlayer, Vec3 muzzle) {
        // Compares squared distances, so the limit is 50 * 50 = 2500.
        if (!e.isAlive() || e.distanceToSqr(this) > AUTO_RANGE * AUTO_RANGE) return false;

        boolean hostile;
        if (e instanceof Phantom) {
            hostile = true;
        } else if (SBW_DRONE.equals(BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()))) {
            // A drone is a target only while off the ground and not friendly to the owner through
            // its controller.
            hostile = !e.onGround() && !this.isFriendly(ownerPlayer, droneController(e), e);
        } else if (e instanceof SwarmDroneEntity swarm) {
            Entity ctrl = swarm.getOwner();
            // A swarm drone with no owner is always hostile.
            hostile = ctrl == null || !this.isFriendly(ownerPlayer, ctrl, swarm);
        } else {
            return false;
        }
        // Skip targets behind terrain.
        return hostile && this.level().clip(new ClipContext(muzzle, e.getBoundingBox().getCenter(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).getType() != HitResult.Type.BLOCK;
    }

    // SBW drones are matched by their registry key.
    private static final ResourceLocation SBW_DRONE = ResourceLocation.fromNamespaceAndPath("superbwarfare", "drone");

    /** A drone's controller, read reflectively via its getController(). */
    @Nullable
    private static Entity droneController(Entity drone) {
        try {
            // getMethod finds only public methods. A missing method or a failing call lands in the
            // catch, and a non-Entity result becomes null.
            return drone.getClass().getMethod("getController").invoke(drone) instanceof Entity c ? c : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Whether a target controlled by {@code controller} is friendly to the owner. With the owner
     * offline, the owner's team is resolved through {@link OwnerTeam}.
     */
    private boolean isFriendly(@Nullable Player ownerPlayer, @Nullable Entity controller, Entity target) {
        // With the owner offline, a target needs a known controller to count as friendly. Because
        // canControl returns true for a null owner, every controlled target counts as friendly
        // while no owner is stored.
        if (ownerPlayer == null) {
            return controller != null && OwnerTeam.canControl(this.level(), this.owner, controller);
        }
        // With the owner online, a target is friendly if its controller is the owner, shares the
        // owner's team or is allied to them, or if the target itself passes IS_FRIENDLY.
        return controller == ownerPlayer
                || (controller != null && (SeekTool.IN_SAME_TEAM.test(ownerPlayer, controller)
                || controller.isAlliedTo(ownerPlayer)))
                || SeekTool.IS_FRIENDLY.test(ownerPlayer, target);
    }

}
