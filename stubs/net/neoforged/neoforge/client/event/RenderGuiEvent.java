// Stand-in for NeoForge's RenderGuiEvent: Post is posted on the game bus after the GUI is drawn.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class RenderGuiEvent extends Event {
    public static class Post extends RenderGuiEvent {
    }
}
