// Stand-in for Minecraft's EquipmentSlotGroup (host game).
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    MAINHAND
}
