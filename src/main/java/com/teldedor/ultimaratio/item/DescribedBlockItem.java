/*
 * Block item whose tooltip adds a fixed number of translated description lines. When the block is
 * a Gf300Block, four stat lines read from the block come first. The key prefix is built once in
 * the constructor. On each hover, the lines are appended after the superclass tooltip.
 */
package com.teldedor.ultimaratio.item;

import com.teldedor.ultimaratio.block.Gf300Block;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * A {@link BlockItem} whose tooltip lines come from {@code des.ultimaratio.<id>.<n>}.
 */
public class DescribedBlockItem extends BlockItem {

    private final String key;
    private final int lines;

    public DescribedBlockItem(Block block, Properties properties, String id, int lines) {
        super(block, properties);
        // The prefix ends with a dot so each line number can be appended. With an id of gf300 and
        // lines of 2, the keys are des.ultimaratio.gf300.1 and des.ultimaratio.gf300.2.
        this.key = "des.ultimaratio." + id + ".";
        this.lines = lines;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        if (this.getBlock() instanceof Gf300Block radar) {
            tooltip.add(Component.translatable("des.ultimaratio.radar.size", radar.sizeX, radar.sizeY, radar.sizeZ)
                    .withStyle(ChatFormatting.GRAY));
            // The configured range is rounded to the nearest int before display, so 127.6 shows as
            // 128.
            tooltip.add(Component.translatable("des.ultimaratio.radar.range",
                            (int) Math.round(radar.range.get().doubleValue()))
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("des.ultimaratio.radar.drain", radar.energyCost)
                    .withStyle(ChatFormatting.GRAY));
            // Converts cycle length in ticks to turns per minute, taking a minute as 1200 ticks at
            // 20 ticks per second. Integer division drops the remainder: a cycleTicks of 240 shows
            // 5, and 250 shows 4.
            tooltip.add(Component.translatable("des.ultimaratio.radar.rpm", 1200 / radar.cycleTicks)
                    .withStyle(ChatFormatting.GRAY));
        }
        // Keys are numbered from 1 up to lines inclusive. A count of 0 adds no description lines.
        for (int i = 1; i <= this.lines; i++) {
            tooltip.add(Component.translatable(this.key + i).withStyle(ChatFormatting.GRAY));
        }
    }
}
