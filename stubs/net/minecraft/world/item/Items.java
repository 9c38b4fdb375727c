// Stand-in for Minecraft's Items (host game): only the item the stand-in needs (what an empty stack holds).
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item(new Item.Properties());
}
