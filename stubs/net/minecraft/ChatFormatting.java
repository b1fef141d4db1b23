// Stand-in for Minecraft's ChatFormatting: the text colours this project uses.
package net.minecraft;

/**
 * Only AQUA exists here, while Minecraft's ChatFormatting has every colour and formatting code.
 */
public enum ChatFormatting {
    AQUA
}
