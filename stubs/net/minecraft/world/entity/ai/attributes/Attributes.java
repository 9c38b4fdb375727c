// Stand-in for Minecraft's Attributes (host game): the attributes the callers name.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public class Attributes {
    public static final Holder<Attribute> ATTACK_DAMAGE =
            Holder.direct(new Attribute("attribute.name.generic.attack_damage", 2.0));
    public static final Holder<Attribute> ATTACK_SPEED =
            Holder.direct(new Attribute("attribute.name.generic.attack_speed", 4.0));
}
