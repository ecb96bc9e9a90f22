// Stand-in for the game's renderer: its render distance.
package net.minecraft.client.renderer;

public class GameRenderer {
    private final float renderDistance;

    public GameRenderer(float renderDistance) { this.renderDistance = renderDistance; }

    public float getRenderDistance() { return renderDistance; }
}
