// Stand-in for NeoForge FML's IConfigSpec: a spec that checks and corrects a loaded config, then
// takes it as the source of its values.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.core.CommentedConfig;

public interface IConfigSpec {
    /** Puts the default where a value is missing or invalid; true when anything was changed. */
    boolean correct(CommentedConfig config);

    void acceptConfig(CommentedConfig config);
}
