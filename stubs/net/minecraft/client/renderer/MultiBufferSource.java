// Stand-in for Minecraft's MultiBufferSource: a vertex buffer per render type. BufferSource keeps
// the vertices it is given; endBatch() hands them over as the last drawn batch.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    record Vertex(float x, float y, float z, int r, int g, int b, int a, float u, float v, int overlay, int light) {
    }

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, List<float[]>> pending = new HashMap<>();
        private final Map<RenderType, List<Vertex>> drawn = new HashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            // Render types pile up here until endBatch, whereas Minecraft's BufferSource draws the
            // previous shared-buffer type as soon as another type is requested.
            List<float[]> vertices = pending.computeIfAbsent(renderType, t -> new ArrayList<>());
            return new VertexConsumer() {
                private float[] last;

                @Override
                public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                    Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
                    // Unset colour, UV, overlay and light default here to white and zero, whereas
                    // Minecraft's BufferBuilder throws when a vertex lacks an element its format
                    // requires.
                    last = new float[] {p.x, p.y, p.z, 255, 255, 255, 255, 0, 0, 0, 0};
                    vertices.add(last);
                    return this;
                }

                @Override
                public VertexConsumer setColor(int r, int g, int b, int a) {
                    return set(3, r, g, b, a);
                }

                @Override
                public VertexConsumer setUv(float u, float v) {
                    return set(7, u, v);
                }

                @Override
                public VertexConsumer setOverlay(int overlay) {
                    return set(9, overlay);
                }

                @Override
                public VertexConsumer setLight(int light) {
                    return set(10, light);
                }

                private VertexConsumer set(int index, float... values) {
                    System.arraycopy(values, 0, last, index, values.length);
                    return this;
                }
            };
        }

        public void endBatch() {
            drawn.clear();
            pending.forEach((type, vertices) -> drawn.put(type, vertices.stream().map(v -> new Vertex(v[0], v[1], v[2],
                    (int) v[3], (int) v[4], (int) v[5], (int) v[6], v[7], v[8], (int) v[9], (int) v[10])).toList()));
            pending.clear();
        }

        /** The vertices of the last ended batch in a render type. */
        public List<Vertex> drawn(RenderType renderType) {
            return drawn.getOrDefault(renderType, List.of());
        }
    }
}
