// Stand-in for ImGuiMC: no ImGui context exists here, so withImGui() gives null.
package foundry.imgui.api;

public final class ImGuiMC {

    public static ActiveContext withImGui() {
        return null;
    }

    public interface ActiveContext extends AutoCloseable {
        @Override
        void close();
    }
}
