// Stand-in for Minecraft's Items: the vanilla items that this project names.
package net.minecraft.world.item;

/**
 * Holds only seven items; the game's Items lists every vanilla item.
 */
public final class Items {
    public static final Item DRAGON_EGG = Item.register("minecraft", "dragon_egg");
    public static final Item SCULK_SHRIEKER = Item.register("minecraft", "sculk_shrieker");
    public static final Item OAK_BOAT = Item.register("minecraft", "oak_boat");
    public static final Item NETHER_STAR = Item.register("minecraft", "nether_star");
    public static final Item AMETHYST_CLUSTER = Item.register("minecraft", "amethyst_cluster");
    public static final Item NETHERITE_INGOT = Item.register("minecraft", "netherite_ingot");
    public static final Item AMETHYST_SHARD = Item.register("minecraft", "amethyst_shard");
}
