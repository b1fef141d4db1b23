// Stand-in for Minecraft's Player: an entity with a player's eye height.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {

    protected Player(Level level) {
        super(level);
        eyeHeight = 1.62;
    }
}
