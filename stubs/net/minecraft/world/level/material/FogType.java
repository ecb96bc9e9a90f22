// Stand-in for the game's fog types: the fluid the camera is in, or none.
package net.minecraft.world.level.material;

public enum FogType { LAVA, WATER, POWDER_SNOW, NONE }
