/*
 * Loads the mod through Host as a dedicated server, using the target/test-game-server path. It
 * then checks three start-up results: the proxy is Psi's ServerProxy, the registry built from
 * ClientPsiAPI.SPELL_PIECE_MATERIAL yields no entry, and the example CAD core reports 14 for
 * PROJECTION on a fresh stack.
 */
package fr.obrodex.psi_some_addition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import fr.obrodex.psi_some_addition.common.PsiSomeAddition;

import java.nio.file.Path;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.Test;

import vazkii.psi.api.ClientPsiAPI;
import vazkii.psi.api.cad.EnumCADStat;
import vazkii.psi.common.core.proxy.ServerProxy;
import vazkii.psi.common.item.component.ItemCADComponent;

/** Runs in its own JVM, as every test class does: the host's registries are static. */
class ModStartServerTest {

    @Test
    void dedicatedServerUsesPsiServerProxyAndRegistersNoMaterial() throws Exception {
        Host.load(Dist.DEDICATED_SERVER, Path.of("target", "test-game-server"));

        assertInstanceOf(ServerProxy.class, PsiSomeAddition.proxy);
        assertFalse(Registry.of(ClientPsiAPI.SPELL_PIECE_MATERIAL).iterator().hasNext());
        // If the id names an item that is not an ItemCADComponent, this line fails with
        // ClassCastException before the stat is read.
        ItemCADComponent core = (ItemCADComponent) BuiltInRegistries.ITEM.get(PsiSomeAddition.location("cad_core_example"));
        assertEquals(14, core.getCADStatValue(new ItemStack(core), EnumCADStat.PROJECTION));
    }
}
