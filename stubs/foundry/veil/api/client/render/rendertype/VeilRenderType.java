// Stand-in for Veil's render types: one exists when its pinwheel JSON file is on the class path.
package foundry.veil.api.client.render.rendertype;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class VeilRenderType {
    private static final Map<ResourceLocation, RenderType> LOADED = new ConcurrentHashMap<>();

    /** Looks for the file only until the render type is loaded; a missing one is looked for again. */
    public static RenderType get(ResourceLocation id) {
        return LOADED.computeIfAbsent(id, key -> VeilRenderType.class.getClassLoader()
                .getResource("assets/" + key.namespace() + "/pinwheel/rendertypes/" + key.path() + ".json") == null
                ? null : new RenderType(key.toString()));
    }
}
