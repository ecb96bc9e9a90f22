// Stand-in for the game client: its level and options.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public final Options options = new Options();

    public static Minecraft getInstance() { return INSTANCE; }
}
