package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.init.ModTags;
import com.atsuishio.superbwarfare.tools.SeekTool;
import com.teldedor.ultimaratio.UltimaRatioConfig;
import com.teldedor.ultimaratio.entity.projectile.Aster30MissileEntity;
import com.teldedor.ultimaratio.init.ModEntities;
import com.teldedor.ultimaratio.init.ModGameRules;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * SAMP/T Mamba launcher. Standing still, it steadies for {@link #stabTicks()} and then raises its
 * silos for {@link #deployTicks()}; only then can it fire. Where {@link #hasAutoMode()} holds,
 * crouch-clicking toggles an auto mode that meets the missiles its side's radars track with
 * Aster 30 interceptors.
 */
public class MambaEntity extends VehicleEntity {

    private static final String MAIN = "Main";
    /** Same threshold as the Thundart: about 0.084 blocks per tick. */
    private static final double MOVING_SQR = 0.007;
    /** Climb speed of an Aster 30 leaving the silo, in blocks per tick; it boosts from there. */
    private static final double LAUNCH_SPEED = 3.0;

    private boolean auto;
    /** Set by the first player to toggle auto mode, or by the first driver; saved as "AutoOwner". */
    @Nullable
    private UUID owner;
    /** Ticks stood still, capped at stabTicks() + deployTicks(). Not saved: a loaded launcher deploys again. */
    private int stillTicks;
    /** Missiles engaged, each with its Aster 30; a missile is engaged again only once its Aster is gone. */
    private final Map<Entity, Entity> engaged = new HashMap<>();

    public MambaEntity(EntityType<? extends MambaEntity> type, Level level) {
        super(type, level);
    }

    protected boolean hasAutoMode() {
        return true;
    }

    /** Height of the silo top above the launcher's position, where interceptors leave. */
    protected double siloLength() {
        return 5.0;
    }

    protected int stabTicks() {
        // 100 ticks, which is 5 seconds.
        return (int) (20 * 5.0);
    }

    protected int deployTicks() {
        // 160 ticks, which is 8 seconds.
        return (int) (20 * 8.0);
    }

    private boolean isDeployed() {
        return stillTicks >= stabTicks() + deployTicks();
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        compound.putBoolean("Auto", auto);
        if (owner != null) {
            compound.putUUID("AutoOwner", owner);
        }
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        auto = compound.getBoolean("Auto");
        if (compound.hasUUID("AutoOwner")) {
            owner = compound.getUUID("AutoOwner");
        }
    }

    /** Crouch-click toggles auto mode, with the owner and team rules of the Serval LAD. */
    @Override
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (hasAutoMode() && player.isCrouching() && !this.isWreck() && !this.getLocked()
                && !player.getMainHandItem().is(ModTags.Items.TOOLS_CROWBAR)) {
            if (this.owner == null) {
                this.owner = player.getUUID();
            }
            if (!OwnerTeam.canControl(this.level(), this.owner, player)) {
                if (!this.level().isClientSide) {
                    player.displayClientMessage(Component.translatable("tips.ultimaratio.auto.other_team").withStyle(ChatFormatting.RED), true);
                }
                return InteractionResult.sidedSuccess(this.level().isClientSide);
            }
            if (!this.level().isClientSide) {
                this.auto = !this.auto;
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
        // Counts on both sides, but only the server reads it, to gate firing. Moving folds the silos.
        boolean moving = this.getDeltaMovement().horizontalDistanceSqr() > MOVING_SQR;
        this.stillTicks = moving ? 0 : Math.min(this.stillTicks + 1, stabTicks() + deployTicks());
        if (this.level() instanceof ServerLevel server) {
            this.owner = OwnerTeam.firstDriver(this.owner, this);
            if (this.auto && hasAutoMode() && isDeployed() && !this.isWreck()) {
                this.tickAuto(server);
            }
        }
    }

    /** No shot leaves before the launcher is deployed. */
    @Override
    public void vehicleShoot(@Nullable LivingEntity living, @NotNull String weaponName,
                             @Nullable UUID misSileID, @Nullable Vec3 tarPos) {
        if (isDeployed()) {
            super.vehicleShoot(living, weaponName, misSileID, tarPos);
        }
    }

    /**
     * Launches at most one Aster 30 a tick, at the nearest missile tracked for the online owner's
     * side that flies high enough and that no live Aster of this launcher is chasing.
     */
    private void tickAuto(ServerLevel server) {
        Player side = this.owner == null ? null : server.getPlayerByUUID(this.owner);
        if (side == null || this.getAmmoCount(MAIN) <= 0) return;

        this.engaged.values().removeIf(aster -> !aster.isAlive());
        double minY = this.getY() + UltimaRatioConfig.SAMPT_MIN_TARGET_HEIGHT.get();
        boolean allies = server.getGameRules().getBoolean(ModGameRules.SAMPT_TARGET_ALLIES);
        Entity target = RadarPicture.missilesFor(server, side).stream()
                .filter(m -> m.getY() >= minY && !this.engaged.containsKey(m)
                        && !(m instanceof Aster30MissileEntity)
                        // A missile with no shooter is never of our side.
                        && (allies || !(m instanceof Projectile p && p.getOwner() != null
                        && (p.getOwner() == side || SeekTool.IS_FRIENDLY.test(side, p.getOwner())))))
                .min(Comparator.comparingDouble(this::distanceToSqr))
                .orElse(null);
        if (target == null) return;

        // Straight up out of the raised silo, locked on the target; it boosts, then leads it.
        Vec3 top = this.position().add(0, siloLength(), 0);
        Aster30MissileEntity aster = new Aster30MissileEntity(ModEntities.ASTER_30_MISSILE.get(), server);
        aster.moveTo(top.x, top.y, top.z, this.getYRot(), -90.0F);
        aster.setDeltaMovement(0, LAUNCH_SPEED, 0);
        aster.setOwner(side);
        aster.setTargetUUID(target.getUUID().toString());
        server.addFreshEntity(aster);
        this.modifyGunData(MAIN, data -> data.ammo.set(data.ammo.get() - 1));
        this.engaged.put(target, aster);
    }
}
