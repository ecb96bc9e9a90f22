package gg.telvaria.disablefog;

import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.slf4j.Logger;

/**
 * Client-only mod that removes or thins the fog in configured dimensions.
 *
 * Registers the client config and its configuration screen; {@link FogHandler} does the fog work.
 */
@Mod(value = TelvaRiaDisableFog.MODID, dist = Dist.CLIENT)
public class TelvaRiaDisableFog {

    public static final String MODID = "telvaria_disable_fog";

    public static final Logger LOGGER = LogUtils.getLogger();

    public TelvaRiaDisableFog(ModContainer container) {
        // Registered as a CLIENT config, matching the client-only mod; FogConfig's load and reload
        // handlers bake it once it is read.
        container.registerConfig(ModConfig.Type.CLIENT, FogConfig.SPEC);
        // Lets the mod list open a generated screen for editing this config in game.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }
}
