// Stand-in for Minecraft's GameRules (host game): rules registered by name, values per level with their defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class GameRules {
    private static final Map<Key<?>, Type<?>> GAME_RULE_TYPES = new LinkedHashMap<>();

    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public static synchronized <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        for (Key<?> old : GAME_RULE_TYPES.keySet()) {
            if (old.getId().equals(name)) {
                throw new IllegalStateException("Duplicate game rule registration for " + name);
            }
        }
        GAME_RULE_TYPES.put(key, type);
        return key;
    }

    /** The rule's value in this level; a rule registered later starts at its default. */
    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        // Values are made on first read; the game makes all of them when GameRules is built.
        return (T) rules.computeIfAbsent(key, k -> {
            Type<?> type = GAME_RULE_TYPES.get(k);
            if (type == null) {
                throw new IllegalArgumentException("Tried to access invalid game rule " + k.getId());
            }
            return type.createRule();
        });
    }

    public boolean getBoolean(Key<BooleanValue> key) {
        return getRule(key).get();
    }

    public enum Category {
        MISC
    }

    /**
     * Keys compare by identity; the game's keys are equal when their ids match.
     */
    public static final class Key<T extends Value<T>> {
        private final String id;
        private final Category category;

        public Key(String id, Category category) {
            this.id = id;
            this.category = category;
        }

        public String getId() {
            return id;
        }
    }

    public static class Type<T extends Value<T>> {
        private final Supplier<T> constructor;

        public Type(Supplier<T> constructor) {
            this.constructor = constructor;
        }

        public T createRule() {
            return constructor.get();
        }
    }

    public abstract static class Value<T extends Value<T>> {
    }

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public static Type<BooleanValue> create(boolean defaultValue) {
            return new Type<>(() -> new BooleanValue(defaultValue));
        }

        public boolean get() {
            return value;
        }

        public void set(boolean value, MinecraftServer server) {
            // Ignores the server and runs no change callback, which the game's set does.
            this.value = value;
        }
    }
}
