package com.obnevio.senkosbertmesh;

import java.lang.reflect.Method;

import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

public final class ConsumerCompatibility {
    /**
     * Cached per consumer class. The result is true only when the public Matrix4f position
     * overload and method_60831(pose, float, float, float) both exist and are declared by class_4588
     * itself. If either is overridden, the consumer may depend on those calls, which
     * IndexedArmorMesh bypasses by passing pre-transformed floats.
     */
    private static final ClassValue<Boolean> COMPATIBLE = new ClassValue<>() {
        @Override
        protected Boolean computeValue(Class<?> type) {
            boolean position = false;
            boolean normal = false;
            try {
                for (Method method : type.getMethods()) {
                    Class<?>[] parameters = method.getParameterTypes();
                    if (parameters.length != 4 || parameters[1] != float.class || parameters[2] != float.class
                            || parameters[3] != float.class) {
                        continue;
                    }
                    if (parameters[0] == Matrix4f.class) {
                        if (method.getDeclaringClass() != class_4588.class) return false;
                        position = true;
                    } else if (parameters[0] == class_4587.class_4665.class && method.getName().equals("method_60831")) {
                        if (method.getDeclaringClass() != class_4588.class) return false;
                        normal = true;
                    }
                }
            } catch (RuntimeException exception) {
                // A reflection failure counts as incompatible.
                return false;
            }
            return position && normal;
        }
    };

    private ConsumerCompatibility() {}

    public static boolean supports(class_4588 consumer) {
        return COMPATIBLE.get(consumer.getClass());
    }
}
