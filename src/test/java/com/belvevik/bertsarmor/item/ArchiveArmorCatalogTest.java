/*
 * Checks that each kind of malformed archive armor catalog makes ArchiveArmorCatalog fail its
 * static initialization with a specific message. Each case writes its JSON into a temporary
 * folder. It then initializes the class through a new class loader that defines the item package
 * itself and looks in that folder first. The class in the test's own loader is therefore never
 * initialized here, and the broken file is found ahead of the bundled one.
 */
package com.belvevik.bertsarmor.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ArchiveArmorCatalogTest {
    @TempDir
    Path dir;

    /** Each broken catalog is read by a fresh copy of ArchiveArmorCatalog that finds it first. */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "2|a:1:HEAD|unsupported archive armor catalog schema",
            "1|a:1:HEAD;a:1:HEAD|invalid or duplicate archive armor ID a",
            "1|a:5:HEAD|a has invalid armor_class",
            "1|a:1:NECK|a has invalid body_part",
            "1|a:1:|a has no render pieces"})
    void brokenCatalogStopsLoading(int schema, String entries, String message) throws Exception {
        // Each entry "id:class:part" becomes a HELMET entry. Splitting with -1 keeps a trailing
        // empty field, so "a:1:" gives three fields, and its empty part produces an empty pieces
        // array.
        String list = Arrays.stream(entries.split(";")).map(entry -> entry.split(":", -1))
                .map(f -> "{'id':'" + f[0] + "','item_type':'HELMET','armor_class':" + f[1] + ",'pieces':["
                        + (f[2].isEmpty() ? "" : "{'body_part':'" + f[2] + "','piece_name':'head'}") + "]}")
                .collect(Collectors.joining(","));
        Path file = dir.resolve("data/bertsarmor/archive_armor_catalog.json");
        Files.createDirectories(file.getParent());
        // The JSON is written with single quotes for readability, and they become double quotes
        // here.
        Files.writeString(file, ("{'schema_version':" + schema + ",'entries':[" + list + "]}").replace('\'', '"'));
        // The location of the compiled mod classes, so the new loader can define them itself.
        URL classes = ArchiveArmorCatalog.class.getProtectionDomain().getCodeSource().getLocation();
        try (URLClassLoader loader = new URLClassLoader(new URL[] {dir.toUri().toURL(), classes},
                ArchiveArmorCatalogTest.class.getClassLoader()) {
            @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Classes in the item package are defined by this loader instead of being
                // delegated to the parent; every other class comes from the parent.
                if (!name.startsWith("com.belvevik.bertsarmor.item.")) return super.loadClass(name, resolve);
                // Holds the per-name lock, so this loader defines each class at most once.
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    return loaded != null ? loaded : findClass(name);
                }
            }

            @Override public URL getResource(String name) {
                // Looks in its own URLs first, so the temporary catalog shadows the bundled
                // resource of the same name.
                URL own = findResource(name);
                return own != null ? own : super.getResource(name);
            }
        }) {
            // Initializing the class parses the catalog, and the error it throws wraps the cause
            // whose message is compared.
            ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class,
                    () -> Class.forName(ArchiveArmorCatalog.class.getName(), true, loader));
            assertEquals(message, error.getCause().getMessage());
        }
    }
}
