// Stand-in for Minecraft's PlayerSkin (host game): only the skin model kinds.
package net.minecraft.client.resources;

public record PlayerSkin() {
    public enum Model {
        SLIM, WIDE
    }
}
