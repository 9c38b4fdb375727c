/*
 * Connects the mod's client side to NeoForge's client registration events: renderers for its
 * entities and block entities, a HUD layer, item client extensions, menu screens and a resource
 * reload listener. The event bus finds each static handler through the class annotation. The
 * registration handlers run during client startup. The reload listener's apply step runs again on
 * every resource reload. Every handler reads its types from the ModEntities, ModBlocks and
 * ModMenus holders with get(), so those deferred registers must already be bound and filled when
 * these events fire.
 */
package com.teldedor.ultimaratio.init;

import com.teldedor.ultimaratio.client.M51ItemClient;
import com.teldedor.ultimaratio.client.VsrClientEvents;
import com.teldedor.ultimaratio.client.renderer.As350Renderer;
import com.teldedor.ultimaratio.client.renderer.Aster30MissileRenderer;
import com.teldedor.ultimaratio.client.renderer.CaesarRenderer;
import com.teldedor.ultimaratio.client.renderer.GcsBlockEntityRenderer;
import com.teldedor.ultimaratio.client.renderer.Gf300BlockEntityRenderer;
import com.teldedor.ultimaratio.client.renderer.Go12Renderer;
import com.teldedor.ultimaratio.client.renderer.HadesMissileRenderer;
import com.teldedor.ultimaratio.client.renderer.HadesRenderer;
import com.teldedor.ultimaratio.client.renderer.KeraxRenderer;
import com.teldedor.ultimaratio.client.renderer.LeclercAzurRenderer;
import com.teldedor.ultimaratio.client.renderer.LeclercXlrRenderer;
import com.teldedor.ultimaratio.client.renderer.MambaRenderer;
import com.teldedor.ultimaratio.client.renderer.MeteorRenderer;
import com.teldedor.ultimaratio.client.renderer.MicaRenderer;
import com.teldedor.ultimaratio.client.renderer.Mq9ReaperRenderer;
import com.teldedor.ultimaratio.client.renderer.RadarTruckRenderer;
import com.teldedor.ultimaratio.client.renderer.RafaleRenderer;
import com.teldedor.ultimaratio.client.renderer.ScalpEgRenderer;
import com.teldedor.ultimaratio.client.renderer.ThundartRenderer;
import com.teldedor.ultimaratio.client.renderer.ThundartRocketRenderer;
import com.teldedor.ultimaratio.client.renderer.TigreRenderer;
import com.teldedor.ultimaratio.client.renderer.TriomphantRenderer;
import com.teldedor.ultimaratio.client.renderer.VabPRenderer;
import com.teldedor.ultimaratio.client.renderer.VbmrMepacRenderer;
import com.teldedor.ultimaratio.client.renderer.VbmrRenderer;
import com.teldedor.ultimaratio.client.renderer.Vsr700Renderer;
import com.teldedor.ultimaratio.client.screen.Go12Screen;
import com.teldedor.ultimaratio.client.screen.Vsr700Screen;
import com.teldedor.ultimaratio.entity.projectile.HadesMissileEntity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.Unit;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Dist.CLIENT limits subscription to the physical client, so the renderer and screen classes
 * imported here are not loaded by these handlers on a dedicated server.
 */
@EventBusSubscriber(modid = "ultimaratio", value = Dist.CLIENT)
public class ModEntityRenderers {

    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each call pairs one entity type with a renderer factory that takes the renderer context.
        // The factory runs later, when renderers are built, not during this call. One renderer
        // class can serve several types, as below.
        event.registerEntityRenderer(ModEntities.CAESAR.get(), CaesarRenderer::new);
        event.registerEntityRenderer(ModEntities.MAMBA.get(), MambaRenderer::new);
        // VL_MICA borrows MambaRenderer through its three-argument constructor with both floats at
        // 1.0f. MAMBA above uses the context-only constructor, so the two types share one class
        // but are built differently.
        event.registerEntityRenderer(ModEntities.VL_MICA.get(), c -> new MambaRenderer(c, 1.0f, 1.0f));
        event.registerEntityRenderer(ModEntities.HADES.get(), HadesRenderer::new);
        // The two radar truck types use named static factories on RadarTruckRenderer instead of a
        // constructor, so one renderer class yields two variants. Each factory must accept the
        // renderer context just as a constructor would.
        event.registerEntityRenderer(ModEntities.MAMBA_RADAR.get(), RadarTruckRenderer::arabel);
        event.registerEntityRenderer(ModEntities.SAMP_T_NG.get(), RadarTruckRenderer::groundFire);
        event.registerEntityRenderer(ModEntities.THUNDART.get(), ThundartRenderer::new);
        event.registerEntityRenderer(ModEntities.RENAULT_KERAX.get(), KeraxRenderer::new);
        event.registerEntityRenderer(ModEntities.VBMR.get(), VbmrRenderer::new);
        event.registerEntityRenderer(ModEntities.VAB_P.get(), VabPRenderer::new);
        // SERVAL and its DSA and LAD variants render with VbmrRenderer, the same class as VBMR, so
        // a change to that renderer affects all four entity types.
        event.registerEntityRenderer(ModEntities.SERVAL.get(), VbmrRenderer::new);
        event.registerEntityRenderer(ModEntities.SERVAL_DSA.get(), VbmrRenderer::new);
        event.registerEntityRenderer(ModEntities.SERVAL_LAD.get(), VbmrRenderer::new);
        event.registerEntityRenderer(ModEntities.VBMR_MEPAC.get(), VbmrMepacRenderer::new);
        event.registerEntityRenderer(ModEntities.LECLERC_XLR.get(), LeclercXlrRenderer::new);
        event.registerEntityRenderer(ModEntities.LECLERC_AZUR.get(), LeclercAzurRenderer::new);
        event.registerEntityRenderer(ModEntities.RAFALE_C.get(), RafaleRenderer::new);
        event.registerEntityRenderer(ModEntities.TIGRE.get(), TigreRenderer::new);
        event.registerEntityRenderer(ModEntities.AS350.get(), As350Renderer::new);
        event.registerEntityRenderer(ModEntities.VSR700.get(), Vsr700Renderer::new);
        event.registerEntityRenderer(ModEntities.GO12.get(), Go12Renderer::new);
        event.registerEntityRenderer(ModEntities.MQ9_REAPER.get(), Mq9ReaperRenderer::new);
        event.registerEntityRenderer(ModEntities.TRIOMPHANT.get(), TriomphantRenderer::new);
        event.registerEntityRenderer(ModEntities.ASTER_30_MISSILE.get(), Aster30MissileRenderer::new);
        event.registerEntityRenderer(ModEntities.MICA.get(), MicaRenderer::new);
        event.registerEntityRenderer(ModEntities.METEOR.get(), MeteorRenderer::new);
        event.registerEntityRenderer(ModEntities.SCALP_EG.get(), ScalpEgRenderer::new);
        event.registerEntityRenderer(ModEntities.THUNDART_ROCKET.get(), ThundartRocketRenderer::new);
        event.registerEntityRenderer(ModEntities.HADES_MISSILE.get(), HadesMissileRenderer::new);
        // M51_MISSILE has no renderer of its own and is drawn by HadesMissileRenderer, like
        // HADES_MISSILE.
        event.registerEntityRenderer(ModEntities.M51_MISSILE.get(), HadesMissileRenderer::new);
        // Block entity factories here ignore the context argument. The GF300, GM400 and Giraffe 1X
        // blocks share Gf300BlockEntityRenderer and differ only in the string handed to its
        // constructor.
        event.registerBlockEntityRenderer(ModBlocks.GF300_BE.get(), ctx -> new Gf300BlockEntityRenderer("gf300"));
        event.registerBlockEntityRenderer(ModBlocks.GM400_BE.get(), ctx -> new Gf300BlockEntityRenderer("gm400"));
        event.registerBlockEntityRenderer(ModBlocks.GIRAFFE_1X_BE.get(), ctx -> new Gf300BlockEntityRenderer("giraffe_1x"));
        event.registerBlockEntityRenderer(ModBlocks.GCS_BE.get(), ctx -> new GcsBlockEntityRenderer());
    }

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiLayersEvent event) {
        // registerAboveAll puts the layer on top of every vanilla GUI layer under the id
        // ultimaratio:vsr700, which must be unique among layers. The lambda drops the frame delta
        // and passes the scaled GUI width and height read on each frame, so the HUD follows window
        // resizes.
        event.registerAboveAll(ResourceLocation.fromNamespaceAndPath("ultimaratio", "vsr700"),
                (graphics, delta) -> VsrClientEvents.renderHud(graphics, graphics.guiWidth(), graphics.guiHeight()));
    }

    @SubscribeEvent
    public static void registerItemClients(RegisterClientExtensionsEvent event) {
        // M51ItemClient registers all item client extensions itself and receives the event
        // directly.
        M51ItemClient.registerItems(event);
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Each screen factory maps a menu type to a screen built from the menu instance, the
        // player inventory and the title. The diamond lets Vsr700Screen infer its type parameter
        // from the menu passed in.
        event.register(ModMenus.VSR700.get(), (menu, inventory, title) ->
                new Vsr700Screen<>(menu, inventory, title));
        // MQ9 reuses Vsr700Screen, so Mq9Menu must stay a Vsr700Menu.
        event.register(ModMenus.MQ9.get(), (menu, inventory, title) ->
                new Vsr700Screen<>(menu, inventory, title));
        // GO12 uses its own non-generic screen class.
        event.register(ModMenus.GO12.get(), (menu, inventory, title) ->
                new Go12Screen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
    }

    /**
     * 每次客户端资源重载后调用 HadesMissileEntity.ensureClientAssets()。
     */
    @SubscribeEvent
    public static void registerReloadListeners(RegisterClientReloadListenersEvent event) {
        // SimplePreparableReloadListener runs prepare off the main thread, then runs apply on the
        // main thread with prepare's result. Here prepare loads nothing and returns Unit.INSTANCE,
        // so all the work happens in apply, once the new resources are in place.
        event.registerReloadListener(new SimplePreparableReloadListener<Unit>() {
            @Override
            protected Unit prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
                return Unit.INSTANCE;
            }

            @Override
            protected void apply(Unit object, ResourceManager resourceManager, ProfilerFiller profiler) {
                HadesMissileEntity.ensureClientAssets();
            }
        });
    }

}
