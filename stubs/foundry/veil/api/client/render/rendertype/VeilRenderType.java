// Stand-in for Veil's render types: one exists when its pinwheel JSON file is on the class path.
package foundry.veil.api.client.render.rendertype;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class VeilRenderType {
    private static final Map<ResourceLocation, RenderType> LOADED = new ConcurrentHashMap<>();

    public static RenderType get(ResourceLocation id) {
        String file = "assets/" + id.namespace() + "/pinwheel/rendertypes/" + id.path() + ".json";
        if (VeilRenderType.class.getClassLoader().getResource(file) == null) {
            return null;
        }
        return LOADED.computeIfAbsent(id, key -> new RenderType(key.toString()));
    }
}
