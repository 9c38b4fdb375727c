// Stand-in for Minecraft's RegistryAccess (host game): access to all registries; nothing reads it here.
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
}
