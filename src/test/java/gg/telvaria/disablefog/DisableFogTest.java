/*
 * Drives the fog mod end to end through Main. start writes an optional config file into a fresh
 * temporary game folder and builds a client that loads the mod. Each send feeds Main one input
 * line and returns what it printed for that line. A frame line names a dimension, an optional
 * fluid and an optional render distance, and the printed fog planes, shapes, cancel flags and
 * colour are compared with the expected strings. reload rewrites the file and has Main post a
 * reload event, and some tests read the file back to check how the config spec corrected it.
 */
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

class DisableFogTest {
    /**
     * Expected frame for a listed dimension out of fluids, with default options and render
     * distance 192: both modes are canceled with a cylinder shape and far plane 192, and terrain
     * fog starts at 192 × 0.9 = 172.8 while sky fog keeps near 0.
     */
    private static final String THINNED = "FOG_SKY near=0.0 far=192.0 shape=CYLINDER canceled=true\n"
            + "FOG_TERRAIN near=172.8 far=192.0 shape=CYLINDER canceled=true\n";
    /**
     * White is the colour Main posts before any listener runs, so seeing it means the colour was
     * left alone.
     */
    private static final String WHITE = "color red=1.0 green=1.0 blue=1.0\n";
    private static final String UNTOUCHED = "FOG_SKY near=0.0 far=192.0 shape=SPHERE canceled=false\n"
            + "FOG_TERRAIN near=0.0 far=192.0 shape=SPHERE canceled=false\n" + WHITE;
    /**
     * 3.4028235E38 is Float.MAX_VALUE, so with fullyRemoveFog both planes are pushed as far out as
     * a float goes while the shape stays a sphere.
     */
    private static final String REMOVED = "FOG_SKY near=3.4028235E38 far=3.4028235E38 shape=SPHERE canceled=true\n"
            + "FOG_TERRAIN near=3.4028235E38 far=3.4028235E38 shape=SPHERE canceled=true\n";
    /**
     * #FF8000 as fractions of 255: 255/255, 128/255 and 0/255.
     */
    private static final String ORANGE = "color red=1.0 green=0.5019608 blue=0.0\n";
    /**
     * The default fogColor #101018: 16/255 = 0.0627451 for red and green and 24/255 = 0.09411765
     * for blue.
     */
    private static final String DEFAULT_COLOR = "color red=0.0627451 green=0.0627451 blue=0.09411765\n";

    @TempDir
    Path dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Set by start, so each test must call start before send or reload.
     */
    private Main client;

    @Test
    void startRegistersConfigAndScreenAndCorrectsTheFile() throws Exception {
        String started = start("enabled = \"yes\"\n");
        assertEquals("loaded telvaria_disable_fog, config " + file() + "\nconfig screen: ConfigurationScreen\n", started);
        // (?s) lets .* span lines; the match requires the invalid "yes" to become true and every
        // default key to be written back in this order, with its comment.
        assertTrue(Files.readString(file()).matches("(?s)#Master.*enabled = true.*dimensions = \\[\"pixelmon:ultra_space\"].*"
                + "removeFog = true.*fullyRemoveFog = false.*affectFluidFog = false.*overrideFogColor = false.*#The.*fogColor = \"#101018\"\n"));
    }

    @Test
    void fogIsThinnedInListedDimensionsOutOfFluidsAndFallsBackToTheOptions() throws Exception {
        start(null);
        assertEquals(THINNED + WHITE, send("pixelmon:ultra_space NONE 192"));
        assertEquals(UNTOUCHED, send("minecraft:overworld NONE 192"));
        assertEquals(UNTOUCHED, send("pixelmon:ultra_space WATER 192"));
        // Main passes distance 0 when none is given, so the expected far=192 equals the options'
        // 12 chunks × 16 blocks.
        assertEquals(THINNED + WHITE, send("pixelmon:ultra_space"));
    }

    @Test
    void fogColorIsReplacedOutOfFluidsAndInvalidColoursFallBack() throws Exception {
        start("overrideFogColor = true\nfogColor = \"#FF8000\"\n");
        assertEquals(THINNED + ORANGE, send("pixelmon:ultra_space NONE 192"));
        // In lava the colour is expected to stay white even with the override on.
        assertTrue(send("pixelmon:ultra_space LAVA 192").endsWith(WHITE));
        // The reload overwrites the whole file, so other keys return to their defaults, and the
        // unreadable colour is expected to give the default #101018.
        reload("overrideFogColor = true\nfogColor = \"+10101\"\n");
        assertTrue(send("pixelmon:ultra_space NONE 192").endsWith(DEFAULT_COLOR));
    }

    @Test
    void reloadBakesTheEditedFileAndCorrectsIt() throws Exception {
        String edited = "fullyRemoveFog = true\noverrideFogColor = true\n";
        // "overworld" has no namespace and is expected to match minecraft:overworld.
        start(edited + "dimensions = [\"overworld\"]\nfogColor = \"#FF8000\"\n");
        assertEquals(REMOVED + ORANGE, send("minecraft:overworld NONE 192"));
        assertEquals("reloaded " + file() + "\n", reload(edited + "dimensions = [\"Bad Id!\"]\nfogColor = \"nope\"\n"));
        assertFalse(Files.readString(file()).matches("(?s).*(Bad Id!|nope).*"));
        // With the bad id dropped, dimensions is back to its default, so the overworld is
        // untouched while ultra_space gets full removal.
        assertEquals(UNTOUCHED, send("minecraft:overworld NONE 192"));
        assertEquals(REMOVED + DEFAULT_COLOR, send("pixelmon:ultra_space NONE 192"));
    }

    @Test
    void anotherConfigsEventChangesNothing() throws Exception {
        start(null);
        write("dimensions = [\"minecraft:overworld\"]\n");
        // Loads new values into the spec without posting this mod's config event.
        FogConfig.SPEC.load(file());
        ModConfig other = new ModConfig(ModConfig.Type.CLIENT, new ModConfigSpec.Builder().build(), "other_mod");
        // Only another mod's config is announced, so the overworld staying untouched shows the
        // handler ignores events for configs other than its own.
        client.container.getEventBus().post(new ModConfigEvent.Loading(other));
        assertEquals(UNTOUCHED, send("minecraft:overworld NONE 192"));
    }

    private String start(String config) throws Exception {
        if (config != null) {
            write(config);
        }
        client = new Main(dir, new PrintStream(out, true));
        // Collects what Main printed while loading the mod.
        return send(null);
    }

    private String reload(String config) throws Exception {
        write(config);
        return send("reload");
    }

    private String send(String line) throws Exception {
        if (line != null) {
            client.handle(line);
        }
        // Line separators are normalised so the expected strings match on any platform, and the
        // reset makes each call return only the output since the previous call.
        String printed = out.toString().replace(System.lineSeparator(), "\n");
        out.reset();
        return printed;
    }

    private void write(String config) throws Exception {
        Files.createDirectories(file().getParent());
        Files.writeString(file(), config);
    }

    private Path file() {
        // Matches the name ModConfig builds from the mod id and the client type.
        return dir.resolve("config/telvaria_disable_fog-client.toml");
    }
}
