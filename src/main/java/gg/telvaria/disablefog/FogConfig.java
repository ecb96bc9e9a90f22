package gg.telvaria.disablefog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * The mod's single config.
 *
 * Values are read as plain booleans / a parsed int rather than queried per frame: fog is evaluated
 * every frame, so {@link #onLoad} and {@link #onReload} bake the spec into primitives and
 * {@link FogHandler} reads those.
 */
@EventBusSubscriber(modid = TelvaRiaDisableFog.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class FogConfig {

    static final ModConfigSpec SPEC;

    private static final ModConfigSpec.BooleanValue ENABLED;
    private static final ModConfigSpec.ConfigValue<List<? extends String>> DIMENSIONS;
    private static final ModConfigSpec.BooleanValue REMOVE_FOG;
    private static final ModConfigSpec.BooleanValue FULLY_REMOVE_FOG;
    private static final ModConfigSpec.BooleanValue AFFECT_FLUID_FOG;
    private static final ModConfigSpec.BooleanValue OVERRIDE_FOG_COLOR;
    private static final ModConfigSpec.ConfigValue<String> FOG_COLOR;

    /** Fallback fog colour when the configured value won't parse. */
    private static final int DEFAULT_FOG_COLOR = 0x101018;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        ENABLED = builder
                .comment("Master switch. Set to false to leave every dimension untouched.")
                .define("enabled", true);

        DIMENSIONS = builder
                .comment("Dimensions the fog removal applies to, as dimension ids.")
                .defineListAllowEmpty("dimensions",
                        List.of("pixelmon:ultra_space"),
                        () -> "minecraft:overworld",
                        FogConfig::isValidDimensionId);

        REMOVE_FOG = builder
                .comment("Push the fog back to the render distance instead of the dense haze Pixelmon forces.")
                .define("removeFog", true);

        FULLY_REMOVE_FOG = builder
                .comment("Remove the fog entirely rather than falling back to the vanilla overworld-like fog.",
                        "Only used when removeFog is true.")
                .define("fullyRemoveFog", false);

        AFFECT_FLUID_FOG = builder
                .comment("Also strip the fog while the camera is inside water, lava or powder snow.",
                        "Leave this false to keep swimming visibility looking normal.")
                .define("affectFluidFog", false);

        OVERRIDE_FOG_COLOR = builder
                .comment("Replace the biome fog colour. Note that in a dimension without a sky this colour is also",
                        "the background you see behind the terrain.")
                .define("overrideFogColor", false);

        FOG_COLOR = builder
                .comment("The replacement fog colour as an RGB hex string, e.g. #101018. Used when overrideFogColor is true.")
                .define("fogColor", "#101018", FogConfig::isValidColor);

        // Entries are defined in the order they appear in the config file and screen.
        SPEC = builder.build();
    }

    /**
     * Until the first Loading event these defaults apply, and the empty set means appliesTo is
     * false everywhere.
     */
    private static Set<ResourceLocation> dimensions = Set.of();
    private static boolean enabled = true;
    private static boolean removeFog = true;
    private static boolean fullyRemoveFog = false;
    private static boolean affectFluidFog = false;
    private static boolean overrideFogColor = false;
    private static int fogColor = DEFAULT_FOG_COLOR;

    private FogConfig() {}

    @SubscribeEvent
    static void onLoad(ModConfigEvent.Loading event) {
        bake(event);
    }

    @SubscribeEvent
    static void onReload(ModConfigEvent.Reloading event) {
        bake(event);
    }

    private static void bake(ModConfigEvent event) {
        // Every mod config fires these events, so only reloads of this spec are baked; others
        // would overwrite the fields with this spec's values at the wrong time.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }

        enabled = ENABLED.get();
        removeFog = REMOVE_FOG.get();
        fullyRemoveFog = FULLY_REMOVE_FOG.get();
        affectFluidFog = AFFECT_FLUID_FOG.get();
        overrideFogColor = OVERRIDE_FOG_COLOR.get();

        int parsedColor = parseColor(FOG_COLOR.get());
        // parseColor returns -1 for a bad string, which no 0xRRGGBB value can be, so any negative
        // result falls back to the default.
        fogColor = parsedColor < 0 ? DEFAULT_FOG_COLOR : parsedColor;

        Set<ResourceLocation> parsed = new HashSet<>();
        for (String id : DIMENSIONS.get()) {
            // The spec validator already rejects unparsable ids, so this branch only catches
            // entries that slipped past it; they are skipped, not fatal.
            ResourceLocation location = ResourceLocation.tryParse(id);
            if (location == null) {
                TelvaRiaDisableFog.LOGGER.warn("Ignoring invalid dimension id in config: {}", id);
                continue;
            }
            parsed.add(location);
        }
        // The set is rebuilt and swapped in whole, so a frame reading appliesTo sees either the
        // old or the new dimension list, never a half-filled one.
        dimensions = Set.copyOf(parsed);
    }

    public static boolean enabled() {
        return enabled;
    }

    public static boolean removeFog() {
        return removeFog;
    }

    public static boolean fullyRemoveFog() {
        return fullyRemoveFog;
    }

    public static boolean affectFluidFog() {
        return affectFluidFog;
    }

    public static boolean overrideFogColor() {
        return overrideFogColor;
    }

    /**
     * @return the replacement fog colour as {@code 0xRRGGBB}
     */
    public static int fogColor() {
        return fogColor;
    }

    /**
     * Lookup is by exact parsed id, so "minecraft:overworld" and a bare "overworld" written in the
     * config both resolve to the same location.
     */
    public static boolean appliesTo(ResourceLocation dimension) {
        return dimensions.contains(dimension);
    }

    private static boolean isValidDimensionId(Object obj) {
        return obj instanceof String id && ResourceLocation.tryParse(id) != null;
    }

    private static boolean isValidColor(Object obj) {
        return obj instanceof String color && parseColor(color) >= 0;
    }

    /**
     * Parses {@code #RRGGBB} (the leading {@code #} is optional) down to a packed RGB int.
     *
     * @return the colour packed as {@code 0xRRGGBB}, or {@code -1} when the string isn't a valid colour
     */
    private static int parseColor(String color) {
        // Only one leading '#' is stripped; "##101018" leaves seven characters and fails the
        // length check.
        String hex = color.startsWith("#") ? color.substring(1) : color;
        // Exactly six hex digits are required, which also keeps the result within 0..0xFFFFFF, so
        // it is never negative; parseInt would take a leading sign such as "+10101", so the first
        // character must be a hex digit too.
        if (hex.length() != 6 || Character.digit(hex.charAt(0), 16) < 0) {
            return -1;
        }
        try {
            return Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
