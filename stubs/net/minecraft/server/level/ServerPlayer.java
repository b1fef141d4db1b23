// Stand-in for Minecraft's ServerPlayer: keeps its last action-bar message.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public Component lastActionBar;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    public void sendSystemMessage(Component message, boolean overlay) {
        // Drops messages that are not overlays; the game shows them in chat.
        if (overlay) {
            lastActionBar = message;
        }
    }
}
