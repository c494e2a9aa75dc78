// Stand-in for Minecraft's KeyMapping: a key the host holds down and releases; each press queues one click.
package net.minecraft.client;

public class KeyMapping {
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, int defaultKey, String category) {
    }

    /**
     * Unlike the game's setDown, this also counts a press as a click.
     */
    public void setDown(boolean pressed) {
        if (pressed && !down) {
            clickCount++;
        }
        down = pressed;
    }

    public boolean m_90857_() {
        return down;
    }

    public boolean m_90859_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
