/*
 * Serves as the mod entry point. Its constructor attaches the item, spell piece and advancement
 * group registers to the mod bus, plus the spell piece material register on the client only, and
 * it sets up data generation, the common config and the side's proxy. After common setup, the
 * single SubLevelForceManager instance is driven by two clocks: the Sable physics tick with its
 * delta time, and the end of each server tick.
 */
package fr.obrodex.psi_some_addition.common;

import com.mojang.logging.LogUtils;

import dev.ryanhcode.sable.platform.SableEventPlatform;

import fr.obrodex.psi_some_addition.client.proxy.ClientProxy;
import fr.obrodex.psi_some_addition.client.render.spell.SpellPieceMaterial;
import fr.obrodex.psi_some_addition.common.crafting.PSADatagen;
import fr.obrodex.psi_some_addition.common.item.base.ModItems;
import fr.obrodex.psi_some_addition.common.item.component.ModDefaultStats;
import fr.obrodex.psi_some_addition.common.spell.base.ModSpellPieces;
import fr.obrodex.psi_some_addition.common.util.SubLevelForceManager;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

import vazkii.psi.common.core.proxy.IProxy;
import vazkii.psi.common.core.proxy.ServerProxy;

@Mod(PsiSomeAddition.MOD_ID)
public class PsiSomeAddition {
    // Define mod id in a common place for everything to reference
    public static final String MOD_ID = "psi_some_addition";
    /**
     * Set once in the constructor: the client proxy on the client distribution, and Psi's server
     * proxy otherwise.
     */
    public static IProxy proxy;
    // Directly reference a slf4j logger
    public static final Logger LOGGER = LogUtils.getLogger();

    public PsiSomeAddition(IEventBus modEventBus, Dist dist, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);

        // Register ourselves for server and other game events we are interested in.
        NeoForge.EVENT_BUS.register(this);

        ModItems.ITEMS.register(modEventBus);
        ModSpellPieces.SPELL_PIECES.register(modEventBus);
        ModSpellPieces.ADVANCEMENT_GROUPS.register(modEventBus);
        // Materials are client render resources, so this register is skipped on a dedicated
        // server.
        if(dist.isClient()) {
            SpellPieceMaterial.SPELL_PIECE_MATERIAL.register(modEventBus);
        }

        // LOWEST priority makes the data generator run after other listeners on that event.
        modEventBus.addListener(EventPriority.LOWEST, PSADatagen::gatherData);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        proxy = dist.isClient() ? new ClientProxy() : new ServerProxy();
        proxy.registerHandlers(modEventBus);
    }

    /**
     * Hooks the force manager into the physics tick. The lambda passes on only the delta time and
     * ignores the physics system argument.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        ModDefaultStats.registerStats();
        SableEventPlatform.INSTANCE.onPhysicsTick((physicsSystem, deltaTime) ->
                SubLevelForceManager.getInstance().physicsTick(deltaTime));
    }

    @SubscribeEvent
    public void onServerTick(ServerTickEvent.Post event) {
        // The Post event fires after the server's tick work, so gameTick sees that tick's world
        // changes.
        SubLevelForceManager.getInstance().gameTick();
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
    }

    /**
     * Builds an id in this mod's namespace, so "spell/x" gives psi_some_addition:spell/x.
     */
    public static ResourceLocation location(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
