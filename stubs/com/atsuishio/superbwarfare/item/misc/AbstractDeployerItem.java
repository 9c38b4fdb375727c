// Stand-in for SuperbWarfare's AbstractDeployerItem (host mod): an item that deploys an entity where the
// player stands and is used up.
package com.atsuishio.superbwarfare.item.misc;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class AbstractDeployerItem extends Item {
    public AbstractDeployerItem(Properties properties) {
        super(properties);
    }

    /** The entity this item deploys. */
    public abstract Entity spawnDeployedEntity(Level level, Player player);

    /** On the server, deploys the entity at the player's position and spends the item. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!level.isClientSide) {
            Entity entity = spawnDeployedEntity(level, player);
            entity.setPos(player.position());
            level.addFreshEntity(entity);
            stack.shrink(1);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }
}
