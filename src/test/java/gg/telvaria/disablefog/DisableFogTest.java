package gg.telvaria.disablefog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.client.main.Main;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the stand-in game client as the game drives the mod. */
class DisableFogTest {
    private static final String ULTRA_SPACE = "FOG_SKY near=0.0 far=192.0 shape=CYLINDER canceled=true\n"
            + "FOG_TERRAIN near=172.8 far=192.0 shape=CYLINDER canceled=true\n";
    private static final String UNTOUCHED = "FOG_SKY near=0.0 far=192.0 shape=SPHERE canceled=false\n"
            + "FOG_TERRAIN near=0.0 far=192.0 shape=SPHERE canceled=false\ncolor red=1.0 green=1.0 blue=1.0\n";
    private static final String REMOVED = "FOG_SKY near=3.4028235E38 far=3.4028235E38 shape=SPHERE canceled=true\n"
            + "FOG_TERRAIN near=3.4028235E38 far=3.4028235E38 shape=SPHERE canceled=true\n";
    private static final String ORANGE = "color red=1.0 green=0.5019608 blue=0.0\n";
    private static final String DEFAULT_COLOR = "color red=0.0627451 green=0.0627451 blue=0.09411765\n";

    @TempDir
    Path dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Main client;

    @Test
    void startRegistersConfigAndScreenAndWritesDefaults() throws Exception {
        assertEquals("loaded telvaria_disable_fog, config " + file() + "\nconfig screen: ConfigurationScreen\n", start(null));
        String written = Files.readString(file());
        int at = 0;
        for (String entry : new String[] {"#Master switch", "enabled = true", "dimensions = [\"pixelmon:ultra_space\"]",
                "removeFog = true", "fullyRemoveFog = false", "affectFluidFog = false", "overrideFogColor = false",
                "fogColor = \"#101018\""}) {
            at = written.indexOf(entry, at);
            assertTrue(at >= 0, entry + " in order in " + written);
        }
    }

    @Test
    void fogIsPushedToTheRenderDistanceInAListedDimension() throws Exception {
        start(null);
        assertEquals(ULTRA_SPACE + "color red=1.0 green=1.0 blue=1.0\n", send("pixelmon:ultra_space NONE 192"));
    }

    @Test
    void fogIsLeftAloneInFluidsAndUnlistedDimensionsAndFallsBackToTheOptions() throws Exception {
        start(null);
        assertEquals(UNTOUCHED, send("minecraft:overworld NONE 192"));
        assertEquals(UNTOUCHED, send("pixelmon:ultra_space WATER 192"));
        assertEquals(ULTRA_SPACE + "color red=1.0 green=1.0 blue=1.0\n", send("pixelmon:ultra_space"));
    }

    @Test
    void fogColorIsReplacedOutOfFluidsAndInvalidColoursFallBack() throws Exception {
        start("overrideFogColor = true\nfogColor = \"#FF8000\"\n");
        assertEquals(ULTRA_SPACE + ORANGE, send("pixelmon:ultra_space NONE 192"));
        assertTrue(send("pixelmon:ultra_space LAVA 192").endsWith("color red=1.0 green=1.0 blue=1.0\n"));
        write("overrideFogColor = true\nfogColor = \"ff8000\"\n");
        send("reload");
        assertTrue(send("pixelmon:ultra_space NONE 192").endsWith(ORANGE));
        write("overrideFogColor = true\nfogColor = \"+10101\"\n");
        send("reload");
        assertTrue(send("pixelmon:ultra_space NONE 192").endsWith(DEFAULT_COLOR));
        assertFalse(Files.readString(file()).contains("+10101"));
    }

    @Test
    void loadCorrectsInvalidValuesAndReadsBareIds() throws Exception {
        start("enabled = \"yes\"\ndimensions = [\"overworld\"]\nfullyRemoveFog = true\n");
        assertTrue(Files.readString(file()).contains("enabled = true"));
        assertEquals(REMOVED + "color red=1.0 green=1.0 blue=1.0\n", send("minecraft:overworld NONE 192"));
        assertEquals(UNTOUCHED, send("pixelmon:ultra_space NONE 192"));
    }

    @Test
    void reloadBakesTheEditedFileAndCorrectsIt() throws Exception {
        start("dimensions = [\"overworld\"]\noverrideFogColor = true\nfogColor = \"#FF8000\"\n");
        assertEquals(ULTRA_SPACE + ORANGE, send("minecraft:overworld NONE 192"));
        write("dimensions = [\"Bad Id!\"]\noverrideFogColor = true\nfogColor = \"nope\"\n");
        assertEquals("reloaded " + file() + "\n", send("reload"));
        String corrected = Files.readString(file());
        assertFalse(corrected.contains("Bad Id!") || corrected.contains("nope"), corrected);
        assertEquals(UNTOUCHED, send("minecraft:overworld NONE 192"));
        assertTrue(send("pixelmon:ultra_space NONE 192").endsWith(DEFAULT_COLOR));
    }

    @Test
    void anotherConfigsEventChangesNothing() throws Exception {
        start(null);
        write("dimensions = [\"minecraft:overworld\"]\n");
        FogConfig.SPEC.load(file());
        ModConfig other = new ModConfig(ModConfig.Type.CLIENT, new ModConfigSpec.Builder().build(), "other_mod");
        client.container.getEventBus().post(new ModConfigEvent.Loading(other));
        assertEquals(UNTOUCHED, send("minecraft:overworld NONE 192"));
    }

    private String start(String config) throws Exception {
        if (config != null) {
            write(config);
        }
        client = new Main(dir, new PrintStream(out, true));
        return taken();
    }

    private String send(String line) throws Exception {
        client.handle(line);
        return taken();
    }

    private String taken() {
        String printed = out.toString().replace(System.lineSeparator(), "\n");
        out.reset();
        return printed;
    }

    private void write(String config) throws Exception {
        Files.createDirectories(file().getParent());
        Files.writeString(file(), config);
    }

    private Path file() {
        return dir.resolve("config").resolve("telvaria_disable_fog-client.toml");
    }
}
