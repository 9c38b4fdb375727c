/*
 * Checks the GO12 portable radar end to end. The radar is deployed from an item whose custom data
 * holds its charge and switch state, then spins, drains energy and scans. The test also covers a
 * battery-only slot, a client button that switches the radar off, and drops that carry the
 * remaining charge on destruction, plus the tooltip. The deploy helper puts a block under the
 * player, uses the item, ticks once and returns the radar found near the origin. reset runs after
 * each test and restores the realistic-radar setting and the shared scanner's recorded configs and
 * deliveries, because RadarScanner.INSTANCE outlives a single test.
 */
package com.teldedor.ultimaratio.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.tools.RadarScanner;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.UltimaRatioConfig;
import com.teldedor.ultimaratio.init.ModBlocks;
import com.teldedor.ultimaratio.init.ModEntities;
import com.teldedor.ultimaratio.init.ModMenus;
import com.teldedor.ultimaratio.inventory.Go12Menu;

import example.Start;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.EnergyStorage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The GO12 portable radar. */
class Go12Test {
    /** A battery: an item with an energy capability, as SuperbWarfare's batteries have. */
    static final Item BATTERY = new Item(new Item.Properties());
    /**
     * Ground for the player and for the grounded target.
     */
    static final Block SOLID = new Block(BlockBehaviour.Properties.of());

    static {
        // Gives BATTERY an energy capability of 1000 in a static block, so it exists before any
        // test runs; the menu slot accepts the battery through it.
        new RegisterCapabilitiesEvent().registerItem(Capabilities.EnergyStorage.ITEM, (s, c) -> new EnergyStorage(1000), BATTERY);
    }

    /**
     * JUnit makes a new test instance per method, so each test gets its own world.
     */
    final TestWorld w = new TestWorld();

    @AfterEach
    void reset() {
        UltimaRatioConfig.REALISTIC_RADAR.set(false);
        RadarScanner.INSTANCE.deliveries.clear();
        RadarScanner.INSTANCE.sentConfigs.clear();
    }

    /** The player (standing on a block) uses a GO12 item holding this charge and switch state. */
    Go12Entity deploy(int energy, boolean on, InteractionHand hand) {
        // A solid block under the player at the origin.
        w.level.setBlock(new BlockPos(0, -1, 0), SOLID.defaultBlockState(), 3);
        ItemStack stack = new ItemStack(ModBlocks.GO12_ITEM.get());
        CompoundTag tag = new CompoundTag();
        tag.putInt("Energy", energy);
        tag.putBoolean("On", on);
        // The charge and switch state go under the keys Energy and On; the dropped item is read
        // back through the same keys.
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        w.player.setItemInHand(hand, stack);
        stack.getItem().use(w.level, w.player, hand);
        // Using the item must consume the whole stack.
        assertTrue(stack.isEmpty());
        // One tick lets the radar enter the level; the first radar within 2 blocks of the origin
        // block is returned.
        w.tick(1);
        return w.level.getEntitiesOfClass(Go12Entity.class, new AABB(BlockPos.ZERO).inflate(2)).get(0);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void deployScanGroundToggleAndRetrieve() throws Exception {
        // With this on, the test expects the grounded vehicle to be seen and the one held at y 80
        // to stay hidden.
        UltimaRatioConfig.REALISTIC_RADAR.set(true);
        var flying = w.spawn(ModEntities.SAMP_T_NG.get(), 0, 80, 40);
        // Zero gravity keeps it hanging at y 80.
        flying.computed().gravity = 0;
        w.level.setBlock(new BlockPos(0, -1, -40), SOLID.defaultBlockState(), 3);
        var grounded = w.spawn(ModEntities.SAMP_T_NG.get(), 0, 0, -40);
        // The deployed radar must take the player's yaw of 90.
        w.player.setYRot(90);
        Go12Entity radar = deploy(10_000, true, InteractionHand.MAIN_HAND);
        assertEquals(90, radar.getYRot());
        // With the tick inside deploy, this makes 240 ticks; at 5 rpm one turn takes 1200 / 5 =
        // 240 ticks.
        w.tick(239); // one full turn
        assertTrue(radar.isRunning());
        // 16 energy per tick over 240 ticks costs 3840 and leaves 6160.
        assertEquals(10_000 - 240 * 16, radar.getEnergy());
        assertEquals(500.0, RadarScanner.INSTANCE.sentConfigs.get(0).getRange());
        // Gathers the neutral ids from every delivery made during the turn.
        var seen = RadarScanner.INSTANCE.deliveries.stream().flatMap(d -> d.result().getNeutralIds().stream()).toList();
        assertTrue(seen.contains(grounded.getId()));
        assertFalse(seen.contains(flying.getId()));

        // Using it opens its menu; the slot takes a battery only.
        radar.interact(w.player, InteractionHand.MAIN_HAND);
        Go12Menu menu = (Go12Menu) w.player.containerMenu;
        assertFalse(menu.slots.get(0).mayPlace(new ItemStack(ModBlocks.M51_ITEM.get())));
        assertTrue(menu.slots.get(0).mayPlace(new ItemStack(BATTERY)));
        menu.slots.get(0).set(new ItemStack(BATTERY));

        // The registered client screen's button sends button 0: the radar stops.
        MenuScreens.ScreenConstructor constructor = Start.load().screens.screens.get(ModMenus.GO12.get());
        // Builds the registered client screen over a menu bound to this radar's id.
        Screen screen = constructor.create(new Go12Menu(menu.containerId, w.client.player.getInventory(), radar.getId()),
                w.client.player.getInventory(), Component.empty());
        w.client.setScreen(screen);
        ((Button) screen.children().get(0)).onPress();
        // A snapshot after the button press; the five ticks that follow must not drain any energy.
        int left = radar.getEnergy();
        w.tick(5);
        assertFalse(radar.isOn() || radar.isRunning());
        assertEquals(left, radar.getEnergy());

        // Destroyed, it drops the item (its charge and switch state) and the battery.
        radar.setHealth(0);
        w.tick(1);
        assertTrue(radar.isRemoved());
        List<ItemStack> drops = w.level.getEntitiesOfClass(ItemEntity.class, new AABB(BlockPos.ZERO).inflate(3))
                .stream().map(ItemEntity::getItem).toList();
        // The radar item must drop before the battery.
        assertEquals(List.of(ModBlocks.GO12_ITEM.get(), BATTERY), drops.stream().map(ItemStack::getItem).toList());
        CompoundTag data = drops.get(0).get(DataComponents.CUSTOM_DATA).copyTag();
        // The dropped item carries the snapshot charge and an Off state.
        assertEquals(left, data.getInt("Energy"));
        assertFalse(data.getBoolean("On"));

        // The tooltip: range, drain, rpm, charge, use.
        List<Component> tip = new ArrayList<>();
        drops.get(0).getItem().appendHoverText(drops.get(0), Item.TooltipContext.EMPTY, tip, TooltipFlag.NORMAL);
        // Each line is the component's key followed by its translation arguments, for example
        // range with 500, drain with 16 and rpm with 5.
        assertEquals("[des.ultimaratio.radar.range[500], des.ultimaratio.radar.drain[16], des.ultimaratio.radar.rpm[5], "
                + "des.ultimaratio.go12.energy[" + left + "], des.ultimaratio.go12.use[]]", tip.stream().map(c -> c.getString()
                + List.of(((TranslatableContents) c.getContents()).getArgs())).toList().toString());
    }

    @Test
    void offHandItemWithLessThanOneTicksCharge() {
        // 15 is less than one tick's drain of 16, so the radar stays on but never runs, and its
        // charge is untouched.
        Go12Entity low = deploy(15, true, InteractionHand.OFF_HAND);
        w.tick(3);
        assertTrue(low.isOn() && !low.isRunning());
        assertEquals(15, low.getEnergy());
    }
}
