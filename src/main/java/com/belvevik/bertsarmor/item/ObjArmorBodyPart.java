/*
 * Names the model parts that armor pieces attach to, each with a fixed x/y/z offset. getPart maps
 * a constant to a part of the given model. Both skirt constants resolve to the same part as BODY
 * and are told apart only by isSkirt and their own offsets.
 */
package com.belvevik.bertsarmor.item;

import net.minecraft.class_1309;
import net.minecraft.class_572;
import net.minecraft.class_630;

public enum ObjArmorBodyPart {
    HEAD(0.0F, 0.0F, 0.0F),
    BODY(0.0F, 0.0F, 0.0F),
    /**
     * The arms mirror each other at x = ±0.3125 and share y = -0.125. The legs mirror at ±0.11875
     * and share y = -0.75 with the skirts. Every z offset is 0.
     */
    LEFT_ARM(-0.3125F, -0.125F, 0.0F),
    RIGHT_ARM(0.3125F, -0.125F, 0.0F),
    LEFT_LEG(-0.11875F, -0.75F, 0.0F),
    RIGHT_LEG(0.11875F, -0.75F, 0.0F),
    SKIRT_FRONT(0.0F, -0.75F, 0.0F),
    SKIRT_REAR(0.0F, -0.75F, 0.0F);

    private final float offsetX;
    private final float offsetY;
    private final float offsetZ;

    ObjArmorBodyPart(float offsetX, float offsetY, float offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public class_630 getPart(class_572<? extends class_1309> model) {
        return switch (this) {
            case HEAD -> model.field_3398;
            case BODY -> model.field_3391;
            case LEFT_ARM -> model.field_27433;
            case RIGHT_ARM -> model.field_3401;
            case LEFT_LEG -> model.field_3397;
            case RIGHT_LEG -> model.field_3392;
            case SKIRT_FRONT, SKIRT_REAR -> model.field_3391;
        };
    }

    public boolean isSkirt() {
        return this == SKIRT_FRONT || this == SKIRT_REAR;
    }

    public float offsetX() {
        return offsetX;
    }

    public float offsetY() {
        return offsetY;
    }

    public float offsetZ() {
        return offsetZ;
    }
}
