/*
 * Checks what a client-side load of the mod registers and sets up. It registers four items and
 * fifteen spell pieces, each piece with a client material and a place in the sublevel_related
 * advancement group. The load also installs the client proxy and writes the common config with
 * debug off. Other tests cover each component's stats, the totals of a CAD built from them, the
 * enhanced assembly's model, and the creative tab's contents in order.
 */
package fr.obrodex.psi_some_addition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.obrodex.psi_some_addition.client.proxy.ClientProxy;
import fr.obrodex.psi_some_addition.common.Config;
import fr.obrodex.psi_some_addition.common.PsiSomeAddition;
import fr.obrodex.psi_some_addition.common.item.component.ModItemCADAssembly;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import vazkii.psi.api.ClientPsiAPI;
import vazkii.psi.api.PsiAPI;
import vazkii.psi.api.cad.EnumCADStat;
import vazkii.psi.common.item.ItemCAD;
import vazkii.psi.common.item.component.ItemCADComponent;

class ModStartClientTest {
    static final Path GAME = Path.of("target", "test-game-start");
    static ModContainer mod;

    @BeforeAll
    static void load() throws Exception {
        // Deleting the config makes the load write it again with defaults, so the file check can
        // see debug = false.
        Files.deleteIfExists(GAME.resolve("config/psi_some_addition-common.toml"));
        mod = Host.load(Dist.CLIENT, GAME);
    }

    static Item item(String path) {
        return BuiltInRegistries.ITEM.get(PsiSomeAddition.location(path));
    }

    static Set<String> ids(Registry<?> registry) {
        // Keeps this mod's namespace only and returns bare paths, so the expected sets need no
        // namespace.
        return registry.keySet().stream().filter(id -> id.namespace().equals(PsiSomeAddition.MOD_ID))
                .map(ResourceLocation::path).collect(Collectors.toSet());
    }

    @Test
    void clientStartRegistersContentAndConfig() throws Exception {
        assertEquals(Set.of("cad_assembly_enhanced", "cad_core_example", "cad_battery_example", "cad_socket_example"),
                ids(BuiltInRegistries.ITEM));
        Set<String> pieces = ids(Registry.of(PsiAPI.SPELL_PIECE_REGISTRY_TYPE_KEY));
        assertEquals(15, pieces.size());
        // Each spell piece must have a client material registered under the same id, and no extra
        // materials.
        assertEquals(pieces, ids(Registry.of(ClientPsiAPI.SPELL_PIECE_MATERIAL)));

        var groups = Registry.of(PsiAPI.ADVANCEMENT_GROUP_REGISTRY_KEY);
        var group = groups.get(PsiSomeAddition.location("sublevel_related"));
        var registered = Registry.of(PsiAPI.SPELL_PIECE_REGISTRY_TYPE_KEY);
        // The group's pieces, mapped back to their registry ids, must be exactly the registered
        // pieces.
        assertEquals(pieces, group.stream().map(type -> registered.getKey(type).path()).collect(Collectors.toSet()));

        assertInstanceOf(ClientProxy.class, PsiSomeAddition.proxy);
        // The container's first config is the common spec from Config.
        assertEquals(Config.SPEC, mod.getConfigs().get(0).getSpec());
        assertTrue(Files.readString(GAME.resolve("config/psi_some_addition-common.toml")).contains("debug = false"));
    }

    @Test
    void commonSetupGivesEachComponentItsStatsAndTheCadTheirSum() {
        ItemCADComponent socket = (ItemCADComponent) item("cad_socket_example");
        assertEquals(18, socket.getCADStatValue(new ItemStack(socket), EnumCADStat.SOCKETS));
        ItemCADComponent battery = (ItemCADComponent) item("cad_battery_example");
        assertEquals(1600, battery.getCADStatValue(new ItemStack(battery), EnumCADStat.OVERFLOW));

        // Argument order: assembly, core, socket, battery.
        ItemStack cad = ItemCAD.makeCAD(new ItemStack(item("cad_assembly_enhanced")), new ItemStack(item("cad_core_example")),
                new ItemStack(socket), new ItemStack(battery));
        // The totals expected from this exact set of four components.
        assertEquals(100, ItemCAD.getStatValue(cad, EnumCADStat.EFFICIENCY));
        assertEquals(500, ItemCAD.getStatValue(cad, EnumCADStat.POTENCY));
        assertEquals(50, ItemCAD.getStatValue(cad, EnumCADStat.COMPLEXITY));
        assertEquals(32, ItemCAD.getStatValue(cad, EnumCADStat.SAVED_VECTORS));

        ModItemCADAssembly assembly = (ModItemCADAssembly) item("cad_assembly_enhanced");
        // The model id is taken from the assembly stack together with the built CAD.
        assertEquals("psi_some_addition:item/cad_enhanced", assembly.getCADModel(new ItemStack(assembly), cad).toString());
    }

    @Test
    void creativeTabShowsTheComponentsTheReadyCadAndCreateItems() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(PsiSomeAddition.location("creative_tab"));
        assertEquals("itemGroup.psi_some_addition", tab.getDisplayName().getString());
        List<ItemStack> contents = tab.getDisplayItems();
        // The exact order: the four components, then the ready CAD, then three Create items.
        assertEquals(List.of("psi_some_addition:cad_assembly_enhanced", "psi_some_addition:cad_battery_example",
                        "psi_some_addition:cad_socket_example", "psi_some_addition:cad_core_example", "psi:cad",
                        "create:shadow_steel", "create:refined_radiance", "create:chromatic_compound"),
                contents.stream().map(stack -> stack.getItem().toString()).toList());
        // The ready CAD at index 4 has an overflow of 1600, the same as the example battery.
        assertEquals(1600, ItemCAD.getStatValue(contents.get(4), EnumCADStat.OVERFLOW));
    }
}
