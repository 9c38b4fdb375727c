/*
 * Defines a remotely piloted drone with no seats. getPilot reports the pilot as first passenger
 * and seat 0, reading the static clientPilot/clientPiloted pair on the client and the live
 * operator on the server. Three identities are kept apart: the controller is the linked player,
 * saved and cleared on disconnect; the owner comes from the first controller and is kept; the
 * operator is the live server player, whose departure zeroes inputs. tick renews a chunk ticket
 * every five ticks when allowed. It also lets an unpiloted hovering drone count as driven during
 * the parent tick, and disconnects the controller once wrecked. Team, last-driver and permission
 * checks prefer the controller and fall back to a remembered team name.
 */
package com.teldedor.ultimaratio.entity;

import com.atsuishio.superbwarfare.data.gun.GunData;
import com.atsuishio.superbwarfare.data.gun.GunProp;
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.atsuishio.superbwarfare.entity.vehicle.utils.VehicleVecUtils;
import com.atsuishio.superbwarfare.event.ClientMouseHandler;
import com.teldedor.ultimaratio.UltimaRatioConfig;
import com.teldedor.ultimaratio.event.VsrRemote;
import com.teldedor.ultimaratio.init.ModGameRules;
import com.teldedor.ultimaratio.inventory.Vsr700Menu;

import java.util.Comparator;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector4d;

/**
 * VSR700 无人机实体：不提供乘客座位，由操作者远程遥控。
 */
public class Vsr700Entity extends VehicleEntity {
    /**
     * A region ticket keyed by chunk position with a 60-tick lifetime, which tick renews every 5
     * ticks.
     */
    private static final TicketType<ChunkPos> DRONE_TICKET = TicketType.create(
            "ultimaratio_drone", Comparator.comparingLong(ChunkPos::toLong), 3 * 20);

    public double maxRange() {
        return 2500;
    }

    public double jamRange() {
        // Both ranges derive from maxRange, so overriding it moves all three; by default jamming
        // is at 2300 and warning at 2400.
        return maxRange() - 200;
    }

    public double warnRange() {
        return maxRange() - 100;
    }

    public Vsr700Entity(EntityType<? extends Vsr700Entity> type, Level level) {
        super(type, level);
    }

    /**
     * 客户端：当前本地遥控无人机的实体。
     */
    @Nullable
    public static volatile Entity clientPilot;

    /**
     * 客户端：当前被本地遥控的无人机。
     */
    @Nullable
    public static volatile Vsr700Entity clientPiloted;

    /**
     * 当前控制该无人机的玩家 UUID。
     */
    @Nullable
    private UUID controller;

    public static boolean clientRenderingPilotBody;
    public static int clientTickingPassenger;

    /**
     * 无人机的归属者，首次设置控制者时记录。
     */
    @Nullable
    private UUID owner;

    /**
     * 最近一次确认的队伍名，找不到操作者时沿用。
     */
    @Nullable
    private String lastTeam;

    /**
     * 无人操控但仍在悬停时，{@link #getFirstPassenger()} 返回自身。仅在 tick 内置位。
     */
    private boolean hoverStandIn;

    /**
     * 服务端：当前实际操作无人机的玩家。
     */
    @Nullable
    private ServerPlayer operator;

    /**
     * 远程瞄准的起点与方向，设置后 10 tick 内有效。
     */
    @Nullable
    private Vec3 aimFrom;
    @Nullable
    private Vec3 aimDir;
    /**
     * Game time of the last setAim, used by aim() to expire the pair.
     */
    private long aimTime;

    @Nullable
    public UUID getController() {
        return controller;
    }

    @Nullable
    public Vec3[] aim() {
        // E.g. an aim set at game time 100 is returned up to time 110 and yields null from 111.
        if (aimDir == null || level().getGameTime() - aimTime > 10) return null;
        return new Vec3[]{aimFrom, aimDir};
    }

    public void setAim(Vec3 from, Vec3 dir) {
        aimFrom = from;
        aimDir = dir;
        aimTime = level().getGameTime();
    }

    /**
     * 设置操作者；操作者离开时清空按键与鼠标输入。
     */
    public void setOperator(@Nullable  ServerPlayer operator) {
        // Inputs are cleared only on the change from an operator to none, so the last held keys
        // and mouse movement do not persist after the operator leaves.
        if (this.operator != null && operator == null){
            processInput((short) 0);
            mouseInput(0,0);
        }
        this.operator = operator;
    }

    /**
     * 镜头转轴相对实体原点的坐标。
     */
    protected Vec3 lensPivot() {
        return new Vec3(0, 0.731, 1.45);
    }

    /**
     * 转轴到镜头中心的距离。
     */
    protected double lensReach() {
        return 0.219;
    }

    /**
     * 本地遥控者选中吊舱相机武器时，视角位置随吊舱相机角度绕转轴偏移；否则使用默认视角位置。
     */
    @Override
    @Nullable
    public Vec3 getViewPos(@NotNull Entity entity, float partialTicks) {
        if (!(level().isClientSide && entity == clientPilot && isLaserSelected(entity)))
            return super.getViewPos(entity, partialTicks);

        // With yaw and pitch 0 the lens lands at pivot plus (0, 0, 0.219), i.e. (0, 0.731, 1.669),
        // before the vehicle transform is applied.
        double yaw = Math.toRadians(-ClientMouseHandler.nacelleCameraYaw);
        double pitch = Math.toRadians(ClientMouseHandler.nacelleCameraPitch);
        Vec3 pivot = lensPivot();
        Vector4d lens = VehicleVecUtils.transformPosition(getTransformFromString("Vehicle", partialTicks),
                pivot.x - Math.sin(yaw) * Math.cos(pitch) * lensReach(),
                pivot.y - Math.sin(pitch) * lensReach(),
                pivot.z + Math.cos(yaw) * Math.cos(pitch) * lensReach());
        return new Vec3(lens.x, lens.y, lens.z);
    }

    /**
     * 当前遥控者：客户端取本地遥控者，服务端取仍在世的操作者。
     */
    @Nullable
    public Entity getPilot() {
        // On the client only the drone stored in clientPiloted reports a pilot; every other drone
        // returns null.
        if (level().isClientSide) return clientPiloted == this ? clientPilot : null;

        // A removed operator counts as absent even though the field is not cleared.
        return operator != null && !operator.isRemoved() ? operator : null;
    }

    @Override
    @Nullable
    public Entity getFirstPassenger() {
        Entity pilot = getPilot();
        // During super.tick with hoverStandIn set, callers of getFirstPassenger see the drone
        // itself instead of null.
        if (pilot == null && hoverStandIn) return this;
        return pilot != null ? pilot : super.getFirstPassenger();
    }

    // 遥控者占据 0 号座位
    @Override
    @Nullable
    public Entity getNthEntity(int index) {
        Entity pilot = getPilot();
        return index == 0 && pilot != null ? pilot : super.getNthEntity(index);
    }

    @Override
    public int getSeatIndex(@Nullable Entity entity) {
        // Only the pilot maps to seat 0 here; other entities use the parent's lookup.
        return entity != null && entity == getPilot() ? 0 : super.getSeatIndex(entity);
    }

    /**
     * Refusing every passenger keeps the drone seatless; control comes only through the pilot
     * overrides above.
     */
    protected boolean canAddPassenger(@NotNull Entity passenger) {
        return false;
    }

    /**
     * 当前武器是否使用吊舱相机。
     */
    public boolean isLaserSelected(Entity pilot) {
        GunData data = getGunData(pilot);
        return data != null && data.get(GunProp.USE_NACELLE_CAMERA);
    }

    /**
     * 当前武器是否为激光指示器。
     */
    public boolean isLaserDesignatorSelected(Entity pilot) {
        GunData data = getGunData(pilot);
        // Identified by comparing the NAME property with this exact string.
        return data != null && "weapon.ultimaratio.vsr_laser".equals(data.get(GunProp.NAME));
    }

    /**
     * 设置控制者；尚无归属者时同时记为归属者。
     */
    public void setController(UUID controller) {
        this.controller = controller;
        // The owner is written only while null, so later controllers never change it.
        if (this.owner == null) this.owner = controller;
    }

    /** Drops the controller without a message, when its monitor unlinks. */
    public void clearController() {
        // Unlike disconnectOperator, this runs on both sides and sends nothing.
        this.controller = null;
    }

    /**
     * 断开控制者，并在给出提示时向其发送。
     */
    public void disconnectOperator(@Nullable Component message) {
        if (level().isClientSide) return;

        if (controller != null) {
            // The player is looked up before the controller is cleared; an offline controller is
            // dropped without a message.
            ServerPlayer player = level().getServer() == null
                    ? null : level().getServer().getPlayerList().getPlayer(controller);
            controller = null;
            if (player != null && message != null) {
                player.displayClientMessage(message.copy().withStyle(ChatFormatting.RED), true);
            }
        }
    }

    // 实体被销毁性移除时通知控制者
    @Override
    public void remove(@NotNull RemovalReason reason) {
        // Only destructive removals notify; unloading, where shouldDestroy is false, keeps the
        // controller.
        if (!level().isClientSide && reason.shouldDestroy())
            disconnectOperator(Component.translatable("tips.ultimaratio.vsr.removed"));

        super.remove(reason);
    }

    /**
     * 载具被摧毁时通知控制者。
     */
    @Override
    public void destroy() {
        disconnectOperator(Component.translatable("tips.ultimaratio.vsr.destroyed"));
        super.destroy();
    }

    @Override
    public void tick() {
        // 每 5 tick 为所在区块添加加载票
        if(level() instanceof ServerLevel serverLevel && tickCount % 5 ==0 && !isWreck() && UltimaRatioConfig.DRONE_CHUNK_LOADING.get()
                && serverLevel.getGameRules().getBoolean(ModGameRules.DRONE_CHUNK_LOADING)){
            // Needs both the config flag and the game rule; the radius-3 ticket on the current
            // chunk is renewed every 5 ticks, well inside its 60-tick timeout.
            ChunkPos centerPos =  chunkPosition();
            serverLevel.getChunkSource().addRegionTicket(DRONE_TICKET,centerPos,3,centerPos);
        }
        // 服务端：无人遥控但处于悬停、引擎已启动且未落地时，视作有驾驶者
        hoverStandIn = !level().isClientSide && getPilot() == null
                && getHoverMode() && getEngineStartOver() && !isWreck() && !onGround();

        // 有控制者时不累计无乘客时间，并记录控制者为最后驾驶者
        if (controller != null) {
            // Runs before super.tick so the parent's no-passenger counter stays at zero while
            // linked.
            setNoPassengerTime(0);
            setLastDriverUUID(controller.toString());
        }

        // The finally block clears hoverStandIn even if the parent tick throws, so
        // getFirstPassenger outside the tick returns the real passenger.
        try {
            super.tick();
        } finally {
            hoverStandIn = false;
        }

        if (level().isClientSide) return;

        // 载具已损毁时断开控制者
        if (controller != null && (isWreck() || getHealth() <= 0))
            disconnectOperator(Component.translatable("tips.ultimaratio.vsr.destroyed"));

        // Written again after super.tick, with "undefined" when unlinked; the override below
        // substitutes the controller whenever one exists.
        setLastDriverUUID(controller != null ? controller.toString() : "undefined");
    }

    /**
     * 有控制者时始终记录控制者为最后驾驶者。
     */
    @Override
    public void setLastDriverUUID(@NotNull String uuid) {
        // Every call, the parent's included, records the controller's UUID while one is set.
        super.setLastDriverUUID(controller != null ? controller.toString() : uuid);
    }

    /**
     * 优先使用遥控者或控制者的队伍并记下队名；都没有队伍时回退到自身队伍，再回退到记下的队伍。
     */
    @Override
    @Nullable
    public PlayerTeam getTeam() {
        Entity driver = getPilot();
        // getPlayerByUUID only searches this level's players, so a controller elsewhere falls
        // through to the fallbacks.
        if (driver == null && controller != null) driver = level().getPlayerByUUID(controller);
        if (driver != null && driver.getTeam() != null) {
            this.lastTeam = driver.getTeam().getName();
            return driver.getTeam();
        }
        PlayerTeam team = super.getTeam();
        // lastTeam is refreshed only when a driver's team is found and is saved as VsrTeam, so the
        // drone keeps its side after the controller leaves.
        if (team == null && lastTeam != null) team = level().getScoreboard().getPlayerTeam(lastTeam);
        return team;
    }

    /**
     * 控制者本人、同队玩家，或无队伍且无人控制时的归属者可以操作该无人机。
     */
    public boolean canBeOperatedBy(Player p) {
        if (p.getUUID().equals(controller)) return true;

        PlayerTeam team = getTeam();
        // Without a team, anyone may operate an unlinked, unowned drone; an owned one only its
        // owner may operate, and nobody may while another controller is linked.
        if (team == null) return controller == null && (owner == null || owner.equals(p.getUUID()));
        return team.isAlliedTo(p.getTeam());
    }

    // ---- 无人机界面 ----

    public boolean hasMenu() {
        return true;
    }

    @Nullable
    public AbstractContainerMenu createMenu(int containerId, @NotNull Inventory inventory, @NotNull Player player) {
        return player.isSpectator() ? null : newMenu(containerId, inventory);
    }

    // 子类可替换为自己的界面
    protected AbstractContainerMenu newMenu(int containerId, Inventory inventory) {
        return new Vsr700Menu(containerId, inventory, getId());
    }

    /**
     * 弹药槽位数量。
     */
    protected int magazineSlots() {
        return 1;
    }

    /**
     * 只允许向弹药槽位放入物品。
     */
    @Override
    public boolean canPlaceItem(int slot, @NotNull ItemStack stack) {
        // With the default single magazine slot, only slot 0 accepts items, and it must still pass
        // the parent's check.
        return slot < magazineSlots() && super.canPlaceItem(slot, stack);
    }

    // 返回该实体正在遥控的无人机，客户端与服务端分别判断
    @Nullable
    public static Vsr700Entity flownBy(@Nullable Entity entity) {
        if (entity == null) return null;

        if (entity.level().isClientSide)
            return entity == clientPilot ? clientPiloted : null;

        // On the server, players are looked up through VsrRemote; any other entity gets null.
        return entity instanceof ServerPlayer player ? VsrRemote.flying(player) : null;
    }

    @Override
    public void addAdditionalSaveData(@NotNull CompoundTag compound) {
        super.addAdditionalSaveData(compound);
        if (controller != null) compound.putUUID("VsrController", controller);
        if (owner != null) compound.putUUID("VsrOwner", owner);
        if (lastTeam != null) compound.putString("VsrTeam", lastTeam);
    }

    @Override
    public void readAdditionalSaveData(@NotNull CompoundTag compound) {
        super.readAdditionalSaveData(compound);
        // 没有归属者记录时以控制者为归属者
        this.controller = compound.hasUUID("VsrController") ? compound.getUUID("VsrController") : null;
        // Saves without VsrOwner fall back to the controller, matching the rule in setController.
        this.owner = compound.hasUUID("VsrOwner") ? compound.getUUID("VsrOwner") : controller;
        this.lastTeam = compound.contains("VsrTeam") ? compound.getString("VsrTeam") : null;
    }
}
