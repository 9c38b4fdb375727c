package com.teldedor.ultimaratio.item;

import net.minecraft.world.item.Item;

/**
 * The M51 missile as an item, carried one at a time in both arms (see M51ItemClient).
 */
public class M51MissileItem extends Item {

    public M51MissileItem() {
        super(new Properties().stacksTo(1));
    }
}
