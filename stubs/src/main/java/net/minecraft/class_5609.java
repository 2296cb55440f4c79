// Stand-in for Minecraft's ModelData (class_5609): the named parts of a model with their pivots.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5609 {
    final Map<String, float[]> pivots = new LinkedHashMap<>();

    void add(String name, float x, float y, float z) {
        pivots.put(name, new float[] {x, y, z});
    }
}
