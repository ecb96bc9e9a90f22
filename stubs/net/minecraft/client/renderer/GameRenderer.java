// Stand-in for the game's renderer: only its render distance in blocks.
package net.minecraft.client.renderer;

public class GameRenderer {
    private final float renderDistance;

    public GameRenderer(float renderDistance) { this.renderDistance = renderDistance; }

    public float getRenderDistance() { return renderDistance; }
}
