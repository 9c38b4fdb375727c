/*
 * Checks the three multiblock radars from start to finish: placing and breaking all their cells,
 * the power-on threshold and per-tick drain, the contacts sent through RadarScanner, the
 * FuMO25-style menu with its mode switches, the owner and team access rule, the realistic-radar
 * filter and the GLOW effect. RadarScanner.INSTANCE collects the deliveries and configs it sends
 * in static lists, so reset empties them and turns the realistic-radar config back off after each
 * test.
 */
package com.teldedor.ultimaratio.block;

import static org.junit.jupiter.api.Assertions.*;

import com.atsuishio.superbwarfare.block.entity.FuMO25BlockEntity.FuncType;
import com.atsuishio.superbwarfare.tools.RadarScanner;
import com.teldedor.ultimaratio.TestWorld;
import com.teldedor.ultimaratio.UltimaRatioConfig;
import com.teldedor.ultimaratio.init.ModBlocks;
import com.teldedor.ultimaratio.init.ModEntities;
import com.teldedor.ultimaratio.inventory.Gf300Menu;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The GF300 / GM400 / Giraffe 1X radar blocks. */
class RadarBlockTest {
    /**
     * A plain block used to block a cell that a radar needs, or to give a vehicle solid ground to
     * stand on.
     */
    static final Block SOLID = new Block(BlockBehaviour.Properties.of());
    final TestWorld w = new TestWorld();
    final BlockPos at = new BlockPos(0, 64, 0);
    /**
     * Holds the same list object as the scanner, so clearing it here also clears it for the
     * scanner.
     */
    final List<RadarScanner.Delivery> sent = RadarScanner.INSTANCE.deliveries;

    @AfterEach
    void reset() {
        UltimaRatioConfig.REALISTIC_RADAR.set(false);
        sent.clear();
        RadarScanner.INSTANCE.sentConfigs.clear();
    }

    /** The player right-clicks a spot with the block item (player yaw 0: facing south). */
    InteractionResult place(Item item) {
        ItemStack stack = new ItemStack(item);
        w.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return ((BlockItem) item).place(new BlockPlaceContext(w.player, InteractionHand.MAIN_HAND, stack, hit(at)));
    }

    BlockHitResult hit(BlockPos pos) {
        return new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
    }

    /**
     * Counts the cells of one block type in a 13 by 4 by 13 box around the placement spot, which
     * is large enough for every radar's footprint.
     */
    int cells(Block block) {
        int n = 0;
        for (int x = -6; x <= 6; x++)
            for (int y = 0; y <= 3; y++)
                for (int z = -6; z <= 6; z++) n += w.level.getBlockState(at.offset(x, y, z)).is(block) ? 1 : 0;
        return n;
    }

    IEnergyStorage energyAt(BlockPos pos) {
        return Capabilities.EnergyStorage.BLOCK.getCapability(w.level, pos, w.level.getBlockState(pos), null, null);
    }

    boolean powered() {
        return w.level.getBlockState(at).getValue(Gf300Block.POWERED);
    }

    /**
     * A contact counts as seen when any delivery to this player lists its entity id among the
     * neutral ids.
     */
    boolean seen(Entity e) {
        return sent.stream().anyMatch(d -> d.player() == w.player && d.result().getNeutralIds().contains(e.getId()));
    }

    Gf300Menu open(Player p, BlockPos pos) {
        w.level.getBlockState(pos).useWithoutItem(w.level, p, hit(pos));
        return p.containerMenu instanceof Gf300Menu m ? m : null;
    }

    @Test
    void placePowerScanMenuAndBreak() {
        assertEquals(InteractionResult.CONSUME, place(ModBlocks.GF300_ITEM.get()));
        assertEquals(54, cells(ModBlocks.GF300.get()));
        // Energy goes into a bottom cell away from the controller, and the whole radar draws from
        // it.
        energyAt(at.offset(1, 0, 3)).receiveEnergy(100_000, false); // a bottom corner cell
        var vehicle = w.spawn(ModEntities.SAMP_T_NG.get(), 0, 70, 300);
        vehicle.computed().gravity = 0;
        // The first tick switches the radar on and the next 100 each cost 256, which leaves 100000
        // - 25600 = 74400 for the menu to show.
        w.tick(101); // powers on, then 100 ticks of 256
        assertTrue(powered());
        assertTrue(seen(vehicle));
        assertEquals(1250.0, RadarScanner.INSTANCE.sentConfigs.get(0).getRange());

        // The menu opened from any cell shows the radar's figures and switches its mode.
        Gf300Menu menu = open(w.player, at.offset(-1, 2, 0));
        assertEquals(100_000 - 100 * 256, menu.getEnergy());
        assertTrue(menu.isPowered());
        assertEquals(FuncType.NORMAL, menu.getFuncType());
        assertTrue(menu.clickMenuButton(w.player, FuncType.WIDER.ordinal()));
        RadarScanner.INSTANCE.sentConfigs.clear();
        w.tick(1);
        assertEquals(FuncType.WIDER, menu.getFuncType());
        assertEquals(2500.0, RadarScanner.INSTANCE.sentConfigs.get(0).getRange());
        // One tick in WIDER costs 4 x 256 = 1024, so the total spent is 100 + 4 = 104 times 256.
        // The range also doubles from 1250 to 2500.
        assertEquals(100_000 - 104 * 256, menu.getEnergy()); // WIDER costs four times

        // Breaking one cell clears them all.
        w.level.setBlock(at.offset(1, 1, 3), Blocks.AIR.defaultBlockState(), 3);
        assertEquals(0, cells(ModBlocks.GF300.get()));

        // The item's tooltip: size, range, drain, rpm.
        List<Component> tip = new ArrayList<>();
        Item item = ModBlocks.GF300_ITEM.get();
        item.appendHoverText(new ItemStack(item), Item.TooltipContext.EMPTY, tip, TooltipFlag.NORMAL);
        // Each tooltip line is compared by its translation arguments: a 3 x 3 x 6 footprint (the
        // 54 cells counted above), range 1250, drain 256 and rpm 12.
        assertEquals(List.of(List.of(3, 3, 6), List.of(1250), List.of(256), List.of(12)),
                tip.stream().map(c -> List.of(((TranslatableContents) c.getContents()).getArgs())).toList());
    }

    @Test
    void blockedCellForeignPlayerAndUpperCells() {
        // A solid block at one of the GM400's upper cells makes the placement fail, and the held
        // item is not used up.
        w.level.setBlock(at.offset(0, 2, 3), SOLID.defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, place(ModBlocks.GM400_ITEM.get()));
        assertEquals(0, cells(ModBlocks.GM400.get()));
        assertEquals(1, w.player.getMainHandItem().getCount());
        w.level.setBlock(at.offset(0, 2, 3), Blocks.AIR.defaultBlockState(), 3);
        place(ModBlocks.GM400_ITEM.get());
        assertNull(energyAt(at.offset(0, 1, 0))); // upper cells hold no energy

        // A player not allied to the online owner is refused; a team mate gets the menu.
        Player foe = w.addPlayer("Foe");
        Player friend = w.addPlayer("Friend");
        var team = w.level.getScoreboard().addPlayerTeam("blue");
        w.level.getScoreboard().addPlayerToTeam(w.player.getScoreboardName(), team);
        w.level.getScoreboard().addPlayerToTeam(friend.getScoreboardName(), team);
        // The owner is the player who placed the radar, and is online. Foe is on no team with the
        // owner and gets no menu, while Friend shares the blue team and gets one.
        assertNull(open(foe, at.offset(1, 0, 0)));
        assertNotNull(open(friend, at.offset(1, 0, 0)));
    }

    @Test
    void thresholdGlowRealisticFilterAndShutdown() {
        place(ModBlocks.GIRAFFE_1X_ITEM.get());
        IEnergyStorage energy = energyAt(at);
        // 63,999 is one short of the Giraffe's 64,000 threshold, so three ticks leave it off.
        // Adding 1 at 803 powers it on.
        energy.receiveEnergy(63_999, false);
        w.tick(3);
        assertFalse(powered());

        var flying = w.spawn(ModEntities.SAMP_T_NG.get(), 30, 100, 0);
        flying.computed().gravity = 0;
        // Putting a solid block under the vehicle at y 65 keeps it grounded, while the flying one
        // has no gravity and stays at y 100.
        w.level.setBlock(new BlockPos(-30, 64, 0), SOLID.defaultBlockState(), 3);
        var grounded = w.spawn(ModEntities.SAMP_T_NG.get(), -30, 65, 0);
        Player near = w.addPlayer("Near");
        near.setPos(5, 64, 5);
        open(w.player, at).clickMenuButton(w.player, FuncType.GLOW.ordinal());
        energy.receiveEnergy(1, false);
        w.tick(21);
        assertTrue(powered() && seen(flying) && seen(grounded));

        // Realistic radar: the Giraffe (any airborne contact) drops the grounded vehicle.
        UltimaRatioConfig.REALISTIC_RADAR.set(true);
        sent.clear();
        // These 80 ticks bring the total since GLOW was chosen to 101, so the glow pulse has had
        // time to reach the player standing within 10 blocks.
        w.tick(80);
        assertTrue(seen(flying));
        assertFalse(seen(grounded));
        assertTrue(near.hasEffect(MobEffects.GLOWING)); // GLOW within 100 ticks

        // Under one tick's cost (64 in GLOW) it switches off.
        energy.extractEnergy(energy.getEnergyStored() - 10, false);
        w.tick(1);
        assertFalse(powered());
    }
}
