// Stand-in for Minecraft's Rotation: the turn applied when blocks are placed back.
package net.minecraft.world.level.block;

public enum Rotation {
    NONE
}
