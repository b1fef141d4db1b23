/*
 * Adds the gravity field renderer and the debug window to the client, on top of the handlers the
 * parent proxy registers. The debug key is registered on the mod bus; three listeners go on the
 * game bus. On each client tick, pending key clicks become debug window toggles. Gravity fields
 * are drawn once per frame after translucent blocks, and each GUI render lets the debug window
 * draw.
 */
package fr.obrodex.psi_some_addition.client.proxy;

import fr.obrodex.psi_some_addition.client.render.DebugScreen;
import fr.obrodex.psi_some_addition.client.render.GravityFieldRenderer;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Client side: joins the gravity field renderer and the debug window to the game.
 */
public class ClientProxy extends vazkii.psi.client.core.proxy.ClientProxy {

    /**
     * GLFW key code of F9.
     */
    public static final KeyMapping DEBUG_KEY = new KeyMapping("key.psi_some_addition.debug_screen", 298,
            "key.categories.psi_some_addition");

    @Override
    public void registerHandlers(IEventBus modEventBus) {
        // Called first so the parent proxy's handlers stay registered before this class adds its
        // own.
        super.registerHandlers(modEventBus);
        modEventBus.addListener(this::registerKeys);
        NeoForge.EVENT_BUS.addListener(this::onClientTick);
        NeoForge.EVENT_BUS.addListener(this::onRenderLevelStage);
        NeoForge.EVENT_BUS.addListener(this::onRenderGui);
    }

    private void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(DEBUG_KEY);
    }

    private void onClientTick(ClientTickEvent.Post event) {
        // Each buffered click toggles once, so two presses within one tick open and close the
        // window again.
        while (DEBUG_KEY.consumeClick()) {
            DebugScreen.toggle();
        }
    }

    private void onRenderLevelStage(RenderLevelStageEvent event) {
        // Without this check the fields would be drawn at every render stage of the frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            return;
        }
        MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
        GravityFieldRenderer.render(event.getPoseStack(), bufferSource, event.getCamera(), event.getPartialTick());
        // Flushes the buffered vertices now, so the fields are drawn in this stage rather than
        // with later geometry.
        bufferSource.endBatch();
    }

    private void onRenderGui(RenderGuiEvent.Post event) {
        // Runs after the rest of the GUI each frame; whether anything is drawn is decided inside
        // DebugScreen.
        DebugScreen.tryrender();
    }
}
