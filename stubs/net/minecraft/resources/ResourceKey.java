// Stand-in for the game's registry key, here only a dimension's.
package net.minecraft.resources;

public record ResourceKey(ResourceLocation location) {}
