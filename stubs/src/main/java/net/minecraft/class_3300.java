// Stand-in for Minecraft's ResourceManager (class_3300).
package net.minecraft;

import java.util.Optional;

@FunctionalInterface
public interface class_3300 {
    /** getResource */
    Optional<class_3298> method_14486(class_2960 id);
}
