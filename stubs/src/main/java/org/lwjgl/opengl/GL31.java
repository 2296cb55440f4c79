// Stand-in for LWJGL's GL31: the instanced draw, recorded in the vertex buffer draw log.
package org.lwjgl.opengl;

import net.minecraft.class_291;

public final class GL31 {
    private GL31() {}

    public static void glDrawElementsInstanced(int mode, int count, int type, long indices, int primcount) {
        class_291.logDraw(primcount);
    }
}
