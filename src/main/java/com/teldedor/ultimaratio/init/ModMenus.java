/*
 * Registers three menu types under the ultimaratio namespace through one deferred register. Each
 * type's client factory rebuilds its menu from the window id, the player inventory and a single
 * int read from the opening packet's extra-data buffer.
 */
package com.teldedor.ultimaratio.init;

import com.teldedor.ultimaratio.inventory.Go12Menu;
import com.teldedor.ultimaratio.inventory.Mq9Menu;
import com.teldedor.ultimaratio.inventory.Vsr700Menu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenus {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(BuiltInRegistries.MENU, "ultimaratio");

    /**
     * Whatever opens these menus on the server must write exactly one int to the extra-data
     * buffer, because each factory reads that with readInt and reads nothing else.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<Vsr700Menu>> VSR700 =
            MENUS.register("vsr700", () -> IMenuTypeExtension.create((id, inventory, buf) ->
                    new Vsr700Menu(id, inventory, buf.readInt())));

    public static final DeferredHolder<MenuType<?>, MenuType<Mq9Menu>> MQ9 =
            MENUS.register("mq9_reaper", () -> IMenuTypeExtension.create((id, inventory, buf) ->
                    new Mq9Menu(id, inventory, buf.readInt())));

    public static final DeferredHolder<MenuType<?>, MenuType<Go12Menu>> GO12 =
            MENUS.register("go12", () -> IMenuTypeExtension.create((id, inventory, buf) ->
                    new Go12Menu(id, inventory, buf.readInt())));

    /**
     * Must be called with the mod event bus before registries freeze; otherwise the holders above
     * never resolve.
     */
    public static void register(IEventBus bus) {
        MENUS.register(bus);
    }
}
