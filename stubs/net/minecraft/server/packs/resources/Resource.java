// Stand-in for Minecraft's Resource (host game): a file found in a resource pack.
package net.minecraft.server.packs.resources;

public class Resource {
}
