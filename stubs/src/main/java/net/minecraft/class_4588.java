// Stand-in for Minecraft's VertexConsumer (class_4588): six abstract element setters; the default
// methods forward to them, the matrix and pose variants transforming first.
package net.minecraft;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface class_4588 {
    /** vertex / addVertex */
    class_4588 method_22912(float x, float y, float z);

    /** color / setColor */
    class_4588 method_1336(int red, int green, int blue, int alpha);

    /** texture / setUv */
    class_4588 method_22913(float u, float v);

    /** overlay / setUv1 */
    class_4588 method_60796(int u, int v);

    /** light / setUv2 */
    class_4588 method_22921(int u, int v);

    /** normal / setNormal */
    class_4588 method_22914(float x, float y, float z);

    default class_4588 method_22915(float red, float green, float blue, float alpha) {
        return method_1336((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default class_4588 method_22922(int overlay) {
        return method_60796(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
    }

    default class_4588 method_60803(int light) {
        return method_22921(light & 0xFFFF, light >> 16 & 0xFFFF);
    }

    /** vertex(matrix, x, y, z): the position moved by the matrix. */
    default class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f position = matrix.transformPosition(x, y, z, new Vector3f());
        return method_22912(position.x(), position.y(), position.z());
    }

    /** normal(pose, x, y, z): the normal turned by the pose's normal matrix. */
    default class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) {
        Vector3f normal = pose.method_23762().transform(x, y, z, new Vector3f());
        return method_22914(normal.x(), normal.y(), normal.z());
    }
}
