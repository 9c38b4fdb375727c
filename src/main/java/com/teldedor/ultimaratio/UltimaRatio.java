package com.teldedor.ultimaratio;

import com.teldedor.ultimaratio.init.ModBlocks;
import com.teldedor.ultimaratio.init.ModEntities;
import com.teldedor.ultimaratio.init.ModGameRules;
import com.teldedor.ultimaratio.init.ModMenus;
import com.teldedor.ultimaratio.init.ModSounds;
import com.teldedor.ultimaratio.init.ModTabs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's entry point. The loader builds it with the mod event bus; every register of the init
 * package is attached here, and the @EventBusSubscriber classes are found by the loader itself.
 */
@Mod("ultimaratio")
public class UltimaRatio {
    public static final String MODID = "ultimaratio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public UltimaRatio(IEventBus modEventBus, ModContainer container) {
        ModBlocks.register(modEventBus);
        ModMenus.register(modEventBus);
        ModEntities.REGISTRY.register(modEventBus);
        ModSounds.REGISTRY.register(modEventBus);
        ModTabs.TABS.register(modEventBus);
        ModGameRules.register();
        container.registerConfig(ModConfig.Type.COMMON, UltimaRatioConfig.SPEC);
    }
}
