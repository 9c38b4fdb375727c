// Stand-in for NeoForge's RegisterCapabilitiesEvent (mod loader): mod-bus event where mods
// attach capability providers; each registration is kept in order so the loader can list them.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {
    /** One registration: the capability, the block entity type, entity type or item, and the provider. */
    public record Registration(Object capability, Object type, Object provider) {
    }

    public final List<Registration> registrations = new ArrayList<>();

    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability,
            BlockEntityType<BE> blockEntityType, ICapabilityProvider<? super BE, C, T> provider) {
        capability.register(blockEntityType, provider);
        registrations.add(new Registration(capability, blockEntityType, provider));
    }

    public <T, C, E extends Entity> void registerEntity(EntityCapability<T, C> capability,
            EntityType<E> entityType, ICapabilityProvider<? super E, C, T> provider) {
        capability.register(entityType, provider);
        registrations.add(new Registration(capability, entityType, provider));
    }

    public <T, C> void registerItem(ItemCapability<T, C> capability,
            ICapabilityProvider<ItemStack, C, T> provider, Item... items) {
        for (Item item : items) {
            capability.register(item, provider);
            registrations.add(new Registration(capability, item, provider));
        }
    }
}
