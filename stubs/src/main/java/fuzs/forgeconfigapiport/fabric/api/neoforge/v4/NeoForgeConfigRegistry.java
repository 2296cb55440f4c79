// Stand-in for the Forge Config API Port's NeoForge config registry on Fabric: registering a spec
// loads <config dir>/<fileName> as TOML (night-config), corrects missing or out-of-range values,
// writes the file back when anything was corrected (so a first start writes the defaults) and binds
// the spec's values to what was loaded.
package fuzs.forgeconfigapiport.fabric.api.neoforge.v4;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public interface NeoForgeConfigRegistry {
    NeoForgeConfigRegistry INSTANCE = NeoForgeConfigRegistry::load;

    ModConfig register(String modId, ModConfig.Type type, IConfigSpec spec, String fileName);

    private static ModConfig load(String modId, ModConfig.Type type, IConfigSpec spec, String fileName) {
        Path file = FabricLoader.getInstance().getConfigDir().resolve(fileName);
        try {
            Files.createDirectories(file.getParent());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build()) {
            config.load();
            if (spec.correct(config)) {
                config.save();
            }
            spec.acceptConfig(config);
        }
        return new ModConfig(type, fileName);
    }
}
