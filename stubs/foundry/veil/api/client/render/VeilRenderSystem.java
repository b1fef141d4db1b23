// Stand-in for Veil's render system: the renderer's shader definitions, readable back.
package foundry.veil.api.client.render;

import java.util.HashMap;
import java.util.Map;

public final class VeilRenderSystem {
    private static final Renderer RENDERER = new Renderer();

    public static Renderer renderer() {
        return RENDERER;
    }

    public static class Renderer {
        private final ShaderDefinitions definitions = new ShaderDefinitions();

        public ShaderDefinitions getShaderDefinitions() {
            return definitions;
        }
    }

    public static class ShaderDefinitions {
        private final Map<String, String> values = new HashMap<>();

        public void set(String name, String value) {
            values.put(name, value);
        }

        public String get(String name) {
            return values.get(name);
        }
    }
}
