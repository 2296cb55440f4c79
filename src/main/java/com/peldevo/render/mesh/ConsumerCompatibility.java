/*
 * Decides by reflection whether a vertex consumer class leaves VertexConsumer's default
 * matrix-taking position and normal methods unoverridden, and caches the answer per class so the
 * scan runs once per concrete type.
 */
package com.peldevo.render.mesh;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Matrix3f;
import com.mojang.math.Matrix4f;

import java.lang.reflect.Method;

public final class ConsumerCompatibility {
    // A consumer is compatible only if it keeps the default matrix-based vertex and normal methods.
    private static final ClassValue<Boolean> COMPATIBLE = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            boolean position = false;
            boolean normal = false;
            try {
                // Only public methods shaped (matrix, float, float, float) matter; getMethods also
                // lists inherited interface defaults, whose declaring class stays VertexConsumer
                // unless the class overrides them.
                for (Method method : type.getMethods()) {
                    Class<?>[] parameters = method.getParameterTypes();
                    if (parameters.length != 4 || parameters[1] != float.class
                        || parameters[2] != float.class || parameters[3] != float.class) continue;
                    if (parameters[0] == Matrix4f.class) {
                        if (method.getDeclaringClass() != VertexConsumer.class) return false;
                        position = true;
                    } else if (parameters[0] == Matrix3f.class) {
                        if (method.getDeclaringClass() != VertexConsumer.class) return false;
                        normal = true;
                    }
                }
            } catch (RuntimeException ignored) {
                return false;
            }
            // Both overloads must be present; a class that overrides either one was already
            // rejected inside the loop.
            return position && normal;
        }
    };
    private ConsumerCompatibility() {}
    public static boolean supports(VertexConsumer consumer) { return COMPATIBLE.get(consumer.getClass()); }
}
