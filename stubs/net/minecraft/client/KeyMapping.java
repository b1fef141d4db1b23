// Stand-in for Minecraft's KeyMapping: a named key whose presses are counted until consumed.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
        // The default key and category are ignored here, while Minecraft's KeyMapping keeps both.
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The host's key press. */
    public void press() {
        clickCount++;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
