// Stand-in for SuperbWarfare's VehicleEntity (host mod): the base of every vehicle. Only the members this
// mod calls, in a small working form: energy with a maximum, seats, inputs, weapons with their rounds,
// wreck and lock flags, and the animation clips played on it. The vehicle's definition (seats, weapons,
// energy) is the host's, so whoever sets a vehicle up gives it through computed() and addWeapon().
package com.atsuishio.superbwarfare.entity.vehicle.base;

import com.atsuishio.superbwarfare.api.event.ClientVehicleFireEvent;
import com.atsuishio.superbwarfare.client.animation.entity.VehicleAnimationInstance;
import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.data.gun.GunProp;
import com.atsuishio.superbwarfare.entity.vehicle.utils.VehicleVecUtils;
import com.atsuishio.superbwarfare.event.ClientMouseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public abstract class VehicleEntity extends Entity implements Container, MenuProvider {

    /** The vehicle's definition: what the host reads from its data files. */
    public static class Computed {
        /** Number of seats; seat 0 is the driver's. */
        public int seats = 1;
        /** Seat whose occupant aims the turret. */
        public int turretControllerIndex = 0;
        /** Seat whose occupant releases the decoys. */
        public int decoyControllerIndex = 0;
        /** Downward pull per tick, blocks per tick squared. */
        public double gravity = 0.04;
        /** Most energy it holds; no definition means no cap. */
        public int maxEnergy = Integer.MAX_VALUE;
        public float maxHealth = 100;
        /** Item slots of its container. */
        public int containerSize = 9;
        /** HUD colour (ARGB). */
        public int hudColor = 0xFF66FF00;

        public int getTurretControllerIndex() {
            return turretControllerIndex;
        }

        public double getGravity() {
            return gravity;
        }
    }

    /** One shot: who fired, the weapon, the missile target and position given. */
    public record Shot(@Nullable LivingEntity shooter, String weapon, @Nullable UUID target, @Nullable Vec3 targetPos) {
    }

    private final Computed computed = new Computed();

    private int energy;
    private float health = -1;
    private boolean wreck;
    private boolean locked;

    /** Seat occupants by seat index (null: free). */
    private final List<Entity> seats = new ArrayList<>();
    /** Weapons by seat, and the selected one of each seat. */
    private final List<List<GunData>> weapons = new ArrayList<>();
    private final List<Integer> selected = new ArrayList<>();
    /** Every shot fired, in order. */
    public final List<Shot> shots = new ArrayList<>();
    /** Game times at which decoys were released. */
    public final List<Long> decoyReleases = new ArrayList<>();
    private NonNullList<ItemStack> items;

    // inputs
    private boolean leftInput, rightInput, forwardInput, backInput, upInput, downInput, sprintInput, decoyInput;
    private double mouseX, mouseY;

    // turret
    @Nullable
    private Vec3 shootVec;
    private boolean lockTurret;

    // motion and parts
    private float power;
    private float propellerRot, propellerRotO;
    private float leftWheelRot, leftWheelRotO, rightWheelRot, rightWheelRotO, rudderRot, rudderRotO;
    private float flap1LRot, flap1LRotO, flap1RRot, flap1RRotO, flap1L2Rot, flap1L2RotO, flap1R2Rot, flap1R2RotO;
    private float flap2LRot, flap2LRotO, flap2RRot, flap2RRotO, flap3Rot, flap3RotO;
    private boolean gearUp;
    private float gearRot;
    private boolean wasGearUp;
    private boolean hoverMode;
    private boolean engineStartOver;
    private int noPassengerTime;
    private String lastDriverUUID = "undefined";

    // loiter orders
    private boolean loiterActive;
    private final Quaternionf loiterParams = new Quaternionf(0, 0, 0, 64);

    @Nullable
    private VehicleAnimationInstance<VehicleEntity> anim;

    public VehicleEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /** The definition; whoever sets the vehicle up may change it. */
    public Computed computed() {
        return computed;
    }

    // ---- energy ----

    public int getEnergy() {
        return energy;
    }

    public int getMaxEnergy() {
        return computed.maxEnergy;
    }

    /** Sets the stored energy, kept within 0 and the maximum. */
    public void setEnergy(int energy) {
        this.energy = Math.max(0, Math.min(energy, getMaxEnergy()));
    }

    public void consumeEnergy(int amount) {
        setEnergy(energy - amount);
    }

    // ---- health, wreck, lock ----

    public float getHealth() {
        return health < 0 ? computed.maxHealth : health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0, health);
    }

    public boolean isWreck() {
        return wreck;
    }

    /** Destroyed: the vehicle becomes a wreck. */
    public void destroy() {
        this.wreck = true;
        this.health = 0;
    }

    public boolean getLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    // ---- seats ----

    public int getTurretControllerIndex() {
        return computed.turretControllerIndex;
    }

    /** Seat index of the entity, or -1 when it does not ride here. */
    public int getSeatIndex(@Nullable Entity entity) {
        return entity == null ? -1 : seats.indexOf(entity);
    }

    /** Occupant of seat {@code index}, or null. */
    @Nullable
    public Entity getNthEntity(int index) {
        return index >= 0 && index < seats.size() ? seats.get(index) : null;
    }

    /** Moves a passenger to a free seat; false when the seat is taken or missing. */
    public boolean changeSeat(Entity passenger, int index) {
        int from = seats.indexOf(passenger);
        if (from < 0 || index < 0 || index >= computed.seats || getNthEntity(index) != null) return false;
        seats.set(from, null);
        while (seats.size() <= index) seats.add(null);
        seats.set(index, passenger);
        return true;
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        return getPassengers().size() < computed.seats;
    }

    @Override
    protected void addPassenger(Entity passenger) {
        super.addPassenger(passenger);
        int free = seats.indexOf(null);
        if (free >= 0) {
            seats.set(free, passenger);
        } else {
            seats.add(passenger);
        }
    }

    @Override
    protected void removePassenger(Entity passenger) {
        super.removePassenger(passenger);
        int seat = seats.indexOf(passenger);
        if (seat >= 0) seats.set(seat, null);
    }

    /** The driver's team, else its own. */
    @Override
    @Nullable
    public PlayerTeam getTeam() {
        Entity driver = getFirstPassenger();
        if (driver != null && driver != this && driver.getTeam() != null) return driver.getTeam();
        return super.getTeam();
    }

    // ---- weapons ----

    /** Gives seat {@code seat} a weapon (vehicle definitions are the host's). */
    public void addWeapon(int seat, GunData data) {
        while (weapons.size() <= seat) {
            weapons.add(new ArrayList<>());
            selected.add(0);
        }
        weapons.get(seat).add(data);
    }

    /** Selects weapon {@code index} of seat {@code seat}. */
    public void selectWeapon(int seat, int index) {
        if (seat < selected.size()) selected.set(seat, index);
    }

    @Nullable
    public GunData getGunData(String name) {
        for (List<GunData> list : weapons) {
            for (GunData data : list) {
                if (data.name.equals(name)) return data;
            }
        }
        return null;
    }

    @Nullable
    public GunData getGunData(int seat, int index) {
        if (seat < 0 || seat >= weapons.size() || index < 0 || index >= weapons.get(seat).size()) return null;
        return weapons.get(seat).get(index);
    }

    /** The weapon selected in the entity's seat. */
    @Nullable
    public GunData getGunData(@Nullable Entity entity) {
        int seat = getSeatIndex(entity);
        return seat < 0 || seat >= selected.size() ? null : getGunData(seat, selected.get(seat));
    }

    public void modifyGunData(String name, Consumer<GunData> modifier) {
        GunData data = getGunData(name);
        if (data != null) modifier.accept(data);
    }

    public int getAmmoCount(String name) {
        GunData data = getGunData(name);
        return data == null ? 0 : data.ammo.get();
    }

    /** Where reloads take their rounds from: the vehicle's own container. */
    public Container getAmmoSupplier() {
        return this;
    }

    public int vehicleWeaponRpm(String name) {
        GunData data = getGunData(name);
        return data == null ? GunProp.RPM.defaultValue() : data.get(GunProp.RPM);
    }

    public double getProjectileVelocity(String name) {
        GunData data = getGunData(name);
        return data == null ? GunProp.VELOCITY.defaultValue() : data.get(GunProp.VELOCITY);
    }

    public double getProjectileVelocity(Entity shooter) {
        GunData data = getGunData(shooter);
        return data == null ? GunProp.VELOCITY.defaultValue() : data.get(GunProp.VELOCITY);
    }

    public double getProjectileGravity(String name) {
        GunData data = getGunData(name);
        return data == null ? GunProp.GRAVITY.defaultValue() : data.get(GunProp.GRAVITY);
    }

    public double getProjectileGravity(Entity shooter) {
        GunData data = getGunData(shooter);
        return data == null ? GunProp.GRAVITY.defaultValue() : data.get(GunProp.GRAVITY);
    }

    /** Fires one round of the weapon: spends it and records the shot; on the client posts the fire event. */
    public void vehicleShoot(@Nullable LivingEntity living, String weaponName, @Nullable UUID misSileID, @Nullable Vec3 tarPos) {
        GunData data = getGunData(weaponName);
        if (data == null || data.ammo.get() <= 0) return;
        int index = data.magazine - data.ammo.get();
        data.ammo.decrementAndGet();
        shots.add(new Shot(living, weaponName, misSileID, tarPos));
        if (level().isClientSide) {
            NeoForge.EVENT_BUS.post(new ClientVehicleFireEvent(this, index));
        }
    }

    public void vehicleShoot(@Nullable LivingEntity living, String weaponName, @Nullable Vec3 tarPos) {
        vehicleShoot(living, weaponName, null, tarPos);
    }

    // ---- turret and view ----

    /** Where the shooter's rounds leave: above the vehicle's position. */
    public Vec3 getShootPos(Entity shooter, float partialTicks) {
        return position().add(0, getBbHeight(), 0);
    }

    public Vec3 getShootPos(String weaponName, float partialTicks) {
        return position().add(0, getBbHeight(), 0);
    }

    public Vec3 getShootPosForHud(Entity shooter, float partialTicks) {
        return getShootPos(shooter, partialTicks);
    }

    /** The turret's aim, by default the vehicle's facing. */
    public Vec3 getShootVec(Entity shooter, float partialTicks) {
        return shootVec != null ? shootVec : getViewVector(partialTicks);
    }

    public Vec3 getShootVec(String weaponName, float partialTicks) {
        return shootVec != null ? shootVec : getViewVector(partialTicks);
    }

    public void setShootVec(Vector3f vec) {
        this.shootVec = new Vec3(vec.x(), vec.y(), vec.z()).normalize();
    }

    /** Turns the turret to the direction (at once). */
    public void turretAutoAimFromVector(Vec3 direction) {
        if (!lockTurret && direction.lengthSqr() > 0) this.shootVec = direction.normalize();
    }

    public void setLockTurret(boolean lock) {
        this.lockTurret = lock;
    }

    /** The camera position for the entity: above the vehicle. */
    @Nullable
    public Vec3 getViewPos(Entity entity, float partialTicks) {
        return position().add(0, getBbHeight(), 0);
    }

    /** Camera angles for the player's view: (yaw, pitch) of the vehicle; a zoomed nacelle camera turns from it by
     *  ClientMouseHandler's offsets (yaw minus its yaw, pitch plus its pitch). */
    public Vec2 getCameraRotation(float partialTicks, Player player, boolean zoom, boolean firstPerson) {
        GunData data = getGunData(player);
        if (zoom && data != null && data.get(GunProp.USE_NACELLE_CAMERA)) {
            return new Vec2((float) (getYRot() - ClientMouseHandler.nacelleCameraYaw),
                    (float) (getXRot() + ClientMouseHandler.nacelleCameraPitch));
        }
        return new Vec2(getYRot(), getXRot());
    }

    /** Camera position: the view position, or 6 blocks behind it in third person without zoom. */
    @Nullable
    public Vec3 getCameraPosition(float partialTicks, Player player, boolean zoom, boolean firstPerson) {
        Vec3 view = getViewPos(player, partialTicks);
        if (view == null || zoom || firstPerson) return view;
        return view.subtract(getViewVector(partialTicks).scale(6));
    }

    /** The named part's transform: the vehicle's position and yaw. */
    public Matrix4f getTransformFromString(String part, float partialTicks) {
        return new Matrix4f()
                .translate((float) getX(), (float) getY(), (float) getZ())
                .rotateY((float) Math.toRadians(-getYRot()));
    }

    public int getHudColor() {
        return computed.hudColor;
    }

    // ---- inputs ----

    /** Bits: 1 left, 2 right, 4 forward, 8 back, 16 up, 32 down, 64 sprint. */
    public void processInput(short keys) {
        leftInput = (keys & 1) != 0;
        rightInput = (keys & 2) != 0;
        forwardInput = (keys & 4) != 0;
        backInput = (keys & 8) != 0;
        upInput = (keys & 16) != 0;
        downInput = (keys & 32) != 0;
        sprintInput = (keys & 64) != 0;
    }

    public void mouseInput(double x, double y) {
        this.mouseX = x;
        this.mouseY = y;
    }

    public boolean leftInputDown() {
        return leftInput;
    }

    public boolean rightInputDown() {
        return rightInput;
    }

    public boolean forwardInputDown() {
        return forwardInput;
    }

    public boolean upInputDown() {
        return upInput;
    }

    public boolean downInputDown() {
        return downInput;
    }

    public boolean sprintInputDown() {
        return sprintInput;
    }

    public void setDecoyInputDown(boolean down) {
        this.decoyInput = down;
    }

    // ---- motion and parts ----

    public float getPower() {
        return power;
    }

    public void setPower(float power) {
        this.power = power;
    }

    public double getAbsoluteSpeed() {
        return getDeltaMovement().length();
    }

    public boolean getGearUp() {
        return gearUp;
    }

    public void setGearUp(boolean up) {
        this.gearUp = up;
    }

    /** Gear position: 0 down, 1 up; it moves 0.05 a tick toward the gear lever. */
    public float getSynchedGearRot() {
        return gearRot;
    }

    public boolean getWasGearUp() {
        return wasGearUp;
    }

    public void setWasGearUp(boolean wasGearUp) {
        this.wasGearUp = wasGearUp;
    }

    public boolean getHoverMode() {
        return hoverMode;
    }

    public void setHoverMode(boolean hoverMode) {
        this.hoverMode = hoverMode;
    }

    public boolean getEngineStartOver() {
        return engineStartOver;
    }

    public void setEngineStartOver(boolean over) {
        this.engineStartOver = over;
    }

    public void setNoPassengerTime(int ticks) {
        this.noPassengerTime = ticks;
    }

    public void setLastDriverUUID(String uuid) {
        this.lastDriverUUID = uuid;
    }

    public String getLastDriverUUID() {
        return lastDriverUUID;
    }

    public float getPropellerRot() {
        return propellerRot;
    }

    public float getPropellerRotO() {
        return propellerRotO;
    }

    public float getLeftWheelRot() {
        return leftWheelRot;
    }

    public float getLeftWheelRotO() {
        return leftWheelRotO;
    }

    public float getRightWheelRot() {
        return rightWheelRot;
    }

    public float getRightWheelRotO() {
        return rightWheelRotO;
    }

    public float getRudderRot() {
        return rudderRot;
    }

    public float getRudderRotO() {
        return rudderRotO;
    }

    public float getFlap1LRot() {
        return flap1LRot;
    }

    public float getFlap1LRotO() {
        return flap1LRotO;
    }

    public float getFlap1RRot() {
        return flap1RRot;
    }

    public float getFlap1RRotO() {
        return flap1RRotO;
    }

    public float getFlap1L2Rot() {
        return flap1L2Rot;
    }

    public float getFlap1L2RotO() {
        return flap1L2RotO;
    }

    public float getFlap1R2Rot() {
        return flap1R2Rot;
    }

    public float getFlap1R2RotO() {
        return flap1R2RotO;
    }

    public float getFlap2LRot() {
        return flap2LRot;
    }

    public float getFlap2LRotO() {
        return flap2LRotO;
    }

    public float getFlap2RRot() {
        return flap2RRot;
    }

    public float getFlap2RRotO() {
        return flap2RRotO;
    }

    public float getFlap3Rot() {
        return flap3Rot;
    }

    public float getFlap3RotO() {
        return flap3RotO;
    }

    // ---- loiter orders ----

    public boolean getLoiterActive() {
        return loiterActive;
    }

    public void setLoiterActive(boolean active) {
        this.loiterActive = active;
    }

    /** Centre x, y, z and radius of the loiter circle, packed as the host does. */
    public void setLoiterParams(Quaternionf params) {
        this.loiterParams.set(params);
    }

    public double getLoiterCenterY() {
        return loiterParams.y();
    }

    public double getLoiterRadius() {
        return loiterParams.w();
    }

    // ---- animation ----

    /** The vehicle's animation state (made on first use). */
    @Nullable
    public VehicleAnimationInstance<?> getAnim() {
        if (anim == null) anim = new VehicleAnimationInstance<>(this);
        return anim;
    }

    // ---- ticking ----

    /** Host tick: the base tick, then driving, gravity and the move. */
    @Override
    public void tick() {
        super.tick();
        travel();
        Vec3 motion = getDeltaMovement();
        if (!isNoGravity() && !onGround()) {
            motion = motion.add(0, -computed.gravity, 0);
        }
        setDeltaMovement(motion);
        move(MoverType.SELF, motion);
    }

    @Override
    public void baseTick() {
        super.baseTick();
        propellerRotO = propellerRot;
        propellerRot += power * 0.5F;
        // wheels roll with the forward speed; the rudder eases toward the steering input (radians)
        leftWheelRotO = leftWheelRot;
        rightWheelRotO = rightWheelRot;
        rudderRotO = rudderRot;
        float steer = leftInput == rightInput ? 0 : leftInput ? 0.35F : -0.35F;
        rudderRot += (steer - rudderRot) * 0.25F;
        float roll = (float) (4 * getDeltaMovement().dot(Vec3.directionFromRotation(0, getYRot())));
        leftWheelRot += roll - 0.1F * rudderRot;
        rightWheelRot += roll + 0.1F * rudderRot;
        float gearTarget = gearUp ? 1 : 0;
        gearRot = gearRot < gearTarget ? Math.min(gearTarget, gearRot + 0.05F) : Math.max(gearTarget, gearRot - 0.05F);
        noPassengerTime = getPassengers().isEmpty() ? noPassengerTime + 1 : 0;

        if (level().isClientSide) return;
        if (!wreck && getHealth() <= 0) destroy();
        if (decoyInput) {
            decoyInput = false;
            if (!wreck) decoyReleases.add(level().getGameTime());
        }
        // tell each seated player whose weapon is empty, once a second
        if (tickCount % 20 == 0) {
            for (Entity passenger : getPassengers()) {
                GunData data = getGunData(passenger);
                if (passenger instanceof Player player && data != null && data.ammo.get() <= 0) {
                    player.displayClientMessage(Component.translatable("tips.superbwarfare.need.ammo"), true);
                }
            }
        }
    }

    /** Driving: forward/back inputs raise or lower the power, which pushes along the facing; water lifts it. */
    public void travel() {
        if (wreck) {
            power = 0;
            return;
        }
        if (forwardInput) {
            power = Math.min(power + 0.02F, 1.0F);
        } else if (backInput) {
            power = Math.max(power - 0.02F, -0.5F);
        } else {
            power *= 0.98F;
        }
        Vec3 facing = Vec3.directionFromRotation(0, getYRot());
        Vec3 old = getDeltaMovement();
        double y = old.y;
        // in water it floats: the lift equals gravity one block deep
        double depth = VehicleVecUtils.getSubmergedHeight(this);
        if (depth > 0) y = y * 0.9 + Math.min(depth, 2) * computed.gravity;
        setDeltaMovement(new Vec3(old.x * 0.9, y, old.z * 0.9).add(facing.scale(power * 0.05)));
    }

    // ---- interaction and menu ----

    /** Crouching opens the vehicle's menu when it has one; otherwise the player boards. */
    public InteractionResult interact(Player player, InteractionHand hand) {
        if (player.isCrouching() && hasMenu()) {
            openMenu(player);
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        if (!wreck && !locked && player.startRiding(this)) {
            return InteractionResult.sidedSuccess(level().isClientSide);
        }
        return InteractionResult.PASS;
    }

    public boolean hasMenu() {
        return false;
    }

    public void openMenu(Player player) {
        if (!level().isClientSide && hasMenu()) player.openMenu(this);
    }

    @Override
    @Nullable
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return null;
    }

    // ---- container ----

    public NonNullList<ItemStack> getItems() {
        if (items == null) items = NonNullList.withSize(computed.containerSize, ItemStack.EMPTY);
        return items;
    }

    @Override
    public int getContainerSize() {
        return getItems().size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return getItems().get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = getItems().get(slot);
        return stack.isEmpty() ? ItemStack.EMPTY : stack.split(amount);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        getItems().set(slot, stack);
    }

    @Override
    public void setChanged() {
    }

    public void clearContent() {
        for (int i = 0; i < getItems().size(); i++) {
            getItems().set(i, ItemStack.EMPTY);
        }
    }

    // ---- saved data ----

    @Override
    protected void addAdditionalSaveData(CompoundTag compound) {
        compound.putInt("Energy", energy);
        compound.putFloat("Health", getHealth());
        compound.putBoolean("Wreck", wreck);
        compound.putBoolean("Locked", locked);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag compound) {
        setEnergy(compound.getInt("Energy"));
        if (compound.contains("Health")) health = compound.getFloat("Health");
        wreck = compound.getBoolean("Wreck");
        locked = compound.getBoolean("Locked");
    }
}
