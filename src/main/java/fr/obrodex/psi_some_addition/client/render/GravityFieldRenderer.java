package fr.obrodex.psi_some_addition.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import foundry.veil.api.client.render.VeilRenderSystem;
import foundry.veil.api.client.render.rendertype.VeilRenderType;

import fr.obrodex.psi_some_addition.common.Config;
import fr.obrodex.psi_some_addition.common.PsiSomeAddition;
import fr.obrodex.psi_some_addition.common.util.SubLevelForceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Rendu des spheres de gravité sur le client.
 * Dessine autour de chaque effet actif une sphère (icosphère, quad sphere ou Goldberg)
 * dont chaque face est extrudée et rendue séparément.
 *
 * 3 modes de pulsation :
 * - Aléatoire : déphasage par face dérivé du hash de la sphère
 * - Vague : déphasage selon la distance au point source
 * - Bidirectionnel : déphasage selon la distance aux points haut/bas
 *
 * Utilise le render type "gravity_triangle".
 */
public class GravityFieldRenderer {

    /** Nombre de subdivisions de la sphère (2 = 320 triangles pour l'icosphère). */
    public static int subdivisions = 2;

    /** Lumière maximale (lightmap). */
    private static final int FULLBRIGHT = LightTexture.FULL_BRIGHT;

    // ───── Sphere style ─────

    /** Types de sphere disponibles. */
    public static final int SPHERE_ICOSPHERE = 0;
    public static final int SPHERE_QUAD = 1;
    public static final int SPHERE_GOLDBERG = 2;

    /** Type de sphere actif (0=icosphere, 1=quad, 2=goldberg). */
    public static int sphereType = SPHERE_ICOSPHERE;

    // ───── Pulsation ─────

    /** Types de pulsation disponibles. */
    public static final int PULSE_RANDOM = 0;
    public static final int PULSE_WAVE = 1;
    public static final int PULSE_BIDIRECTIONAL = 2;
    /** Mode actuel. */
    public static int pulseMode = PULSE_WAVE;
    /** Vitesse de pulsation. */
    public static float pulseSpeed = 3.0f;
    /** Amplitude de pulsation. */
    public static float pulseAmplitude = 0.10f;
    /** Vitesse de propagation de la vague. */
    public static float waveSpeed = 5.0f;
    /** Écart entre triangles (< 1 = gap, > 1 = overlap). */
    public static float gap = 0.85f;
    /** Épaisseur du rendu (profondeur). */
    public static float thickness = 0.08f;

    // ───── Couleurs ─────

    public static int sphereR = 160;
    public static int sphereG = 50;
    public static int sphereB = 255;
    public static int sphereAlpha = 128; // 0-255, défaut 128 (transparent)

    // ───── Shader params ─────

    public static float triPulseSpeed = 2000.0f;
    public static float triBrightness = 0.15f;
    public static float bloomPulseSpeed = 1500.0f;
    public static float bloomBrightness = 2.0f;

    // ───── Goldberg ─────

    /** true = face-centré (cellules triangulées en éventail), false = vertex-centré (pentagones/hexagones en quads). */
    public static boolean goldbergDome = true;

    // ───── Cache sphere ─────

    private static final float PHI = (1.0f + (float) Math.sqrt(5.0)) / 2.0f;
    /**
     * These are the 12 vertices of an icosahedron, cyclic permutations of (0, ±1, ±φ). Their
     * length is sqrt(1+φ²), so they are normalised before use.
     */
    private static final float[][] ICO_VERTS = {
            {-1, PHI, 0}, {1, PHI, 0}, {-1, -PHI, 0}, {1, -PHI, 0},
            {0, -1, PHI}, {0, 1, PHI}, {0, -1, -PHI}, {0, 1, -PHI},
            {PHI, 0, -1}, {PHI, 0, 1}, {-PHI, 0, -1}, {-PHI, 0, 1}
    };
    private static final int[][] ICO_FACES = {
            {0, 11, 5}, {0, 5, 1}, {0, 1, 7}, {0, 7, 10}, {0, 10, 11},
            {1, 5, 9}, {5, 11, 4}, {11, 10, 2}, {10, 7, 6}, {7, 1, 8},
            {3, 9, 4}, {3, 4, 2}, {3, 2, 6}, {3, 6, 8}, {3, 8, 9},
            {4, 9, 5}, {2, 4, 11}, {6, 2, 10}, {8, 6, 7}, {9, 8, 1}
    };

    private static List<Vector3f> cachedVertices;
    private static List<int[]> cachedFaces;
    private static List<float[]> cachedDirections;
    private static int cachedSubdivisions = -1;
    private static int cachedSphereType = -1;

    /** Sommets scalés au rayon courant (évite new Vector3f par sommet). */
    private static float[] scaledVerts;
    private static float cachedScaledRadius = -1;

    // ───── Buffers ─────

    private static final float[] tmpOffset = new float[4];
    private static final float[][] tmpFront = new float[7][3];
    private static final float[][] tmpBack = new float[7][3];

    // ───── Wave source cache ─────

    private static final float[] cachedWaveSource = new float[3];

    // ───── Hexagon corners buffer ─────

    private static final float[][] tmpHexCorners = new float[12][3];

    /** Centre de la cellule Goldberg courante. */
    private static final float[] tmpHexCenter = new float[3];

    // ───── Uniforms cache (évite String.valueOf chaque frame) ─────

    private static String cachedBloomSpeedStr = "";
    /**
     * NaN is never equal to anything, so the first frame always fills the cached strings.
     */
    private static float lastBloomSpeed = Float.NaN;
    private static String cachedBloomBrightStr = "";
    private static float lastBloomBright = Float.NaN;
    private static String cachedTriSpeedStr = "";
    private static float lastTriSpeed = Float.NaN;
    private static String cachedTriBrightStr = "";
    private static float lastTriBright = Float.NaN;

    public static void render(PoseStack poseStack, MultiBufferSource bufferSource,
                              Camera camera, float partialTick) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level == null) return;

        List<SubLevelForceManager.ForceEffect> effects = SubLevelForceManager.getInstance().getActiveEffects();
        if (effects.isEmpty()) return;

        Vec3 cameraPos = camera.getPosition();
        RenderType renderType = VeilRenderType.get(
                PsiSomeAddition.location("gravity_triangle"));
        if (renderType == null) return;

        VertexConsumer consumer = bufferSource.getBuffer(renderType);
        Frustum frustum = mc.levelRenderer.getFrustum();
        // Game time counts ticks. At 20 ticks per second, the factor 0.05 turns it into seconds,
        // with partialTick smoothing between ticks.
        float time = (mc.level.getGameTime() + partialTick) * 0.05f;

        // Définitions shader : ne reconvertir en chaîne que si les valeurs ont changé
        if (bloomPulseSpeed != lastBloomSpeed) {
            cachedBloomSpeedStr = String.valueOf(bloomPulseSpeed);
            lastBloomSpeed = bloomPulseSpeed;
        }
        if (bloomBrightness != lastBloomBright) {
            cachedBloomBrightStr = String.valueOf(bloomBrightness);
            lastBloomBright = bloomBrightness;
        }
        // triPulseSpeed is scaled down before being passed to the shader. The default 2000 becomes
        // 2.0.
        float triSpd = triPulseSpeed * 0.001f;
        if (triSpd != lastTriSpeed) {
            cachedTriSpeedStr = String.valueOf(triSpd);
            lastTriSpeed = triSpd;
        }
        if (triBrightness != lastTriBright) {
            cachedTriBrightStr = String.valueOf(triBrightness);
            lastTriBright = triBrightness;
        }
        // The definitions are pushed every frame with the cached strings, so only the
        // float-to-string conversion is skipped when nothing changed.
        VeilRenderSystem.renderer().getShaderDefinitions().set("BLOOM_SPEED", cachedBloomSpeedStr);
        VeilRenderSystem.renderer().getShaderDefinitions().set("BLOOM_BRIGHTNESS", cachedBloomBrightStr);
        VeilRenderSystem.renderer().getShaderDefinitions().set("TRI_SPEED", cachedTriSpeedStr);
        VeilRenderSystem.renderer().getShaderDefinitions().set("TRI_BRIGHTNESS", cachedTriBrightStr);

        for (SubLevelForceManager.ForceEffect effect : effects) {
            Vec3 center = effect.center;
            double radius = effect.radius;

            AABB box = new AABB(
                    center.x - radius, center.y - radius, center.z - radius,
                    center.x + radius, center.y + radius, center.z + radius
            );
            // Culling uses the cube around the nominal radius. The pulse offset and the thickness
            // are not included in the box.
            if (!frustum.isVisible(box)) continue;

            poseStack.pushPose();
            // Translating by centre minus camera keeps the vertex coordinates small and
            // camera-relative.
            poseStack.translate(center.x - cameraPos.x, center.y - cameraPos.y, center.z - cameraPos.z);
            Matrix4f m = poseStack.last().pose();

            // Paramètres pseudo-aléatoires par sphère, dérivés de sa position

            float sphereHash = (float)center.x * 31.7f + (float)center.y * 17.3f + (float)center.z * 43.1f;

            // While the debug window is not shown, each sphere gets its own values in the public
            // static settings, which drawSphere and computeFaceOffset read back; while it is shown,
            // the settings it drives are kept.
            if (!(DebugScreen.isVisible() && Config.debug)) {
            pulseMode = Math.abs((int)(sphereHash * 17.4f)) % 3;


            // sphereType is a cache key in ensureCached. If two consecutive spheres hash to
            // different types, the mesh is rebuilt from scratch for each of them in the same
            // frame.
            sphereType = Math.abs((int)(sphereHash * 44.4f)) % 3;


            // Java's float % keeps the sign of the dividend. A negative hash therefore gives a
            // speed in (-9, 9), not [0, 9). pulseAmplitude and waveSpeed follow the same rule with
            // bounds 0.2 and 7.
            pulseSpeed = (sphereHash * 22.3f) % 9.0f;


            pulseAmplitude = (sphereHash * 12.5f) % 0.2f;


            waveSpeed = (sphereHash * 57.9f) % 7.0f;


            // Math.abs is applied before %, so the remainder lies in [0, 0.3) and gap stays in
            // (0.7, 1.0]. Faces can shrink but never overlap.
            gap = 1.0f - Math.abs(sphereHash * 47.8f) % 0.3f;


            thickness = Math.abs(sphereHash * 93.4f) % 0.2f;


            // Couleur dérivée du hash
            sphereR = Math.abs((int)(sphereHash * 9.4f)) % 255;
            sphereG = Math.abs((int)(sphereHash * 7.3f)) % 255;
            sphereB = Math.abs((int)(sphereHash * 66.4f)) % 255;
            }

            drawSphere(consumer, m, (float) radius, sphereR, sphereG, sphereB, sphereAlpha, time, center, sphereHash);

            poseStack.popPose();
        }
    }

    /**
     * Dessine le mesh selon sphereType :
     * - Icosphere : triangles
     * - Quad Sphere : quads (cube subdivisé)
     * - Goldberg Sphere : pentagones + hexagones (dual du géode)
     */
    private static void drawSphere(VertexConsumer c, Matrix4f m, float radius,
                                   int cr, int cg, int cb, int alpha, float time,
                                   Vec3 center, float sphereHash) {
        ensureCached();

        // Cache les sommets scalés au rayon courant
        if (cachedScaledRadius != radius) {
            int n = cachedVertices.size();
            scaledVerts = new float[n * 3];
            for (int i = 0; i < n; i++) {
                Vector3f v = cachedVertices.get(i);
                scaledVerts[i * 3]     = v.x * radius;
                scaledVerts[i * 3 + 1] = v.y * radius;
                scaledVerts[i * 3 + 2] = v.z * radius;
            }
            cachedScaledRadius = radius;
        }

        // Source de vague : centroïde (mesh scalé) d'une face déterministe par sphère
        if (pulseMode == PULSE_WAVE) {
            int sourceIdx = Math.abs((int) sphereHash) % cachedFaces.size();
            int[] srcFace = cachedFaces.get(sourceIdx);
            float sx = 0, sy = 0, sz = 0;
            for (int v : srcFace) {
                sx += scaledVerts[v * 3]; sy += scaledVerts[v * 3 + 1]; sz += scaledVerts[v * 3 + 2];
            }
            float sn = srcFace.length;
            cachedWaveSource[0] = sx / sn;
            cachedWaveSource[1] = sy / sn;
            cachedWaveSource[2] = sz / sn;
        }

        for (int i = 0; i < cachedFaces.size(); i++) {
            int[] face = cachedFaces.get(i);
            int n = face.length;

            // Centroïde du mesh scalé (pour le calcul du déphasage)
            float cx = 0, cy = 0, cz = 0;
            for (int v : face) {
                float px = scaledVerts[v * 3];
                float py = scaledVerts[v * 3 + 1];
                float pz = scaledVerts[v * 3 + 2];
                cx += px; cy += py; cz += pz;
            }
            cx /= n; cy /= n; cz /= n;

            // The returned array is the shared tmpOffset buffer, so its four values are only valid
            // until the next call. Index 3 holds the phase, which is copied out here before any
            // drawing helper runs.
            float[] offset = computeFaceOffset(i, cx, cy, cz, time + sphereHash, radius, center);
            float phase = offset[3];

            // Goldberg faces carry one centre index plus their corners, so a pentagon has 6
            // indices and a hexagon 7. Icosphere faces have 3 and quad-sphere faces 4, so this
            // test separates the three meshes.
            if (n >= 6) {
                // Cellule Goldberg : face[0] = centre, puis les sommets du contour
                int numCorners = n - 1;

                tmpHexCenter[0] = scaledVerts[face[0] * 3];
                tmpHexCenter[1] = scaledVerts[face[0] * 3 + 1];
                tmpHexCenter[2] = scaledVerts[face[0] * 3 + 2];

                for (int k = 0; k < numCorners; k++) {
                    int vi = face[k + 1];
                    tmpHexCorners[k][0] = scaledVerts[vi * 3];
                    tmpHexCorners[k][1] = scaledVerts[vi * 3 + 1];
                    tmpHexCorners[k][2] = scaledVerts[vi * 3 + 2];
                }

                if (goldbergDome) {
                    // Mode face-centré : éventail de triangles autour du centre
                    drawExtrudedPolygon(c, m, tmpHexCenter, tmpHexCorners, numCorners, cr, cg, cb, alpha,
                            offset[0], offset[1], offset[2], radius, phase);
                } else {
                    // Mode vertex-centré : pentagones et hexagones découpés en quads
                    if (numCorners == 5) {
                        drawExtrudedPentagon(c, m, tmpHexCenter, tmpHexCorners,
                                cr, cg, cb, alpha, offset[0], offset[1], offset[2], radius, phase);
                    } else if (numCorners == 6) {
                        drawExtrudedHexagonQuads(c, m, tmpHexCenter, tmpHexCorners,
                                cr, cg, cb, alpha, offset[0], offset[1], offset[2], radius, phase);
                    } else {
                        drawExtrudedPolygon(c, m, tmpHexCenter, tmpHexCorners, numCorners, cr, cg, cb, alpha,
                                offset[0], offset[1], offset[2], radius, phase);
                    }
                }

            } else if (n == 4) {
                // Quad (quad sphere)
                int i0 = face[0], i1 = face[1], i2 = face[2], i3 = face[3];
                // tmpFront is filled here and then passed back into drawExtrudedQuad as a..d. That
                // works because the helper takes the centroid first and each lerpInto only writes
                // the same slot it reads.
                tmpFront[0][0] = scaledVerts[i0 * 3]; tmpFront[0][1] = scaledVerts[i0*3+1]; tmpFront[0][2] = scaledVerts[i0*3+2];
                tmpFront[1][0] = scaledVerts[i1 * 3]; tmpFront[1][1] = scaledVerts[i1*3+1]; tmpFront[1][2] = scaledVerts[i1*3+2];
                tmpFront[2][0] = scaledVerts[i2 * 3]; tmpFront[2][1] = scaledVerts[i2*3+1]; tmpFront[2][2] = scaledVerts[i2*3+2];
                tmpFront[3][0] = scaledVerts[i3 * 3]; tmpFront[3][1] = scaledVerts[i3*3+1]; tmpFront[3][2] = scaledVerts[i3*3+2];
                drawExtrudedQuad(c, m, tmpFront[0], tmpFront[1], tmpFront[2], tmpFront[3],
                        cr, cg, cb, alpha, offset[0], offset[1], offset[2], radius, phase);
            } else {
                // Triangle (icosphère ou fallback) — lu direct depuis scaledVerts
                for (int t = 1; t < n - 1; t++) {
                    int ia = face[0], ib = face[t], ic = face[t + 1];
                    tmpFront[0][0] = scaledVerts[ia * 3]; tmpFront[0][1] = scaledVerts[ia*3+1]; tmpFront[0][2] = scaledVerts[ia*3+2];
                    tmpFront[1][0] = scaledVerts[ib * 3]; tmpFront[1][1] = scaledVerts[ib*3+1]; tmpFront[1][2] = scaledVerts[ib*3+2];
                    tmpFront[2][0] = scaledVerts[ic * 3]; tmpFront[2][1] = scaledVerts[ic*3+1]; tmpFront[2][2] = scaledVerts[ic*3+2];
                    drawExtrudedTriangle(c, m, tmpFront[0], tmpFront[1], tmpFront[2],
                            cr, cg, cb, alpha, offset[0], offset[1], offset[2], radius, phase);
                }
            }
        }
    }

    /**
     * Calcule le décalage de la face et le déphasage selon le mode de pulsation.
     * Retourne {offsetX, offsetY, offsetZ, phase}.
     */
    private static float[] computeFaceOffset(int faceIndex, float cx, float cy, float cz,
                                             float time, float radius, Vec3 center) {
        float sphereHash = (float)center.x * 31.7f + (float)center.y * 17.3f + (float)center.z * 43.1f;
        float phase;
        if (pulseMode == PULSE_WAVE) {
            // Déphasage par distance au point source (calculé par sphère)
            float dx = cx - cachedWaveSource[0];
            float dy = cy - cachedWaveSource[1];
            float dz = cz - cachedWaveSource[2];
            phase = (float) Math.sqrt(dx * dx + dy * dy + dz * dz) * waveSpeed;
        } else if (pulseMode == PULSE_BIDIRECTIONAL) {
            // The two poles are (0, ±radius, 0), on the surface like the scaled cx, cy, cz.
            float d1 = (float) Math.sqrt(cx * cx + (cy - radius) * (cy - radius) + cz * cz);
            float d2 = (float) Math.sqrt(cx * cx + (cy + radius) * (cy + radius) + cz * cz);
            phase = Math.min(d1, d2) * waveSpeed;
        } else {
            // Déphasage pseudo-aléatoire par face
            phase = fract(sphereHash + faceIndex * 127.1f) * 2.0f * (float) Math.PI;
        }
        // The amplitude is a fraction of the radius. With radius 4 and pulseAmplitude 0.1, a face
        // moves at most 0.4 blocks along its direction.
        float pulse = (float) Math.sin(time * pulseSpeed + phase) * pulseAmplitude * radius;
        // cachedDirections has the same order as cachedFaces, so faceIndex addresses both.
        float[] dir = cachedDirections.get(faceIndex);
        tmpOffset[0] = dir[0] * pulse;
        tmpOffset[1] = dir[1] * pulse;
        tmpOffset[2] = dir[2] * pulse;
        tmpOffset[3] = phase;
        return tmpOffset;
    }

    /**
     * Triangle extrudé : 2 triangles (avant/arrière) + 3 quads latéraux.
     * Les arêtes sont rétrécies vers le centroïde (scale gap).
     * Le triangle arrière est décalé vers l'intérieur et dessiné avec le winding inversé.
     * Toutes les vertex utilisent phase pour le déphasage du shader.
     */
    private static void drawExtrudedTriangle(VertexConsumer c, Matrix4f m,
                                             float[] a, float[] b, float[] cc,
                                             int cr, int cg, int cb, int alpha,
                                             float ox, float oy, float oz, float radius, float phase) {
        // Centroïde du triangle
        float cx = (a[0] + b[0] + cc[0]) / 3.0f;
        float cy = (a[1] + b[1] + cc[1]) / 3.0f;
        float cz = (a[2] + b[2] + cc[2]) / 3.0f;

        // Sommets lerpés vers le centroïde (gap = rétrécissement autour du centroïde)
        lerpInto(a, cx, cy, cz, gap, tmpFront[0]);
        lerpInto(b, cx, cy, cz, gap, tmpFront[1]);
        lerpInto(cc, cx, cy, cz, gap, tmpFront[2]);

        float[] la = tmpFront[0], lb = tmpFront[1], lc = tmpFront[2];

        // Normale du triangle réduit
        float ex1 = lb[0] - la[0], ey1 = lb[1] - la[1], ez1 = lb[2] - la[2];
        float ex2 = lc[0] - la[0], ey2 = lc[1] - la[1], ez2 = lc[2] - la[2];
        float nx = ey1 * ez2 - ez1 * ey2;
        float ny = ez1 * ex2 - ex1 * ez2;
        float nz = ex1 * ey2 - ey1 * ex2;
        float nlen = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        // The normal comes from the cross product of the shrunken triangle's edges. Its sign
        // follows the winding of the face, so the front side ends up outward only while faces are
        // wound consistently.
        nx /= nlen; ny /= nlen; nz /= nlen;

        // Offset d'épaisseur
        float th = thickness * radius;
        float hx = nx * th / 2, hy = ny * th / 2, hz = nz * th / 2;

        // Copie des sommets réduits (tmpFront est réécrit ci-dessous)
        float la0 = la[0], la1 = la[1], la2 = la[2];
        float lb0 = lb[0], lb1 = lb[1], lb2 = lb[2];
        float lc0 = lc[0], lc1 = lc[1], lc2 = lc[2];

        // Triangle avant : réduit + offset vers l'extérieur
        tmpFront[0][0] = la0 + hx + ox; tmpFront[0][1] = la1 + hy + oy; tmpFront[0][2] = la2 + hz + oz;
        tmpFront[1][0] = lb0 + hx + ox; tmpFront[1][1] = lb1 + hy + oy; tmpFront[1][2] = lb2 + hz + oz;
        tmpFront[2][0] = lc0 + hx + ox; tmpFront[2][1] = lc1 + hy + oy; tmpFront[2][2] = lc2 + hz + oz;

        // Triangle arrière : réduit + offset vers l'intérieur
        tmpBack[0][0] = la0 - hx + ox; tmpBack[0][1] = la1 - hy + oy; tmpBack[0][2] = la2 - hz + oz;
        tmpBack[1][0] = lb0 - hx + ox; tmpBack[1][1] = lb1 - hy + oy; tmpBack[1][2] = lb2 - hz + oz;
        tmpBack[2][0] = lc0 - hx + ox; tmpBack[2][1] = lc1 - hy + oy; tmpBack[2][2] = lc2 - hz + oz;

        float[] f0 = tmpFront[0], f1 = tmpFront[1], f2 = tmpFront[2];
        float[] bk0 = tmpBack[0], bk1 = tmpBack[1], bk2 = tmpBack[2];

        // Face avant, face arrière (winding inversé), puis 3 quads latéraux
        tri3(c, m, f0, f1, f2, cr, cg, cb, alpha, phase);
        // The back faces list their corners in reverse so that they face inward. Under back-face
        // culling the shell then shows from both sides.
        tri3(c, m, bk2, bk1, bk0, cr, cg, cb, alpha, phase);
        // Each side quad joins front edge i→j to back edge j→i, which closes the slab between the
        // two faces.
        quad4(c, m, f0, f1, bk1, bk0, cr, cg, cb, alpha, phase);
        quad4(c, m, f1, f2, bk2, bk1, cr, cg, cb, alpha, phase);
        quad4(c, m, f2, f0, bk0, bk2, cr, cg, cb, alpha, phase);
    }

    /**
     * Quad extrudé : 2 quads (avant/arrière) + 4 quads latéraux.
     * Les arêtes sont rétrécies vers le centroïde (scale gap).
     * Le quad arrière est décalé vers l'intérieur et dessiné avec le winding inversé.
     * Toutes les vertex utilisent phase pour le déphasage du shader.
     */
    private static void drawExtrudedQuad(VertexConsumer c, Matrix4f m,
                                         float[] a, float[] b, float[] cc, float[] d,
                                         int cr, int cg, int cb, int alpha,
                                         float ox, float oy, float oz, float radius, float phase) {
        // Centroïde du quad
        float cx = (a[0] + b[0] + cc[0] + d[0]) / 4.0f;
        float cy = (a[1] + b[1] + cc[1] + d[1]) / 4.0f;
        float cz = (a[2] + b[2] + cc[2] + d[2]) / 4.0f;

        // Sommets lerpés vers le centroïde
        lerpInto(a, cx, cy, cz, gap, tmpFront[0]);
        lerpInto(b, cx, cy, cz, gap, tmpFront[1]);
        lerpInto(cc, cx, cy, cz, gap, tmpFront[2]);
        lerpInto(d, cx, cy, cz, gap, tmpFront[3]);

        float[] la = tmpFront[0], lb = tmpFront[1], lc = tmpFront[2], ld = tmpFront[3];

        // Normale du quad réduit
        float ex1 = lb[0] - la[0], ey1 = lb[1] - la[1], ez1 = lb[2] - la[2];
        float ex2 = lc[0] - la[0], ey2 = lc[1] - la[1], ez2 = lc[2] - la[2];
        float nx = ey1 * ez2 - ez1 * ey2;
        float ny = ez1 * ex2 - ex1 * ez2;
        float nz = ex1 * ey2 - ey1 * ex2;
        float nlen = (float) Math.sqrt(nx * nx + ny * ny + nz * nz);
        nx /= nlen; ny /= nlen; nz /= nlen;

        float th = thickness * radius;
        float hx = nx * th / 2, hy = ny * th / 2, hz = nz * th / 2;

        // Copie des sommets réduits (tmpFront est réécrit ci-dessous)
        float la0 = la[0], la1 = la[1], la2 = la[2];
        float lb0 = lb[0], lb1 = lb[1], lb2 = lb[2];
        float lc0 = lc[0], lc1 = lc[1], lc2 = lc[2];
        float ld0 = ld[0], ld1 = ld[1], ld2 = ld[2];

        // Face avant
        tmpFront[0][0] = la0 + hx + ox; tmpFront[0][1] = la1 + hy + oy; tmpFront[0][2] = la2 + hz + oz;
        tmpFront[1][0] = lb0 + hx + ox; tmpFront[1][1] = lb1 + hy + oy; tmpFront[1][2] = lb2 + hz + oz;
        tmpFront[2][0] = lc0 + hx + ox; tmpFront[2][1] = lc1 + hy + oy; tmpFront[2][2] = lc2 + hz + oz;
        tmpFront[3][0] = ld0 + hx + ox; tmpFront[3][1] = ld1 + hy + oy; tmpFront[3][2] = ld2 + hz + oz;

        // Face arrière
        tmpBack[0][0] = la0 - hx + ox; tmpBack[0][1] = la1 - hy + oy; tmpBack[0][2] = la2 - hz + oz;
        tmpBack[1][0] = lb0 - hx + ox; tmpBack[1][1] = lb1 - hy + oy; tmpBack[1][2] = lb2 - hz + oz;
        tmpBack[2][0] = lc0 - hx + ox; tmpBack[2][1] = lc1 - hy + oy; tmpBack[2][2] = lc2 - hz + oz;
        tmpBack[3][0] = ld0 - hx + ox; tmpBack[3][1] = ld1 - hy + oy; tmpBack[3][2] = ld2 - hz + oz;

        float[] f0 = tmpFront[0], f1 = tmpFront[1], f2 = tmpFront[2], f3 = tmpFront[3];
        float[] bk0 = tmpBack[0], bk1 = tmpBack[1], bk2 = tmpBack[2], bk3 = tmpBack[3];

        // Face avant
        quad4(c, m, f0, f1, f2, f3, cr, cg, cb, alpha, phase);

        // Face arrière (winding inversé)
        quad4(c, m, bk3, bk2, bk1, bk0, cr, cg, cb, alpha, phase);

        // 4 quads latéraux (2 vertices avant + 2 vertices arrière par arête)
        quad4(c, m, f0, f1, bk1, bk0, cr, cg, cb, alpha, phase);
        quad4(c, m, f1, f2, bk2, bk1, cr, cg, cb, alpha, phase);
        quad4(c, m, f2, f3, bk3, bk2, cr, cg, cb, alpha, phase);
        quad4(c, m, f3, f0, bk0, bk3, cr, cg, cb, alpha, phase);
    }

    /**
     * Polygone extrudé (N sommets) : 2 faces polygonales en éventail + quads latéraux.
     * Les arêtes sont rétrécies vers le centre (scale gap).
     * Utilisé pour pentagones et hexagones du Goldberg dual.
     */
    private static void drawExtrudedPolygon(VertexConsumer c, Matrix4f m,
                                            float[] center, float[][] corners, int numCorners,
                                            int cr, int cg, int cb, int alpha,
                                            float ox, float oy, float oz, float radius, float phase) {
        // Sommets face avant (rétrécis vers le centre)
        for (int i = 0; i < numCorners; i++) {
            lerpInto(corners[i], center[0], center[1], center[2], gap, tmpFront[i]);
        }

        // Normale : direction radiale du centre
        float len = (float) Math.sqrt(center[0] * center[0] + center[1] * center[1] + center[2] * center[2]);
        // Here the normal is the direction from the origin to the cell centre, not a cross
        // product. Cells of any corner count get a radial extrusion.
        float nx = center[0] / len, ny = center[1] / len, nz = center[2] / len;

        // Offset d'épaisseur (vers l'extérieur)
        float th = thickness * radius;
        float hx = nx * th / 2, hy = ny * th / 2, hz = nz * th / 2;

        // Vertices avant et arrière
        float[][] f = tmpFront;
        float[][] bk = tmpBack;
        for (int i = 0; i < numCorners; i++) {
            // f is the same array as tmpFront. The shrunken corner is read into locals before f[i]
            // is overwritten, and bk[i] is built from those locals.
            float lcx = tmpFront[i][0], lcy = tmpFront[i][1], lcz = tmpFront[i][2];
            f[i][0] = lcx + hx + ox; f[i][1] = lcy + hy + oy; f[i][2] = lcz + hz + oz;
            bk[i][0] = lcx - hx + ox; bk[i][1] = lcy - hy + oy; bk[i][2] = lcz - hz + oz;
        }
        float[] fc = {center[0] + hx + ox, center[1] + hy + oy, center[2] + hz + oz};
        float[] bc = {center[0] - hx + ox, center[1] - hy + oy, center[2] - hz + oz};

        // In vertex-centred mode the centre is moved along the normal onto the mean plane of the
        // corners. The fan then stays flat and the cell does not form a point. The back face gets
        // the same adjustment using the opposite normal.
        if (!goldbergDome) {
            // Mode vertex-centré : ajuster le centre au plan moyen des sommets
            float avgCornerF = 0;
            for (int i = 0; i < numCorners; i++) {
                avgCornerF += f[i][0] * nx + f[i][1] * ny + f[i][2] * nz;
            }
            avgCornerF /= numCorners;
            float centerF = fc[0] * nx + fc[1] * ny + fc[2] * nz;
            float diff = centerF - avgCornerF;
            fc[0] -= nx * diff; fc[1] -= ny * diff; fc[2] -= nz * diff;

            float avgCornerB = 0;
            for (int i = 0; i < numCorners; i++) {
                avgCornerB += bk[i][0] * (-nx) + bk[i][1] * (-ny) + bk[i][2] * (-nz);
            }
            avgCornerB /= numCorners;
            float centerB = bc[0] * (-nx) + bc[1] * (-ny) + bc[2] * (-nz);
            float diffB = centerB - avgCornerB;
            bc[0] -= (-nx) * diffB; bc[1] -= (-ny) * diffB; bc[2] -= (-nz) * diffB;
        }

        // ── Face avant (winding original) ──
        for (int i = 0; i < numCorners; i++) {
            int next = (i + 1) % numCorners;
            tri3(c, m, fc, f[i], f[next], cr, cg, cb, alpha, phase);
        }

        // ── Face arrière (winding inversé) ──
        for (int i = 0; i < numCorners; i++) {
            int next = (i + 1) % numCorners;
            tri3(c, m, bc, bk[next], bk[i], cr, cg, cb, alpha, phase);
        }

        // ── Quads latéraux ──
        for (int i = 0; i < numCorners; i++) {
            int next = (i + 1) % numCorners;
            quad4(c, m, f[i], f[next], bk[next], bk[i], cr, cg, cb, alpha, phase);
        }
    }

    /**
     * Pentagone extrudé (mode vertex-centré) : faces avant/arrière en un quad + un triangle,
     * 5 quads latéraux. Les sommets sont rétrécis vers le centroïde des 5 sommets.
     */
    private static void drawExtrudedPentagon(VertexConsumer c, Matrix4f m,
                                             float[] center, float[][] corners,
                                             int cr, int cg, int cb, int alpha,
                                             float ox, float oy, float oz, float radius, float phase) {
        // Centroïde des 5 sommets du pentagone
        float pcx = 0, pcy = 0, pcz = 0;
        for (int i = 0; i < 5; i++) {
            pcx += corners[i][0];
            pcy += corners[i][1];
            pcz += corners[i][2];
        }
        pcx /= 5;
        pcy /= 5;
        pcz /= 5;

        // Sommets face avant : rétrécis vers le centroïde des 5 sommets
        for (int i = 0; i < 5; i++) {
            lerpInto(corners[i], pcx, pcy, pcz, gap, tmpFront[i]);
        }

        // Normale approximative du centre vers l'extérieur
        float clen = (float) Math.sqrt(center[0] * center[0] + center[1] * center[1] + center[2] * center[2]);
        float nx = center[0] / clen, ny = center[1] / clen, nz = center[2] / clen;

        // Offset d'épaisseur
        float th = thickness * radius;
        float hx = nx * th / 2, hy = ny * th / 2, hz = nz * th / 2;

        // Vertices avant et arrière
        float[][] f = tmpFront;
        float[][] bk = tmpBack;
        for (int i = 0; i < 5; i++) {
            float lcx = tmpFront[i][0], lcy = tmpFront[i][1], lcz = tmpFront[i][2];
            f[i][0] = lcx + hx + ox; f[i][1] = lcy + hy + oy; f[i][2] = lcz + hz + oz;
            bk[i][0] = lcx - hx + ox; bk[i][1] = lcy - hy + oy; bk[i][2] = lcz - hz + oz;
        }

        // ── Face avant : quad0,1,2,3 + triangle 0,3,4 ──
        quad4(c, m, f[0], f[1], f[2], f[3], cr, cg, cb, alpha, phase);
        tri3(c, m, f[0], f[3], f[4], cr, cg, cb, alpha, phase);

        // ── Face arrière (winding inversé) ──
        quad4(c, m, bk[3], bk[2], bk[1], bk[0], cr, cg, cb, alpha, phase);
        tri3(c, m, bk[4], bk[3], bk[0], cr, cg, cb, alpha, phase);

        // ── 5 quads latéraux ──
        for (int i = 0; i < 5; i++) {
            int next = (i + 1) % 5;
            quad4(c, m, f[i], f[next], bk[next], bk[i], cr, cg, cb, alpha, phase);
        }
    }

    /**
     * Hexagone extrudé (mode vertex-centré) : faces avant/arrière en 2 quads chacune.
     * Split en diagonale 0-3 : quads (0,1,2,3), (0,3,4,5)
     */
    private static void drawExtrudedHexagonQuads(VertexConsumer c, Matrix4f m,
                                                 float[] center, float[][] corners,
                                                 int cr, int cg, int cb, int alpha,
                                                 float ox, float oy, float oz, float radius, float phase) {
        // Centroïde des sommets de l'hexagone
        float pcx = 0, pcy = 0, pcz = 0;
        for (float[] corner : corners) {
            pcx += corner[0];
            pcy += corner[1];
            pcz += corner[2];
        }
        pcx /= 6;
        pcy /= 6;
        pcz /= 6;

        // Sommets rétrécis vers le centroïde des 6 sommets
        for (int i = 0; i < 6; i++) {
            lerpInto(corners[i], pcx, pcy, pcz, gap, tmpFront[i]);
        }

        float clen = (float) Math.sqrt(center[0] * center[0] + center[1] * center[1] + center[2] * center[2]);
        float nx = center[0] / clen, ny = center[1] / clen, nz = center[2] / clen;
        float th = thickness * radius;
        float hx = nx * th / 2, hy = ny * th / 2, hz = nz * th / 2;

        float[][] f = tmpFront;
        float[][] bk = tmpBack;
        for (int i = 0; i < 6; i++) {
            float lcx = tmpFront[i][0], lcy = tmpFront[i][1], lcz = tmpFront[i][2];
            f[i][0] = lcx + hx + ox; f[i][1] = lcy + hy + oy; f[i][2] = lcz + hz + oz;
            bk[i][0] = lcx - hx + ox; bk[i][1] = lcy - hy + oy; bk[i][2] = lcz - hz + oz;
        }

        // Face avant : split 0-3 en 2 quads
        quad4(c, m, f[0], f[1], f[2], f[3], cr, cg, cb, alpha, phase);
        // The second quad starts at corner 0 so that both quads share the 0-3 diagonal and the
        // hexagon is covered without overlap.
        quad4(c, m, f[0], f[3], f[4], f[5], cr, cg, cb, alpha, phase);

        // Face arrière (winding inversé)
        quad4(c, m, bk[3], bk[2], bk[1], bk[0], cr, cg, cb, alpha, phase);
        quad4(c, m, bk[5], bk[4], bk[3], bk[0], cr, cg, cb, alpha, phase);

        // 6 quads latéraux
        for (int i = 0; i < 6; i++) {
            int next = (i + 1) % 6;
            quad4(c, m, f[i], f[next], bk[next], bk[i], cr, cg, cb, alpha, phase);
        }
    }

    /**
     * Calcule le centroïde d'une face sur la sphère unité.
     */
    private static Vector3f computeFaceCentroid(int faceIndex) {
        int[] face = cachedFaces.get(faceIndex);
        float cx = 0, cy = 0, cz = 0;
        for (int v : face) {
            Vector3f p = cachedVertices.get(v);
            cx += p.x;
            cy += p.y;
            cz += p.z;
        }
        int n = face.length;
        return new Vector3f(cx / n, cy / n, cz / n);
    }

    private static float fract(float x) {
        return x - (float) Math.floor(x);
    }

    /**
     * Dessine un triangle 3 points avec phase pour le déphasage.
     * 4 vertices (le dernier sommet est dupliqué : quad dégénéré) — phase dans U et V.
     */
    private static void tri3(VertexConsumer c, Matrix4f m,
                             float[] a, float[] b, float[] cc,
                             int cr, int cg, int cb, int alpha, float phase) {
        c.addVertex(m, a[0], a[1], a[2]).setColor(cr, cg, cb, alpha).setUv(phase, phase).setOverlay(OverlayTexture.NO_OVERLAY).setLight(FULLBRIGHT);
        c.addVertex(m, b[0], b[1], b[2]).setColor(cr, cg, cb, alpha).setUv(phase, phase).setOverlay(OverlayTexture.NO_OVERLAY).setLight(FULLBRIGHT);
        c.addVertex(m, cc[0], cc[1], cc[2]).setColor(cr, cg, cb, alpha).setUv(phase, phase).setOverlay(OverlayTexture.NO_OVERLAY).setLight(FULLBRIGHT);
        // The render type takes four vertices per primitive. The last corner is repeated so the
        // triangle is sent as a degenerate quad.
        c.addVertex(m, cc[0], cc[1], cc[2]).setColor(cr, cg, cb, alpha).setUv(phase, phase).setOverlay(OverlayTexture.NO_OVERLAY).setLight(FULLBRIGHT);
    }

    /**
     * Dessine un quad 4 points avec phase pour le déphasage.
     */
    private static void quad4(VertexConsumer c, Matrix4f m,
                              float[] a, float[] b, float[] cc, float[] d,
                              int cr, int cg, int cb, int alpha, float phase) {
        c.addVertex(m, a[0], a[1], a[2]).setColor(cr, cg, cb, alpha).setUv(phase, phase).setOverlay(OverlayTexture.NO_OVERLAY).setLight(FULLBRIGHT);
        c.addVertex(m, b[0], b[1], b[2]).setColor(cr, cg, cb, alpha).setUv(phase, phase).setOverlay(OverlayTexture.NO_OVERLAY).setLight(FULLBRIGHT);
        c.addVertex(m, cc[0], cc[1], cc[2]).setColor(cr, cg, cb, alpha).setUv(phase, phase).setOverlay(OverlayTexture.NO_OVERLAY).setLight(FULLBRIGHT);
        c.addVertex(m, d[0], d[1], d[2]).setColor(cr, cg, cb, alpha).setUv(phase, phase).setOverlay(OverlayTexture.NO_OVERLAY).setLight(FULLBRIGHT);
    }

    // ───── Cache ─────

    private static void ensureCached() {
        // The mesh depends only on subdivisions and sphereType. The radius is applied later
        // through scaledVerts.
        if (cachedVertices != null && cachedSubdivisions == subdivisions && cachedSphereType == sphereType) {
            return;
        }
        // This reset must come before the build so that drawSphere rescales to the new vertex
        // count even when the radius is unchanged.
        cachedScaledRadius = -1; // invalide le cache des sommets scalés

        if (sphereType == SPHERE_QUAD) {
            buildQuadSphere();
        } else if (sphereType == SPHERE_GOLDBERG) {
            buildGoldbergSphere();
        } else {
            buildIcosphere();
        }

        cachedSubdivisions = subdivisions;
        cachedSphereType = sphereType;
        // Each direction is the normalised mean of a face's unit vertices. For Goldberg faces the
        // mean includes the centre point.
        cachedDirections = new ArrayList<>();
        for (int[] face : cachedFaces) {
            float mx = 0, my = 0, mz = 0;
            for (int v : face) {
                Vector3f p = cachedVertices.get(v);
                mx += p.x; my += p.y; mz += p.z;
            }
            int n = face.length;
            mx /= n; my /= n; mz /= n;
            float dirLen = (float) Math.sqrt(mx * mx + my * my + mz * mz);
            cachedDirections.add(new float[]{mx / dirLen, my / dirLen, mz / dirLen});
        }
    }

    private static void buildIcosphere() {
        cachedVertices = new ArrayList<>();
        for (float[] v : ICO_VERTS) {
            float len = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
            cachedVertices.add(new Vector3f(v[0] / len, v[1] / len, v[2] / len));
        }

        cachedFaces = new ArrayList<>();
        for (int[] f : ICO_FACES) {
            cachedFaces.add(new int[]{f[0], f[1], f[2]});
        }

        // Each pass splits every triangle into four, giving 20·4^s faces. At s = 2 that is 320
        // triangles and 162 vertices.
        for (int s = 0; s < subdivisions; s++) {
            // The midpoint cache is rebuilt for each pass. Within a pass it makes the two
            // triangles on a shared edge reuse one new vertex.
            Map<Long, Integer> cache = new HashMap<>();
            List<int[]> next = new ArrayList<>();
            for (int[] face : cachedFaces) {
                int a = face[0], b = face[1], cc = face[2];
                int ab = midpoint(a, b, cache);
                int bc = midpoint(b, cc, cache);
                int ca = midpoint(cc, a, cache);
                // The three corner triangles and the middle one keep the winding of the parent
                // triangle.
                next.add(new int[]{a, ab, ca});
                next.add(new int[]{b, bc, ab});
                next.add(new int[]{cc, ca, bc});
                next.add(new int[]{ab, bc, ca});
            }
            cachedFaces = next;
        }
    }

    /**
     * Goldberg sphere : dual d'une icosphere subdivisée.
     * Part de l'icosphère, la subdivise, puis prend le dual :
     * - centres de faces triangulaires → sommets
     * - sommets triangulaires → hex/pentagones
     */
    private static void buildGoldbergSphere() {
        // 1. Construire l'icosphère subdivisée
        List<Vector3f> verts = new ArrayList<>();
        for (float[] v : ICO_VERTS) {
            float vlen = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
            verts.add(new Vector3f(v[0] / vlen, v[1] / vlen, v[2] / vlen));
        }

        List<int[]> tris = new ArrayList<>();
        for (int[] f : ICO_FACES) {
            tris.add(new int[]{f[0], f[1], f[2]});
        }

        for (int s = 0; s < subdivisions; s++) {
            Map<Long, Integer> cache = new HashMap<>();
            List<int[]> next = new ArrayList<>();
            for (int[] tri : tris) {
                int a = tri[0], b = tri[1], c = tri[2];
                int ab = goldMidpoint(a, b, verts, cache);
                int bc = goldMidpoint(b, c, verts, cache);
                int ca = goldMidpoint(c, a, verts, cache);
                next.add(new int[]{a, ab, ca});
                next.add(new int[]{b, bc, ab});
                next.add(new int[]{c, ca, bc});
                next.add(new int[]{ab, bc, ca});
            }
            tris = next;
        }

        // 2. Centres de faces triangulaires → sommets du dual
        List<Vector3f> dualVerts = new ArrayList<>();
        for (int[] tri : tris) {
            Vector3f va = verts.get(tri[0]), vb = verts.get(tri[1]), vc = verts.get(tri[2]);
            Vector3f centroid = new Vector3f(
                    (va.x + vb.x + vc.x) / 3, (va.y + vb.y + vc.y) / 3, (va.z + vb.z + vc.z) / 3
            );
            // The centroid is pushed back onto the unit sphere, so every dual vertex lies on the
            // same sphere as the original vertices.
            centroid.normalize();
            dualVerts.add(centroid);
        }

        // 3. Index inversé : vertex → triangles adjacents
        List<List<Integer>> vertToTris = new ArrayList<>();
        for (int i = 0; i < verts.size(); i++) vertToTris.add(new ArrayList<>());
        for (int t = 0; t < tris.size(); t++) {
            int[] tri = tris.get(t);
            vertToTris.get(tri[0]).add(t);
            vertToTris.get(tri[1]).add(t);
            vertToTris.get(tri[2]).add(t);
        }

        // 4. Construire les faces du dual (pentagones ou hexagones)
        cachedVertices = new ArrayList<>();
        cachedFaces = new ArrayList<>();

        for (int v = 0; v < verts.size(); v++) {
            Vector3f center = verts.get(v);
            List<Integer> triIndices = vertToTris.get(v);
            int n = triIndices.size();

            // Sauter les sommets dégénérés (< 3 voisins)
            if (n < 3) continue;

            // Trier les triangles par angle autour du vertex (projection tangentielle)
            Vector3f up = Math.abs(center.y) < 0.9f
                    ? new Vector3f(0, 1, 0) : new Vector3f(1, 0, 0);
            Vector3f tn = new Vector3f(up).cross(center).normalize();
            Vector3f bt = new Vector3f(center).cross(tn).normalize();

            // Sorting by angle in the tangent plane puts the adjacent triangle centres in ring
            // order around the vertex. The fan and side quads rely on that order.
            triIndices.sort((t1, t2) -> {
                Vector3f c1 = dualVerts.get(t1), c2 = dualVerts.get(t2);
                float a1 = (float) Math.atan2(c1.dot(bt), c1.dot(tn));
                float a2 = (float) Math.atan2(c2.dot(bt), c2.dot(tn));
                return Float.compare(a1, a2);
            });

            // Ajouter le centre du sommet original comme premier point de la face
            int startIdx = cachedVertices.size();
            cachedVertices.add(new Vector3f(center));

            // Ajouter les centres triés
            for (int ti : triIndices) {
                cachedVertices.add(new Vector3f(dualVerts.get(ti)));
            }

            // Créer la face (1 centre + n sommets du contour = n+1 indices)
            int[] faceIndices = new int[n + 1];
            faceIndices[0] = startIdx;
            for (int i = 0; i < n; i++) {
                faceIndices[i + 1] = startIdx + 1 + i;
            }
            cachedFaces.add(faceIndices);
        }
    }

    private static int goldMidpoint(int a, int b, List<Vector3f> verts, Map<Long, Integer> cache) {
        // The key orders the pair so that edge a-b and edge b-a match. It stays unique while
        // vertex indices are below 100000.
        long key = (long) Math.min(a, b) * 100000 + Math.max(a, b);
        Integer idx = cache.get(key);
        if (idx != null) return idx;

        Vector3f va = verts.get(a), vb = verts.get(b);
        Vector3f mid = new Vector3f((va.x + vb.x) / 2, (va.y + vb.y) / 2, (va.z + vb.z) / 2);
        mid.normalize();
        idx = verts.size();
        verts.add(mid);
        cache.put(key, idx);
        return idx;
    }

    /**
     * Cube sphere : subdivise les 6 faces du cube en n×n quads, normalise sur la sphère.
     */
    private static void buildQuadSphere() {
        cachedVertices = new ArrayList<>();
        cachedFaces = new ArrayList<>();

        // n is the number of cells per cube-face edge. The default subdivisions = 2 gives 3×3
        // quads per face and 54 in total.
        int n = Math.max(1, subdivisions + 1);

        // 6 faces du cube
        float[][] normals = {
            {1, 0, 0}, {-1, 0, 0},
            {0, 1, 0}, {0, -1, 0},
            {0, 0, 1}, {0, 0, -1},
        };

        for (int face = 0; face < 6; face++) {
            float nx = normals[face][0], ny = normals[face][1], nz = normals[face][2];
            for (int i = 0; i < n; i++) {
                for (int j = 0; j < n; j++) {
                    // u and v run from -1 to 1 in steps of 2/n. With n = 3, i = 0 gives u0 = -1
                    // and i = 2 gives u1 = 1.
                    float u0 = (float) (i * 2 - n) / n, u1 = (float) ((i + 1) * 2 - n) / n;
                    float v0 = (float) (j * 2 - n) / n, v1 = (float) ((j + 1) * 2 - n) / n;

                    // Every quad adds four new vertices, and edges shared with neighbouring quads
                    // are not merged.
                    int i00 = addQuadVertex(nx, ny, nz, u0, v0);
                    int i10 = addQuadVertex(nx, ny, nz, u1, v0);
                    int i01 = addQuadVertex(nx, ny, nz, u0, v1);
                    int i11 = addQuadVertex(nx, ny, nz, u1, v1);

                    // The order 00, 10, 11, 01 walks around the cell instead of across it, which
                    // the side quads of drawExtrudedQuad depend on.
                    cachedFaces.add(new int[]{i00, i10, i11, i01});
                }
            }
        }
    }

    private static int addQuadVertex(float nx, float ny, float nz, float u, float v) {
        float x, y, z;
        // The fixed axis is the one the face normal points along. The other two take u and v, and
        // the result is normalised onto the unit sphere.
        if (Math.abs(nx) > 0.5f) {
            x = nx; y = u; z = v;
        } else if (Math.abs(ny) > 0.5f) {
            x = u; y = ny; z = v;
        } else {
            x = u; y = v; z = nz;
        }
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        int idx = cachedVertices.size();
        cachedVertices.add(new Vector3f(x / len, y / len, z / len));
        return idx;
    }

    private static int midpoint(int a, int b, Map<Long, Integer> cache) {
        long key = (long) Math.min(a, b) * 100000 + Math.max(a, b);
        Integer idx = cache.get(key);
        if (idx != null) return idx;

        Vector3f va = cachedVertices.get(a), vb = cachedVertices.get(b);
        Vector3f mid = new Vector3f((va.x + vb.x) / 2, (va.y + vb.y) / 2, (va.z + vb.z) / 2);
        mid.normalize();
        idx = cachedVertices.size();
        cachedVertices.add(mid);
        cache.put(key, idx);
        return idx;
    }

    // ───── Utils ─────

    private static void lerpInto(float[] v, float cx, float cy, float cz, float t, float[] out) {
        // t = 1 keeps the vertex as it is, and smaller t pulls it toward the centre. With gap
        // 0.85, the vertex ends up at 85% of its distance from the centre.
        out[0] = cx + (v[0] - cx) * t;
        out[1] = cy + (v[1] - cy) * t;
        out[2] = cz + (v[2] - cz) * t;
    }

    private static Vector3f scale(Vector3f v, float s) {
        return new Vector3f(v.x * s, v.y * s, v.z * s);
    }

    private static Vector3f lerp(Vector3f v, float cx, float cy, float cz, float t) {
        return new Vector3f(
                cx + (v.x - cx) * t,
                cy + (v.y - cy) * t,
                cz + (v.z - cz) * t
        );
    }

}
