// Stand-in for NeoForge's EntityCapability (mod loader): a capability of entities, looked up
// through the providers registered for each entity type.
package net.neoforged.neoforge.capabilities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityCapability<T, C> {
    private final ResourceLocation name;
    private final Map<EntityType<?>, ICapabilityProvider<?, C, T>> providers = new HashMap<>();

    EntityCapability(ResourceLocation name) {
        this.name = name;
    }

    public ResourceLocation name() {
        return name;
    }

    void register(EntityType<?> type, ICapabilityProvider<?, C, T> provider) {
        providers.put(type, provider);
    }

    /** The entity's capability, or null if none provides it. */
    @SuppressWarnings("unchecked")
    public T getCapability(Entity entity, C context) {
        ICapabilityProvider<Entity, C, T> provider = (ICapabilityProvider<Entity, C, T>) providers.get(entity.getType());
        return provider == null ? null : provider.getCapability(entity, context);
    }

    @Override
    public String toString() {
        return "EntityCapability[" + name + "]";
    }
}
