// Stand-in for Minecraft's ComponentContents (host game): what a component says (text or translation).
package net.minecraft.network.chat;

public interface ComponentContents {
}
