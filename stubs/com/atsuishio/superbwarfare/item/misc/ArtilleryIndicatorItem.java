// Stand-in for SuperbWarfare's ArtilleryIndicatorItem (host mod): marks an artillery target and hands it to
// the artillery linked to the player; the stand-in records each target set.
package com.atsuishio.superbwarfare.item.misc;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ArtilleryIndicatorItem extends Item {
    /** A target handed out: who set it and the parameters. */
    public record TargetSet(Player player, FiringParametersItem.Parameters parameters) {
    }

    /** Every target set, in order. */
    public final List<TargetSet> targetsSet = new ArrayList<>();

    public ArtilleryIndicatorItem() {
        super(new Properties().stacksTo(1));
    }

    /** Hands the stack's firing parameters to the artillery as its target. */
    public void setTarget(ItemStack stack, Player player) {
        targetsSet.add(new TargetSet(player, FiringParametersItemKt.getFiringParameters(stack)));
    }
}
