/*
 * Declares the mod's blocks, block items and block entity types as deferred entries in three
 * registries under the ultimaratio namespace, and register attaches those registries to the mod
 * event bus. GF300, GM400 and GIRAFFE_1X share the Gf300Block and Gf300BlockEntity classes and
 * differ only in constructor arguments. Each block and its entity type reach one another through
 * suppliers, so neither lookup runs until registration has filled the holders. Block items are
 * built by reading the block holders.
 */
package com.teldedor.ultimaratio.init;

import com.teldedor.ultimaratio.UltimaRatioConfig;
import com.teldedor.ultimaratio.block.GcsBlock;
import com.teldedor.ultimaratio.block.Gf300Block;
import com.teldedor.ultimaratio.block.entity.GcsBlockEntity;
import com.teldedor.ultimaratio.block.entity.Gf300BlockEntity;
import com.teldedor.ultimaratio.entity.RealisticRadar;
import com.teldedor.ultimaratio.item.DescribedBlockItem;
import com.teldedor.ultimaratio.item.Go12Item;
import com.teldedor.ultimaratio.item.M51MissileItem;
import com.teldedor.ultimaratio.item.VsrMonitorItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModBlocks {
    /**
     * The registers must stay above every holder, because each holder calls register on them while
     * the class initializes; declared lower, they would still be null at that point.
     */
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(BuiltInRegistries.BLOCK, "ultimaratio");
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(BuiltInRegistries.ITEM, "ultimaratio");

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, "ultimaratio");
    private static final int[] GF300_SIZE = {3, 3, 6};
    /**
     * Each component is below the matching GF300_SIZE component: 1 < 3, 0 < 3 and 3 < 6. Both
     * arrays are passed as the same objects to GF300 and GM400.
     */
    private static final int[] GF300_CTRL = {1, 0, 3};
    /**
     * The block entity type is read through a supplier. GF300_BE, declared further down, is
     * therefore looked up only when the block asks for it after registration, not while this class
     * initializes.
     */
    public static final DeferredHolder<Block, Block> GF300 = BLOCKS.register("gf300",
            () -> new Gf300Block(GF300_SIZE, GF300_CTRL, Gf300Block.GF300_HITBOX,
                    () -> ModBlocks.GF300_BE.get(),
                    100, 1, 256,
                    UltimaRatioConfig.GF300_RANGE::get, 1.25,
                    RealisticRadar.AIR_LARGE));
    /**
     * Uses the same shape, control position and hitbox as GF300. Only the entity type, the
     * integers (200, 1, 512 against 100, 1, 256), the range setting and the factor (1.875 against
     * 1.25) differ.
     */
    public static final DeferredHolder<Block, Block> GM400 = BLOCKS.register("gm400",
            () -> new Gf300Block(GF300_SIZE, GF300_CTRL, Gf300Block.GF300_HITBOX,
                    () -> ModBlocks.GM400_BE.get(),
                    200, 1, 512,
                    UltimaRatioConfig.GM400_RANGE::get, 1.875,
                    RealisticRadar.AIR_LARGE));
    // Giraffe AMB multiblock : corps + mât
    private static final double[][] GIRAFFE_HITBOX = {
            {-8, 0,  -8, 8, 17, 8},   // corps
            {-7.5, 17, -6, 7.5, 27.6, 4} // mât
    };
    /**
     * Takes a one-by-two-by-one shape with its control position at the origin. Its two-box hitbox
     * has the mast box starting at height 17, where the body box ends.
     */
    public static final DeferredHolder<Block, Block> GIRAFFE_1X = BLOCKS.register("giraffe_1x",
            () -> new Gf300Block(new int[]{1, 2, 1}, new int[]{0, 0, 0}, GIRAFFE_HITBOX,
                    () -> ModBlocks.GIRAFFE_1X_BE.get(),
                    20, 2, 64,
                    UltimaRatioConfig.GIRAFFE_1X_RANGE::get, 1.0,
                    RealisticRadar.AIR_ALL));

    // ── Blockitems ──────────────────────────────────────────────────────────────
    public static final DeferredHolder<Item, Item> GIRAFFE_1X_ITEM = ITEMS.register("giraffe_1x",
            () -> new DescribedBlockItem(GIRAFFE_1X.get(), new Item.Properties(), "giraffe_1x", 0));
    public static final DeferredHolder<Item, Item> GM400_ITEM = ITEMS.register("gm400",
            () -> new DescribedBlockItem(GM400.get(), new Item.Properties(), "gm400", 0));
    public static final DeferredHolder<Item, Item> GF300_ITEM = ITEMS.register("gf300",
            () -> new DescribedBlockItem(GF300.get(), new Item.Properties(), "gf300", 0));
    public static final DeferredHolder<Item, Item> M51_ITEM =
            ITEMS.register("m51_missile", M51MissileItem::new);
    public static final DeferredHolder<Item, Item> GO12_ITEM =
            ITEMS.register("go12", Go12Item::new);
    public static final DeferredHolder<Item, Item> VSR_MONITOR_ITEM =
            ITEMS.register("vsr_monitor", VsrMonitorItem::new);

    public static final DeferredHolder<Block, Block> GCS = BLOCKS.register("gcs",
            GcsBlock::new);

    /**
     * GCS.get() works here because NeoForge fills the block registry before the item registry.
     * Unlike the other block items, this one stacks only to one.
     */
    public static final DeferredHolder<Item, Item> GCS_ITEM = ITEMS.register("gcs",
            () -> new DescribedBlockItem(GCS.get(), new Item.Properties().stacksTo(1), "gcs", 3));

    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<GcsBlockEntity>> GCS_BE =
            BLOCK_ENTITIES.register("gcs",
                    () -> BlockEntityType.Builder.of(GcsBlockEntity::new, GCS.get()).build(null));

    /**
     * The factory passes this holder's own type into Gf300BlockEntity, so one entity class serves
     * three types. GF300 is the only valid block for this type, and build(null) gives no
     * data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Gf300BlockEntity>> GF300_BE =
            BLOCK_ENTITIES.register("gf300",
                    () -> BlockEntityType.Builder.of((pos, state) -> new Gf300BlockEntity(ModBlocks.GF300_BE.get(), pos, state),
                            GF300.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Gf300BlockEntity>> GM400_BE =
            BLOCK_ENTITIES.register("gm400",
                    () -> BlockEntityType.Builder.of((pos, state) -> new Gf300BlockEntity(ModBlocks.GM400_BE.get(), pos, state),
                            GM400.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<Gf300BlockEntity>> GIRAFFE_1X_BE =
            BLOCK_ENTITIES.register("giraffe_1x",
                    () -> BlockEntityType.Builder.of((pos, state) -> new Gf300BlockEntity(ModBlocks.GIRAFFE_1X_BE.get(), pos, state),
                            GIRAFFE_1X.get()).build(null));

    /**
     * Must be called with the mod event bus. Until then none of the holders in this class is
     * bound, and calling get on them fails.
     */
    public static void register(IEventBus modEventBus) {
        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        BLOCK_ENTITIES.register(modEventBus);
    }
}
