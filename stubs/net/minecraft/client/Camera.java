// Stand-in for the game's camera: the fluid it is in.
package net.minecraft.client;

import net.minecraft.world.level.material.FogType;

public class Camera {
    private final FogType fluid;

    public Camera(FogType fluid) { this.fluid = fluid; }

    public FogType getFluidInCamera() { return fluid; }
}
