/*
 * Binds at class load to the superb_voxy FarTerrain API through method handles, so this class
 * loads even without that mod present. AVAILABLE is true only when the raycast handle was found
 * and the API's isAvailable call returned true.
 */
package com.teldedor.ultimaratio.client;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModList;

import org.jetbrains.annotations.Nullable;

// Optional far-terrain raycast, looked up reflectively when superb_voxy is loaded.
final class VoxyFar {

    static final boolean AVAILABLE;
    private static final MethodHandle RAYCAST;

    static {
        MethodHandle raycast = null;
        boolean available = false;
        if (ModList.get().isLoaded("superb_voxy")) {
            // Any failure in class lookup, method lookup or the isAvailable call leaves both
            // fields at null and false.
            try {
                Class<?> api = Class.forName("com.superbvoxy.api.FarTerrain");
                MethodHandles.Lookup lookup = MethodHandles.publicLookup();
                raycast = lookup.findStatic(api, "raycast", MethodType.methodType(
                        Vec3.class, Level.class, Vec3.class, Vec3.class, double.class));
                available = (boolean) lookup.findStatic(api, "isAvailable",
                        MethodType.methodType(boolean.class)).invoke();
            } catch (Throwable ignored) {}
        }
        RAYCAST = raycast;
        AVAILABLE = available;
    }

    private VoxyFar() {}

    @Nullable
    static Vec3 raycast(Level level, Vec3 start, Vec3 dir, double far) {
        try {
            // Any throwable, including the one raised when the handle is null after a failed
            // lookup, turns into a null result.
            return (Vec3) RAYCAST.invoke(level, start, dir, far);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
