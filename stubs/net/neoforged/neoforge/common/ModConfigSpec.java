// Stand-in for NeoForge's config spec, its TOML file handled by night-config.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class ModConfigSpec {
    static {
        // Entries keep their definition order, so the file does too.
        Config.setInsertionOrderPreserved(true);
    }

    private final ConfigSpec spec = new ConfigSpec();
    private final Map<String, String> comments = new LinkedHashMap<>();
    private CommentedFileConfig config;

    public void load(Path file) throws IOException {
        Files.createDirectories(file.getParent());
        CommentedFileConfig read = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        read.load();
        spec.correct(read);
        comments.forEach(read::setComment);
        read.save();
        config = read;
    }

    public static class Builder {
        private final ModConfigSpec built = new ModConfigSpec();
        private String comment;

        public Builder comment(String... lines) {
            comment = String.join("\n", lines);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            built.spec.define(path, defaultValue);
            return new BooleanValue(built, commented(path));
        }

        public <T> ConfigValue<T> define(String path, T defaultValue, Predicate<Object> validator) {
            built.spec.define(path, defaultValue, validator);
            return new ConfigValue<>(built, commented(path));
        }

        /**
         * newElement is ignored here; NeoForge uses it for entries added in its config screen.
         */
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String path, List<? extends T> defaultValue,
                Supplier<T> newElement, Predicate<Object> elementValidator) {
            built.spec.defineList(path, defaultValue, elementValidator);
            return new ConfigValue<>(built, commented(path));
        }

        public ModConfigSpec build() { return built; }

        private String commented(String path) {
            built.comments.put(path, comment);
            comment = null;
            return path;
        }
    }

    public static class ConfigValue<T> {
        private final ModConfigSpec spec;
        private final String path;

        ConfigValue(ModConfigSpec spec, String path) {
            this.spec = spec;
            this.path = path;
        }

        /**
         * Reads the file config on each call; NeoForge's ConfigValue caches the value until reload
         * and throws IllegalStateException if read before the config loads.
         */
        public T get() { return spec.config.get(path); }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ModConfigSpec spec, String path) { super(spec, path); }
    }
}
