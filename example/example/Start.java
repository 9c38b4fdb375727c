// The start example: does the loader's part for the mod on the host stand-in (stubs/) and prints
// what each register and each event received. The tests load the mod through it too.
package example;

import com.atsuishio.superbwarfare.api.event.RegisterContainersEvent;
import com.teldedor.ultimaratio.init.ModGameRules;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterItemDecorationsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Keeps one mod bus, one container and the event objects it posts as public fields, so the tests
 * can read what each register and event received once load() has finished.
 */
public final class Start {
    private static final String MODID = "ultimaratio";
    /**
     * The single loaded instance; null until the first load() call builds and runs it.
     */
    private static Start loaded;

    /**
     * Built with IModBusEvent as its marker type; route() sends listeners for any other event type
     * to NeoForge.EVENT_BUS instead.
     */
    public final IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
    public final ModContainer container = new ModContainer(MODID);
    /**
     * Each print() call appends one "what: value" line, in call order; main prints them in that
     * order.
     */
    public final List<String> lines = new ArrayList<>();
    public Object mod;
    /**
     * The events from here down are fields rather than locals, so their collected registrations
     * can still be read after run() returns.
     */
    public final RegisterCapabilitiesEvent capabilities = new RegisterCapabilitiesEvent();
    public final RegisterContainersEvent containers = new RegisterContainersEvent();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
    public final RegisterMenuScreensEvent screens = new RegisterMenuScreensEvent();
    public final RegisterGuiLayersEvent layers = new RegisterGuiLayersEvent();
    public final RegisterClientReloadListenersEvent reloadListeners = new RegisterClientReloadListenersEvent();
    public final RegisterClientExtensionsEvent clientExtensions = new RegisterClientExtensionsEvent();
    public final RegisterItemDecorationsEvent decorations = new RegisterItemDecorationsEvent();

    public static void main(String[] args) throws Exception {
        load().lines.forEach(System.out::println);
    }

    /** Loads the mod once per JVM, as the loader does at game start. */
    public static synchronized Start load() throws Exception {
        // Because the method is synchronized and checks for null, a second call returns the same
        // instance and does not construct the mod again.
        if (loaded == null) {
            loaded = new Start();
            loaded.run();
        }
        return loaded;
    }

    private void run() throws Exception {
        // Sorted by path, so construction, routing and the printed lines come out in the same
        // order on every run.
        List<Class<?>> classes = modClasses();
        // The class named by @Mod is built with the mod bus and its container.
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(MODID)) {
                // Needs a public constructor taking (IEventBus, ModContainer); without one,
                // getConstructor throws and the whole load fails.
                this.mod = c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
                print("mod", c.getName());
            }
        }
        // The host mod's own registers, which its mod class attaches in the game.
        com.atsuishio.superbwarfare.init.ModItems.REGISTRY.register(modBus);
        com.atsuishio.superbwarfare.init.ModSounds.REGISTRY.register(modBus);
        // Reads container.configs, which the mod constructor fills through registerConfig, so this
        // line must come after construction.
        container.configs.forEach(config -> print("config", config.getType() + " " + config.getSpec()));
        print("game rules", Stream.of(ModGameRules.SAMPT_TARGET_ALLIES, ModGameRules.RADAR_CHUNK_LOADING,
                ModGameRules.DRONE_CHUNK_LOADING).map(GameRules.Key::getId).toList());
        // Subscribers are routed after construction but before any event is posted, so their
        // listeners receive every event below.
        for (Class<?> c : classes) {
            if (c.isAnnotationPresent(EventBusSubscriber.class)) route(c);
        }

        // One RegisterEvent is posted per key, in this list's order, so blocks are registered
        // before items and block entity types.
        List<ResourceKey<? extends Registry<?>>> keys = List.of(Registries.BLOCK, Registries.ITEM,
                Registries.BLOCK_ENTITY_TYPE, Registries.ENTITY_TYPE, Registries.MENU, Registries.SOUND_EVENT,
                Registries.CREATIVE_MODE_TAB);
        for (ResourceKey<? extends Registry<?>> key : keys) {
            // Each key is looked up in the registry of registries through its location.
            Registry<?> registry = BuiltInRegistries.REGISTRY.get(key.location());
            modBus.post(new RegisterEvent(key, registry));
            // Keeps only the ids in this mod's namespace and prints their paths; for example,
            // ultimaratio:x is printed as x.
            print(key.location().getPath(), registry.keySet().stream()
                    .filter(id -> id.getNamespace().equals(MODID)).map(ResourceLocation::getPath).toList());
        }

        // PayloadRegistrar.REGISTERED is static, so this line lists every payload type registered
        // so far, not only this event's.
        modBus.post(new RegisterPayloadHandlersEvent());
        print("payloads", PayloadRegistrar.REGISTERED.keySet().stream().map(t -> t.id().getPath()).toList());
        modBus.post(capabilities);
        print("capabilities", capabilities.registrations.stream().map(r -> r.capability() + " " + name(r.type())).toList());
        modBus.post(containers);
        print("containers", containers.vehicles.stream().map(Start::name).toList());

        // The client's part.
        modBus.post(new FMLClientSetupEvent());
        modBus.post(renderers);
        print("entity renderers", renderers.entityRenderers.keySet().stream().map(Start::name).toList());
        print("block entity renderers", renderers.blockEntityRenderers.keySet().stream().map(Start::name).toList());
        // One PlayerRenderer per skin model; only SLIM is built with the slim flag set.
        EnumMap<PlayerSkin.Model, PlayerRenderer> skins = new EnumMap<>(PlayerSkin.Model.class);
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(new EntityRenderDispatcher());
        for (PlayerSkin.Model model : PlayerSkin.Model.values()) {
            skins.put(model, new PlayerRenderer(context, model == PlayerSkin.Model.SLIM));
        }
        // The event gets a new EnumMap holding the same renderer objects, so layers that listeners
        // add show up in the count on the next line.
        modBus.post(new EntityRenderersEvent.AddLayers(new EnumMap<>(skins)));
        skins.forEach((model, renderer) -> print("player layers " + model, renderer.layers.size()));
        modBus.post(screens);
        print("screens", screens.screens.keySet().stream().map(Start::name).toList());
        modBus.post(layers);
        // Lists only the layer names registered above all others.
        print("gui layers", layers.aboveAll.keySet());
        modBus.post(reloadListeners);
        print("reload listeners", reloadListeners.listeners.size());
        modBus.post(clientExtensions);
        print("client extensions", clientExtensions.items.keySet().stream().map(Start::name).toList());
        modBus.post(decorations);
        print("item decorations", decorations.decorators.keySet().stream().map(Start::name).toList());
    }

    /** Routes each @SubscribeEvent method to the bus its event belongs to, as the loader does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void route(Class<?> subscriber) {
        Method[] methods = subscriber.getDeclaredMethods();
        // getDeclaredMethods has no fixed order, so the methods are sorted by name to register
        // listeners deterministically.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method method : methods) {
            SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
            // Skips methods without @SubscribeEvent and non-static ones, because the listener
            // calls invoke with a null target.
            if (annotation == null || !Modifier.isStatic(method.getModifiers())) continue;
            // The first parameter is taken as the event type, so every subscribed method must
            // declare at least one parameter.
            Class<? extends Event> type = (Class<? extends Event>) method.getParameterTypes()[0];
            // Event types that implement IModBusEvent go to the mod bus; all others go to the game
            // bus.
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            // Lets private subscriber methods be invoked.
            method.setAccessible(true);
            Consumer listener = event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    // Unwraps the InvocationTargetException, so the subscriber's own exception is
                    // the one rethrown; errors with no cause are wrapped unchanged.
                    throw new RuntimeException(e.getCause() == null ? e : e.getCause());
                }
            };
            // Priority and receiveCanceled are taken from the annotation.
            bus.addListener(annotation.priority(), annotation.receiveCanceled(), type, listener);
            print("subscriber", subscriber.getSimpleName() + "." + method.getName() + " -> "
                    + (bus == modBus ? "mod bus" : "game bus"));
        }
    }

    /** The mod's classes, found in the folder or jar that holds its mods.toml (mixins aside). */
    private static List<Class<?>> modClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        // Two getParent calls climb from META-INF/neoforge.mods.toml to the root that holds both
        // META-INF and the class packages.
        Path root = Path.of(Start.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI())
                .getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        // Only the mod's own package tree is walked, so host classes are never picked up.
        try (Stream<Path> files = Files.walk(root.resolve("com/teldedor/ultimaratio"))) {
            for (Path file : files.sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.');
                // Skips non-class files and anything in a package segment named mixin.
                if (!name.endsWith(".class") || name.contains(".mixin.")) continue;
                // Strips the six characters of ".class"; initialize is false, so static
                // initializers run on first use, not during the scan.
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Start.class.getClassLoader()));
            }
        }
        return classes;
    }

    @SuppressWarnings("unchecked")
    private static String name(Object entry) {
        // Checks each built-in registry in turn and returns the path from the first one that knows
        // the entry; String.valueOf is the fallback when none does.
        for (ResourceLocation registryId : BuiltInRegistries.REGISTRY.keySet()) {
            ResourceLocation id = ((Registry<Object>) BuiltInRegistries.REGISTRY.get(registryId)).getKey(entry);
            if (id != null) return id.getPath();
        }
        return String.valueOf(entry);
    }

    private void print(String what, Object value) {
        lines.add(what + ": " + value);
    }
}
