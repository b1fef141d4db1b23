/*
 * Client tests for gravity field rendering. They share the client instance, the renderer's static
 * settings and the debug window's visibility, so they run in a fixed order. Before any test, a
 * config with debug on is written and the mod is loaded for the client. field() casts a gravity
 * field trick and points the client at the host's level. frame() renders one frame at partial tick
 * 0.5 and returns the vertices drawn with the gravity_triangle render type.
 */
package fr.obrodex.psi_some_addition;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.rendertype.VeilRenderType;

import fr.obrodex.psi_some_addition.client.render.DebugScreen;
import fr.obrodex.psi_some_addition.client.render.GravityFieldRenderer;
import fr.obrodex.psi_some_addition.common.Config;
import fr.obrodex.psi_some_addition.common.PsiSomeAddition;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import vazkii.psi.api.spell.SpellParam.Side;

/**
 * Order matters: test 2 ends with the debug window closed, and test 3 presses the key once to
 * reopen it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientRenderTest {
    static final Minecraft MC = Minecraft.getInstance();
    static final RenderType GRAVITY_TRIANGLE = VeilRenderType.get(PsiSomeAddition.location("gravity_triangle"));

    @BeforeAll
    static void loadWithDebugOn() throws Exception {
        Path game = Path.of("target", "test-game-client");
        Files.createDirectories(game.resolve("config"));
        // Written before the load so the config loading sets Config.debug to true, which test 2
        // asserts.
        Files.writeString(game.resolve("config/psi_some_addition-common.toml"), "debug = true\n");
        Host.load(Dist.CLIENT, game);
    }

    /** Casts a gravity field of the radius at the center and shows its world in the client. */
    static Host field(double x, double y, double z, double radius) throws Exception {
        Host host = new Host();
        // Layout: the center vector at (3, 4) outputs right into the trick at (4, 4), the radius
        // sits above and a one-second constant below. The third param, which EffectsTest feeds
        // from a force constant on the right, gets null and stays unset.
        host.vector(3, 4, Side.RIGHT, x, y, z);
        host.number(4, 3, radius);
        host.number(4, 5, 1);
        host.cast(host.feed(host.piece("trick_gravity_field", 4, 4), Side.LEFT, Side.TOP, null, Side.BOTTOM));
        // Each Host has its own server and level, so the client must be pointed at the one holding
        // this field.
        MC.level = host.level;
        return host;
    }

    static List<MultiBufferSource.Vertex> frame() {
        MC.renderFrame(0.5f);
        return MC.renderBuffers().bufferSource().drawn(GRAVITY_TRIANGLE);
    }

    @Test
    @Order(1)
    void frameDrawsAShellAroundEachActiveField() throws Exception {
        assertNotNull(GRAVITY_TRIANGLE);
        // A fresh host's level with no fields must produce no gravity triangles.
        MC.level = new Host().level;
        assertTrue(frame().isEmpty());

        Vec3 center = new Vec3(10, 64, -5);
        double radius = 6;
        field(center.x, center.y, center.z, radius);
        MC.camera.setPosition(new Vec3(2, 60, 3));
        List<MultiBufferSource.Vertex> vertices = frame();

        assertFalse(vertices.isEmpty());
        // Vertices are relative to the camera: center (10, 64, -5) minus camera (2, 60, 3) gives
        // (8, 4, -8).
        Vec3 relative = center.subtract(MC.camera.getPosition());
        // The outer radius the shell may reach plus a small tolerance. For example, with amplitude
        // 0.1 and thickness 0.05 and radius 6: 6 * 1.15 + 0.001 = 6.901.
        double bound = radius * (1 + Math.abs(GravityFieldRenderer.pulseAmplitude) + GravityFieldRenderer.thickness) + 1e-3;
        for (MultiBufferSource.Vertex v : vertices) {
            assertTrue(new Vec3(v.x(), v.y(), v.z()).distanceTo(relative) <= bound, v.toString());
        }
        for (String definition : new String[] {"TRI_SPEED", "TRI_BRIGHTNESS", "BLOOM_SPEED", "BLOOM_BRIGHTNESS"}) {
            assertNotNull(VeilRenderSystem.renderer().getShaderDefinitions().get(definition), definition);
        }
        // The definition is stored as the string "2.0", not as a number.
        assertEquals("2.0", VeilRenderSystem.renderer().getShaderDefinitions().get("TRI_SPEED"));
    }

    @Test
    @Order(2)
    void keyTogglesTheDebugWindowWhoseSettingsDriveTheRenderer() throws Exception {
        assertTrue(Config.debug);
        field(3, 70, 8, 4);
        var key = debugKey();
        // The press only queues a click; the client tick lets onClientTick consume it and toggle
        // the window.
        key.press();
        MC.tick();
        assertTrue(DebugScreen.isVisible());

        GravityFieldRenderer.sphereType = GravityFieldRenderer.SPHERE_QUAD;
        GravityFieldRenderer.pulseMode = GravityFieldRenderer.PULSE_BIDIRECTIONAL;
        GravityFieldRenderer.sphereR = 1;
        GravityFieldRenderer.sphereG = 2;
        GravityFieldRenderer.sphereB = 3;
        assertFalse(frame().isEmpty());
        // While the window is open, the settings written above are read back unchanged after a
        // frame.
        assertEquals(List.of(1, 2, 1, 2, 3), settings());

        key.press();
        MC.tick();
        assertFalse(DebugScreen.isVisible());
        frame();
        // Passes if at least one of the five settings differs from the values set while the window
        // was open.
        assertNotEquals(List.of(1, 2, 1, 2, 3), settings());
    }

    @Test
    @Order(3)
    void waveAndBidirectionalPhasesGrowWithTheRadius() throws Exception {
        var key = debugKey();
        // Test 2 left the window closed, so this press reopens it before the settings are changed.
        key.press();
        MC.tick();
        GravityFieldRenderer.sphereType = GravityFieldRenderer.SPHERE_ICOSPHERE;
        for (int mode : new int[] {GravityFieldRenderer.PULSE_WAVE, GravityFieldRenderer.PULSE_BIDIRECTIONAL}) {
            GravityFieldRenderer.pulseMode = mode;
            // Expects each vertex phase at radius 5 to be five times the phase at radius 1; a
            // phase of 0.2 must become 1.0, within 1e-3.
            List<Float> unit = phases(1), large = phases(5);
            for (int i = 0; i < unit.size(); i++) {
                assertEquals(5 * unit.get(i), large.get(i), 1e-3, "mode " + mode + ", vertex " + i);
            }
        }
    }

    /** The phase of each vertex of one field of the radius, once the earlier fields have expired. */
    static List<Float> phases(double radius) throws Exception {
        // Fields from field() last one second, and twenty ticks cover that, so only the new field
        // is drawn.
        new Host().tick(20);
        field(0, 64, 0, radius);
        // The u coordinate of each vertex is read as its phase.
        return frame().stream().map(MultiBufferSource.Vertex::u).toList();
    }

    static KeyMapping debugKey() {
        // Throws, failing the test, if the key was never registered with the client.
        return MC.keyMappings.stream().filter(k -> k.getName().equals("key.psi_some_addition.debug_screen")).findFirst().orElseThrow();
    }

    static List<Integer> settings() {
        // The order is type, pulse mode, red, green, blue, matching the List.of(1, 2, 1, 2, 3)
        // checks in test 2.
        return List.of(GravityFieldRenderer.sphereType, GravityFieldRenderer.pulseMode,
                GravityFieldRenderer.sphereR, GravityFieldRenderer.sphereG, GravityFieldRenderer.sphereB);
    }
}
