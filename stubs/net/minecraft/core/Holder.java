// Stand-in for Minecraft's Holder (host game): a reference to a registry value.
package net.minecraft.core;

public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return new Direct<>(value);
    }

    /** A holder of a value that is not looked up in a registry. */
    record Direct<T>(T value) implements Holder<T> {
    }
}
