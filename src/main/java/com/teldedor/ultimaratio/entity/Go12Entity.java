/*
 * A deployable ground radar that runs on battery energy and sweeps for contacts on behalf of the
 * player who placed it. Its charge and on/off switch move between the placed entity and its item:
 * restoreFrom reads them from the item's custom data, and deployer writes them back when the
 * entity is retrieved or destroyed. Each server tick, baseTick applies any pending charge and
 * decides whether the radar runs. When it runs, baseTick draws energy and, if the owner is in this
 * level, runs one step of the rotating scan. Interacting opens a menu unless the player holds a
 * crowbar or the vehicle is a wreck.
 */
package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.init.ModTags;
import com.teldedor.ultimaratio.UltimaRatioConfig;
import com.teldedor.ultimaratio.init.ModBlocks;
import com.teldedor.ultimaratio.inventory.Go12Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Go12Entity extends VehicleEntity {

    /**
     * ON is the switch a player sets, while RUNNING is recomputed on the server every tick; both
     * are synced data, so clients see the server's values.
     */
    public static final EntityDataAccessor<Boolean> ON = SynchedEntityData.defineId(Go12Entity.class, EntityDataSerializers.BOOLEAN);
    public static final EntityDataAccessor<Boolean> RUNNING = SynchedEntityData.defineId(Go12Entity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Length of one radar sweep, in ticks.
     */
    public static final int CYCLE_TICKS = 240;

    /**
     * Energy drawn per tick while the radar is running.
     */
    public static final int ENERGY_COST = 16;

    /**
     * restoreFrom and deployer share these item keys, so charge and switch state survive the round
     * trip through the item.
     */
    public static final String TAG_ENERGY = "Energy";
    public static final String TAG_ON = "On";

    /**
     * The player who deployed the entity; radar detections go to them.
     */
    @Nullable
    private UUID owner;

    /**
     * Charge restored from the item, applied on the next server tick.
     */
    private int pendingEnergy = -1;

    public Go12Entity(EntityType<Go12Entity> type, Level level) {
        super(type, level);
    }

    public boolean isOn() {
        return this.entityData.get(ON);
    }

    public boolean isRunning() {
        return this.entityData.get(RUNNING);
    }

    public void setOwner(@Nullable UUID owner) {
        this.owner = owner;
    }

    // Item data

    /**
     * Restores the charge and the switch state from the item's custom data.
     */
    public void restoreFrom(ItemStack stack) {
        // An item without custom data yields an empty tag and takes the early return below;
        // copyTag gives a copy, so the stack's own data is not touched.
        var tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        if (!tag.contains(TAG_ENERGY)) {
            return;
        }

        // The charge is not set here; baseTick applies it on the next server tick and then resets
        // the marker.
        this.pendingEnergy = tag.getInt(TAG_ENERGY);
        this.entityData.set(ON, tag.getBoolean(TAG_ON));
    }

    public void toggle(Player player) {
        this.entityData.set(ON, !isOn());
        // The pitch is read after the flip: 0.6 when switching on, 0.5 when switching off.
        this.level().playSound(null, this.blockPosition(), SoundEvents.LEVER_CLICK, SoundSource.BLOCKS, 0.5f, isOn() ? 0.6f : 0.5f);
    }

    // Interaction

    @Override
    @NotNull
    public InteractionResult interact(@NotNull Player player, @NotNull InteractionHand hand) {
        // Holding a crowbar or targeting a wreck falls through to the base vehicle interaction
        // instead of the menu.
        if (player.getMainHandItem().is(ModTags.Items.TOOLS_CROWBAR) || isWreck()) {
            return super.interact(player, hand);
        }

        this.openMenu(player);
        return InteractionResult.sidedSuccess(this.level().isClientSide);
    }

    public boolean hasMenu() {
        return true;
    }

    @Nullable
    public AbstractContainerMenu createMenu(int containerId, @NotNull Inventory inventory, @NotNull Player player) {
        // Spectators get no menu; the menu is handed the entity id rather than the entity itself.
        return player.isSpectator() ? null : new Go12Menu(containerId, inventory, this.getId());
    }

    @Override
    public boolean canPlaceItem(int slot, @NotNull ItemStack stack) {
        // The battery slot accepts only items that expose an item energy capability, on top of the
        // parent's checks.
        return super.canPlaceItem(slot, stack) && stack.getCapability(Capabilities.EnergyStorage.ITEM) != null;
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (!(this.level() instanceof ServerLevel serverLevel)) {
            return;
        }

        // -1 means nothing is pending, so a restored charge of 0 is still applied.
        if (this.pendingEnergy >= 0) {
            this.setEnergy(this.pendingEnergy);
            this.pendingEnergy = -1;
        }

        // The radar needs at least 16 energy to run a tick. For example, with 20 stored it runs
        // and drops to 4; on the next tick 4 < 16, so RUNNING turns false.
        boolean running = this.isOn() && !this.isWreck() && this.getEnergy() >= ENERGY_COST;
        this.entityData.set(RUNNING, running);
        if (!running) {
            return;
        }

        // Energy is drawn before the owner lookup, so it drains even when no scan happens.
        this.consumeEnergy(ENERGY_COST);

        // The lookup only finds the owner among players in this level; an offline owner gives null
        // and skips the scan.
        var player = this.owner == null ? null : serverLevel.getPlayerByUUID(this.owner);
        if (player == null) {
            return;
        }

        double range = UltimaRatioConfig.GO12_RANGE.get();
        // tickCount % 240 spans 0..239, and times 1.5 that gives 0..358.5 degrees; tick 100 gives
        // 150 degrees.
        double yRot = this.tickCount % CYCLE_TICKS * 1.5; // 360° per 240 ticks

        // The configured range is passed for both range arguments, and the id string keys this
        // radar's results to this entity.
        MobileRadar.scan(
                serverLevel, player,
                this.position().add(0, 1.6, 0), // radar height
                range, range, yRot,
                "vehicle_" + this.getId(),
                RealisticRadar.GROUND
        );
    }

    // Drops

    private ItemStack deployer() {
        var stack = new ItemStack(ModBlocks.GO12_ITEM.get());
        var tag = new CompoundTag();
        tag.putInt(TAG_ENERGY, this.getEnergy());
        tag.putBoolean(TAG_ON, this.isOn());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }

    @NotNull
    public List<ItemStack> getRetrieveItems() {
        List<ItemStack> list = new ArrayList<>();
        // The deployer is always first; the battery is added only when slot 0 holds something.
        list.add(this.deployer());

        // Give back the battery along with the deployer
        var battery = this.getItems().get(0);
        if (!battery.isEmpty()) {
            // A copy is returned so the list does not share the stack held in the container.
            list.add(battery.copy());
        }

        return list;
    }

    @Override
    public void destroy() {
        if (this.level() instanceof ServerLevel serverLevel) {
            for (var itemStack : this.getRetrieveItems()) {
                // Drops spawn one block above the entity, and each can be picked up after 10
                // ticks.
                ItemEntity itemEntity = new ItemEntity(serverLevel, this.getX(), this.getY() + 1.0, this.getZ(), itemStack);
                itemEntity.setPickUpDelay(10);
                serverLevel.addFreshEntity(itemEntity);
            }
            this.clearContent(); // the battery was already dropped
        }
        super.destroy();
        this.discard();
    }

    /**
     * Pick-block gives a bare item with no stored charge or switch state.
     */
    public ItemStack getPickResult() {
        return new ItemStack(ModBlocks.GO12_ITEM.get());
    }

    // Sync

    @Override
    protected void defineSynchedData(SynchedEntityData.@NotNull Builder builder) {
        super.defineSynchedData(builder);
        builder.define(ON, false);
        builder.define(RUNNING, false);
    }

    @Override
    public void addAdditionalSaveData(@NotNull CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        // These save keys differ from the item keys; the owner is written only when set.
        compound.putBoolean("RadarOn", this.isOn());
        if (this.owner != null) {
            compound.putUUID("RadarOwner", this.owner);
        }
    }

    @Override
    protected void readAdditionalSaveData(@NotNull CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        this.entityData.set(ON, compound.getBoolean("RadarOn"));
        // Without a saved owner, the radar can still run and drain energy but never scans.
        this.owner = compound.hasUUID("RadarOwner") ? compound.getUUID("RadarOwner") : null;
    }
}
