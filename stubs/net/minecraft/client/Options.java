// Stand-in for the game's options, at their defaults.
package net.minecraft.client;

public class Options {
    /**
     * Fixed at 12 here; the game's value follows the render distance option, capped by the
     * server's.
     */
    public int getEffectiveRenderDistance() { return 12; }
}
