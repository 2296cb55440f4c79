/*
 * Checks that every mixin listed in the two mixin configs was merged into its target class. It
 * boots the test host, gathers the class names under "mixins" and "client" in each config, and
 * reads each mixin's first @Mixin target from its class file. It then loads that target and
 * collects the mixin names found in the MixinMerged annotations on its declared methods. Equal
 * sets mean each listed mixin left at least one merged method in its target.
 */
package com.belvevik.bertsarmor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.fabricmc.loader.impl.Host;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class BootTest {
    /** Every mixin listed in the mod's configs has merged handlers into its target. */
    @Test
    void bootAppliesEveryMixin() throws Exception {
        // The host has to be booted before any target loads, or the targets are not transformed.
        Host.boot();
        Set<String> listed = new TreeSet<>();
        Set<String> applied = new TreeSet<>();
        for (String config : new String[]{"bertsarmor.mixins.json", "bertgpu.mixins.json"}) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(
                    getClass().getResourceAsStream("/" + config), StandardCharsets.UTF_8)).getAsJsonObject();
            for (String side : new String[]{"mixins", "client"}) {
                // A config may have no array for a given side.
                if (!json.has(side)) continue;
                for (JsonElement name : json.getAsJsonArray(side)) {
                    // Full name built from the config's package field, matching what
                    // MixinMerged.mixin() reports.
                    String mixin = json.get("package").getAsString() + "." + name.getAsString();
                    listed.add(mixin);
                    for (Method method : target(mixin).getDeclaredMethods()) {
                        MixinMerged merged = method.getAnnotation(MixinMerged.class);
                        if (merged != null) applied.add(merged.mixin());
                    }
                }
            }
        }
        // Sorted sets make a failure show the missing names in order.
        assertEquals(listed, applied);
    }

    /** The @Mixin target, read from the class file: mixin classes may not be loaded directly. */
    private static Class<?> target(String mixin) throws Exception {
        // Only the class bytes are read here, so the mixin class itself is never loaded.
        ClassNode node = new ClassNode();
        new ClassReader(BootTest.class.getResourceAsStream("/" + mixin.replace('.', '/') + ".class")).accept(node, 0);
        // @Mixin is not visible at runtime, so it is found among the invisible annotations; the
        // first one is taken.
        AnnotationNode annotation = node.invisibleAnnotations.get(0);
        // ASM stores an annotation's values as a flat list of name and value pairs, so the value
        // follows its "value" key.
        List<?> targets = (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1);
        // Only the first target is checked. Class.forName loads it, which applies the mixins to
        // it.
        return Class.forName(((Type) targets.get(0)).getClassName());
    }
}
