// Stand-in for Minecraft's ArmorMaterial (class_1741), a record in 1.21.1: defense per armor type,
// enchantability, equip sound, repair ingredient, texture layers, toughness and knockback resistance.
package net.minecraft;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public record class_1741(
        Map<class_1738.class_8051, Integer> comp_2299,
        int comp_2300,
        class_6880<class_3414> comp_2301,
        Supplier<class_1856> comp_2302,
        List<class_1741.class_9196> comp_2303,
        float comp_2304,
        float comp_2305) {
    // Stand-in for ArmorMaterial.Layer (class_1741.class_9196): the texture layer named by an id.
    public static final class class_9196 {
        private final class_2960 id;

        public class_9196(class_2960 id) {
            this.id = id;
        }
    }
}
