// Stand-in for Minecraft's ModelPart (class_630): a pivot and rotation with named children (no
// cuboids).
package net.minecraft;

import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;

public class class_630 {
    /** pivotX, pivotY, pivotZ (sixteenths of a block) */
    public float field_3657, field_3656, field_3655;
    /** pitch, yaw, roll */
    public float field_3654, field_3675, field_3674;
    private final Map<String, class_630> children;

    public class_630(Map<String, class_630> children) {
        this.children = children;
    }

    /** getChild */
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    /** rotate: moves to the pivot, then rolls, yaws and pitches. */
    public void method_22703(class_4587 matrices) {
        matrices.method_46416(field_3657 / 16.0F, field_3656 / 16.0F, field_3655 / 16.0F);
        if (field_3654 != 0.0F || field_3675 != 0.0F || field_3674 != 0.0F) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
    }

    /** copyTransform */
    public void method_17138(class_630 other) {
        field_3657 = other.field_3657; field_3656 = other.field_3656; field_3655 = other.field_3655;
        field_3654 = other.field_3654; field_3675 = other.field_3675; field_3674 = other.field_3674;
    }
}
