// Stand-in for Minecraft's EntityModelSet (host game): the baked entity model set, empty here.
package net.minecraft.client.model.geom;

public class EntityModelSet {
}
