/*
 * Loads the mod on the client side with target/run as game directory, then does one of two things.
 * Given data and a folder, it writes generated data there and returns before any server exists.
 * Otherwise it starts a server, ticks it five times, and prints four lists: the mod's CAD
 * component items with their non-zero stats, the creative tab's stacks, the mod's spell pieces,
 * and each advancement group's piece count. Every listing reads registries filled by the load on
 * the first line.
 */
package example;

import fr.obrodex.psi_some_addition.common.PsiSomeAddition;

import java.nio.file.Path;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;

import vazkii.psi.api.PsiAPI;
import vazkii.psi.api.cad.EnumCADStat;
import vazkii.psi.common.item.ItemCAD;
import vazkii.psi.common.item.component.ItemCADComponent;

/**
 * The host's part: loads the mod through the stand-in loader as the client would, runs a few
 * server ticks and prints what the mod registered. With "data FOLDER" it runs the data generation
 * into FOLDER instead.
 */
public class RunMod {

    public static void main(String[] args) throws Exception {
        ModContainer mod = ModLoader.load(PsiSomeAddition.class, Dist.CLIENT, Path.of("target", "run"));
        // Only exactly two arguments with "data" first select the data run; any other arguments
        // fall through to the server run.
        if (args.length == 2 && args[0].equals("data")) {
            ModLoader.runData(mod, Path.of(args[1]));
            System.out.println("Data generated into " + Path.of(args[1]).toAbsolutePath());
            return;
        }
        MinecraftServer server = new MinecraftServer();
        server.start();
        for (int tick = 0; tick < 5; tick++) {
            server.tick();
        }
        System.out.println("Server ticked to game time " + server.overworld().getGameTime());

        System.out.println("Items:");
        for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) {
            Item item = BuiltInRegistries.ITEM.get(id);
            // Items from other namespaces, and this mod's items that are not CAD components, are
            // skipped.
            if (id.namespace().equals(PsiSomeAddition.MOD_ID) && item instanceof ItemCADComponent component) {
                StringBuilder stats = new StringBuilder();
                for (EnumCADStat stat : EnumCADStat.values()) {
                    int value = component.getCADStatValue(new ItemStack(item), stat);
                    // Zero stats are left out, so a component with no stats set prints its id
                    // alone.
                    if (value != 0) {
                        stats.append(' ').append(stat).append('=').append(value);
                    }
                }
                System.out.println("  " + id + stats);
            }
        }

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(PsiSomeAddition.location("creative_tab"));
        System.out.println("Creative tab '" + tab.getDisplayName().getString() + "':");
        for (ItemStack stack : tab.getDisplayItems()) {
            // Only stacks whose item is a CAD get efficiency and potency appended; other stacks
            // print the item only.
            String cadStats = stack.getItem() instanceof ItemCAD
                    ? " (CAD: efficiency " + ItemCAD.getStatValue(stack, EnumCADStat.EFFICIENCY)
                    + ", potency " + ItemCAD.getStatValue(stack, EnumCADStat.POTENCY) + ")" : "";
            System.out.println("  " + stack.getItem() + cadStats);
        }

        System.out.println("Spell pieces:");
        for (ResourceLocation id : Registry.of(PsiAPI.SPELL_PIECE_REGISTRY_TYPE_KEY).keySet()) {
            if (id.namespace().equals(PsiSomeAddition.MOD_ID)) {
                System.out.println("  " + id);
            }
        }
        // Unlike the lists above, groups are printed for every namespace, not just this mod's.
        var groups = Registry.of(PsiAPI.ADVANCEMENT_GROUP_REGISTRY_KEY);
        for (ResourceLocation id : groups.keySet()) {
            System.out.println("Group " + id + ": " + groups.get(id).size() + " pieces");
        }
    }
}
