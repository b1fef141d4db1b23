// Stand-in for Minecraft's client: the level shown, a frustum that sees all, the buffer source,
// the key mappings, and the frame and tick that post the client events.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public Level level;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final Camera camera = new Camera();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    /** One client tick. */
    public void tick() {
        // Only Post is posted here, while NeoForge's client posts ClientTickEvent.Pre before the
        // tick and Post after it.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** One frame: each level render stage in order, then the GUI. */
    public void renderFrame(float partialTick) {
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.values()) {
            NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, new PoseStack(), camera, partialTick));
        }
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post());
    }

    public static class LevelRenderer {
        private final Frustum frustum = new Frustum();

        public Frustum getFrustum() {
            return frustum;
        }
    }

    public static class RenderBuffers {
        private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

        public MultiBufferSource.BufferSource bufferSource() {
            return bufferSource;
        }
    }
}
