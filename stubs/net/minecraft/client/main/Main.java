// Stand-in for the game client and its mod loader: loads this mod, then renders a frame per input line.
package net.minecraft.client.main;

import com.mojang.blaze3d.shaders.FogShape;
import gg.telvaria.disablefog.FogConfig;
import gg.telvaria.disablefog.FogHandler;
import gg.telvaria.disablefog.TelvaRiaDisableFog;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.FogType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public class Main {
    public final ModContainer container;
    private final IEventBus gameBus = BusBuilder.builder().classChecker(type -> {
        if (IModBusEvent.class.isAssignableFrom(type)) throw new IllegalArgumentException(type + " is a mod bus event");
    }).build();
    private final Path configDir;
    private final PrintStream out;

    public static void main(String[] args) throws Exception {
        Main client = new Main(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            client.handle(line);
        }
    }

    public Main(Path gameDir, PrintStream out) throws Exception {
        this.configDir = gameDir.resolve("config");
        this.out = out;
        // The mod's classes stand here for the loader's jar scan.
        Mod mod = TelvaRiaDisableFog.class.getAnnotation(Mod.class);
        container = new ModContainer(mod.value());
        if (List.of(mod.dist()).contains(Dist.CLIENT)) {
            // Only a public constructor taking just a ModContainer is looked up here; FML can also
            // inject the mod's event bus and the Dist.
            TelvaRiaDisableFog.class.getConstructor(ModContainer.class).newInstance(container);
        }
        for (Class<?> subscriber : List.of(FogConfig.class, FogHandler.class)) {
            EventBusSubscriber subscribe = subscriber.getAnnotation(EventBusSubscriber.class);
            if (List.of(subscribe.value()).contains(Dist.CLIENT)) {
                (subscribe.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : gameBus).register(subscriber);
            }
        }
        for (ModConfig config : container.getConfigs()) {
            out.println("loaded " + mod.value() + ", config " + load(config, new ModConfigEvent.Loading(config)));
        }
        Screen screen = container.getExtensionPoint(IConfigScreenFactory.class).createScreen(container, new Screen());
        out.println("config screen: " + screen.getClass().getSimpleName());
    }

    public void handle(String line) throws IOException {
        if (line.equals("reload")) {
            for (ModConfig config : container.getConfigs()) {
                out.println("reloaded " + load(config, new ModConfigEvent.Reloading(config)));
            }
            return;
        }
        String[] words = line.trim().split("\\s+");
        FogType fluid = words.length > 1 ? FogType.valueOf(words[1]) : FogType.NONE;
        float renderDistance = words.length > 2 ? Float.parseFloat(words[2]) : 0.0F;
        Minecraft.getInstance().level = new ClientLevel(new ResourceKey(ResourceLocation.tryParse(words[0])));
        Camera camera = new Camera(fluid);
        GameRenderer renderer = new GameRenderer(renderDistance);
        for (FogRenderer.FogMode mode : FogRenderer.FogMode.values()) {
            // Every mode is posted with near 0, far equal to the given distance and a sphere
            // shape, and the colour event starts at white; the game derives these from its own fog
            // and colour computations.
            ViewportEvent.RenderFog fog = gameBus.post(
                    new ViewportEvent.RenderFog(mode, fluid, renderer, camera, 0.0F, renderDistance, FogShape.SPHERE));
            out.println(mode + " near=" + fog.getNearPlaneDistance() + " far=" + fog.getFarPlaneDistance()
                    + " shape=" + fog.getFogShape() + " canceled=" + fog.isCanceled());
        }
        ViewportEvent.ComputeFogColor color = gameBus.post(new ViewportEvent.ComputeFogColor(renderer, camera, 1.0F, 1.0F, 1.0F));
        out.println("color red=" + color.getRed() + " green=" + color.getGreen() + " blue=" + color.getBlue());
    }

    private Path load(ModConfig config, ModConfigEvent event) throws IOException {
        Path file = configDir.resolve(config.getFileName());
        config.getSpec().load(file);
        container.getEventBus().post(event);
        return file;
    }
}
