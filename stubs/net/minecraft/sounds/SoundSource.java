// Stand-in for Minecraft's SoundSource (host game): the volume category of a sound.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS,
    PLAYERS
}
