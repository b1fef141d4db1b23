/*
 * Provides an ImGui debug window for tuning the gravity field visuals live. The window keeps its
 * own copy of each tunable GravityFieldRenderer value in single-element arrays, plus a color
 * triple and an ImBoolean, because the ImGui widgets edit values through those mutable holders.
 * Opening the window with toggle pulls the renderer's current values into the copies. On each
 * frame, render draws the widgets, which change the copies, and then pushes every copy back into
 * the renderer's static fields. All state is static, so there is one window and one set of copies
 * per client.
 */
package fr.obrodex.psi_some_addition.client.render;

import foundry.imgui.api.ImGuiMC;

import fr.obrodex.psi_some_addition.common.Config;

import imgui.ImGui;
import imgui.flag.ImGuiCond;
import imgui.type.ImBoolean;

public class DebugScreen {

    /**
     * Starts hidden. render draws nothing until toggle flips this, and also nothing while
     * Config.debug is off.
     */
    private static boolean visible = false;

    /**
     * ImGui.sliderFloat reads and writes each one-slot array at index 0. syncFromFields overwrites
     * these initial values when the window first opens.
     */
    private static final float[] arrSpeed = {3.0f};
    private static final float[] arrAmplitude = {0.1f};
    private static final float[] arrWave = {5.0f};
    private static final float[] arrGap = {0.85f};
    private static final float[] arrThickness = {0.08f};
    private static int iMode = GravityFieldRenderer.PULSE_WAVE;
    private static int iSphereType = GravityFieldRenderer.SPHERE_ICOSPHERE;
    /**
     * Color and alpha are kept here as 0..1 fractions for the color editor, while the renderer
     * holds them as 0..255 integers, so 160/255 is about 0.627.
     */
    private static final float[] arrColor = {160f / 255f, 50f / 255f, 1.0f};
    private static final float[] arrAlpha = {128f / 255f};
    private static final float[] arrSubdiv = {2.0f};
    private static final float[] arrTriSpeed = {2000f};
    private static final float[] arrTriBright = {0.15f};
    private static final float[] arrBloomSpeed = {1500f};
    private static final float[] arrBloomBright = {2.0f};
    private static final ImBoolean domeBool = new ImBoolean(true);

    /**
     * The values are read from the renderer only when the window opens, so edits made in the
     * window carry over from frame to frame instead of being reset.
     */
    public static void toggle() {
        visible = !visible;
        if (visible) syncFromFields();
    }

    public static boolean isVisible() {
        return visible;
    }

    /**
     * Nothing is drawn when ImGuiMC.withImGui gives null. When there is a context, the
     * try-with-resources closes it once rendering ends.
     */
    public static void tryrender() {
        try (ImGuiMC.ActiveContext ctx = ImGuiMC.withImGui()) {
            if (ctx != null) {
                DebugScreen.render();
            }
        }
    }

    /**
     * Divides the renderer's 0..255 color and alpha integers by 255 to get fractions, and copies
     * subdivisions into a float slot for the slider.
     */
    private static void syncFromFields() {
        arrSpeed[0] = GravityFieldRenderer.pulseSpeed;
        arrAmplitude[0] = GravityFieldRenderer.pulseAmplitude;
        arrWave[0] = GravityFieldRenderer.waveSpeed;
        arrGap[0] = GravityFieldRenderer.gap;
        arrThickness[0] = GravityFieldRenderer.thickness;
        iMode = GravityFieldRenderer.pulseMode;
        iSphereType = GravityFieldRenderer.sphereType;
        arrColor[0] = GravityFieldRenderer.sphereR / 255f;
        arrColor[1] = GravityFieldRenderer.sphereG / 255f;
        arrColor[2] = GravityFieldRenderer.sphereB / 255f;
        arrAlpha[0] = GravityFieldRenderer.sphereAlpha / 255f;
        arrSubdiv[0] = GravityFieldRenderer.subdivisions;
        arrTriSpeed[0] = GravityFieldRenderer.triPulseSpeed;
        arrTriBright[0] = GravityFieldRenderer.triBrightness;
        arrBloomSpeed[0] = GravityFieldRenderer.bloomPulseSpeed;
        arrBloomBright[0] = GravityFieldRenderer.bloomBrightness;
        domeBool.set(GravityFieldRenderer.goldbergDome);
    }

    /**
     * Reverses syncFromFields by scaling the fractions by 255 and rounding, so 0.627 * 255 = 159.9
     * rounds back to 160. The subdivisions slider value is rounded to a whole number, so 2.4
     * becomes 2 and 2.5 becomes 3.
     */
    private static void applyToRenderer() {
        GravityFieldRenderer.pulseSpeed = arrSpeed[0];
        GravityFieldRenderer.pulseAmplitude = arrAmplitude[0];
        GravityFieldRenderer.waveSpeed = arrWave[0];
        GravityFieldRenderer.gap = arrGap[0];
        GravityFieldRenderer.thickness = arrThickness[0];
        GravityFieldRenderer.pulseMode = iMode;
        GravityFieldRenderer.sphereType = iSphereType;
        GravityFieldRenderer.sphereR = Math.round(arrColor[0] * 255f);
        GravityFieldRenderer.sphereG = Math.round(arrColor[1] * 255f);
        GravityFieldRenderer.sphereB = Math.round(arrColor[2] * 255f);
        GravityFieldRenderer.sphereAlpha = Math.round(arrAlpha[0] * 255f);
        GravityFieldRenderer.subdivisions = Math.round(arrSubdiv[0]);
        GravityFieldRenderer.triPulseSpeed = arrTriSpeed[0];
        GravityFieldRenderer.triBrightness = arrTriBright[0];
        GravityFieldRenderer.bloomPulseSpeed = arrBloomSpeed[0];
        GravityFieldRenderer.bloomBrightness = arrBloomBright[0];
        GravityFieldRenderer.goldbergDome = domeBool.get();
    }

    public static void render() {
        // Returns before any ImGui call, so a hidden window or a disabled debug config leaves the
        // renderer's fields untouched.
        if (!visible || !Config.debug) return;

        // FirstUseEver applies the 350x500 size only while the window has no saved size, so a user
        // resize is kept.
        ImGui.setNextWindowSize(350f, 500f, ImGuiCond.FirstUseEver);
        ImGui.begin("Gravity Field Debug");

        ImGui.separator();
        ImGui.text("Sphere Type");
        if (ImGui.radioButton("Icosphere", iSphereType == GravityFieldRenderer.SPHERE_ICOSPHERE)) iSphereType = GravityFieldRenderer.SPHERE_ICOSPHERE;
        ImGui.sameLine();
        if (ImGui.radioButton("Quad", iSphereType == GravityFieldRenderer.SPHERE_QUAD)) iSphereType = GravityFieldRenderer.SPHERE_QUAD;
        ImGui.sameLine();
        if (ImGui.radioButton("Goldberg", iSphereType == GravityFieldRenderer.SPHERE_GOLDBERG)) iSphereType = GravityFieldRenderer.SPHERE_GOLDBERG;
        // The Dome checkbox is shown only for the Goldberg type, but its value is written to the
        // renderer for every type.
        if (iSphereType == GravityFieldRenderer.SPHERE_GOLDBERG) {
            ImGui.checkbox("Dome", domeBool);
        }

        ImGui.separator();
        ImGui.text("Pulse Mode");
        if (ImGui.radioButton("Random", iMode == GravityFieldRenderer.PULSE_RANDOM)) iMode = GravityFieldRenderer.PULSE_RANDOM;
        ImGui.sameLine();
        if (ImGui.radioButton("Wave", iMode == GravityFieldRenderer.PULSE_WAVE)) iMode = GravityFieldRenderer.PULSE_WAVE;
        ImGui.sameLine();
        if (ImGui.radioButton("Bidirectional", iMode == GravityFieldRenderer.PULSE_BIDIRECTIONAL)) iMode = GravityFieldRenderer.PULSE_BIDIRECTIONAL;

        ImGui.separator();
        ImGui.text("Pulse");
        ImGui.sliderFloat("Speed", arrSpeed, -50f, 50f);
        ImGui.sliderFloat("Amplitude", arrAmplitude, -2f, 2f);
        ImGui.sliderFloat("Wave Speed", arrWave, -50f, 50f);

        ImGui.separator();
        ImGui.text("Geometry");
        ImGui.sliderFloat("Subdivisions", arrSubdiv, 1.0f, 5.0f);
        ImGui.sliderFloat("Gap", arrGap, 0.1f, 2.0f);
        ImGui.sliderFloat("Thickness", arrThickness, 0.001f, 0.5f);

        ImGui.separator();
        ImGui.text("Triangle Shader");
        ImGui.sliderFloat("Tri Speed", arrTriSpeed, 1f, 20000f);
        ImGui.sliderFloat("Tri Brightness", arrTriBright, 0f, 1f);

        ImGui.separator();
        ImGui.text("Bloom Shader");
        ImGui.sliderFloat("Bloom Speed", arrBloomSpeed, 1f, 20000f);
        ImGui.sliderFloat("Bloom Brightness", arrBloomBright, 0f, 10f);

        ImGui.separator();
        ImGui.text("Color");
        ImGui.colorEdit3("Sphere Color", arrColor);
        ImGui.sliderFloat("Alpha", arrAlpha, 0f, 1f);

        ImGui.separator();
        // Restores the same values the holders start with. The button changes only the copies, and
        // the applyToRenderer call below pushes them to the renderer in the same frame.
        if (ImGui.button("Reset Defaults")) {
            arrSpeed[0] = 3.0f;
            arrAmplitude[0] = 0.1f;
            arrWave[0] = 5.0f;
            arrGap[0] = 0.85f;
            arrThickness[0] = 0.08f;
            iMode = GravityFieldRenderer.PULSE_WAVE;
            iSphereType = GravityFieldRenderer.SPHERE_ICOSPHERE;
            arrColor[0] = 160f / 255f;
            arrColor[1] = 50f / 255f;
            arrColor[2] = 1.0f;
            arrAlpha[0] = 128f / 255f;
            arrSubdiv[0] = 2.0f;
            arrTriSpeed[0] = 2000f;
            arrTriBright[0] = 0.15f;
            arrBloomSpeed[0] = 1500f;
            arrBloomBright[0] = 2.0f;
            domeBool.set(true);
        }

        // Runs on every visible frame, whether or not a widget changed. While the window is open,
        // any other change to these renderer fields is overwritten by the window's copies.
        applyToRenderer();

        ImGui.end();
    }
}
