// Stand-in for Minecraft's BipedEntityModel (class_572): the humanoid parts and the pose flags an
// armor model copies.
package net.minecraft;

public class class_572<T extends class_1309> extends class_3879 {
    /** ArmPose */
    public enum class_573 { EMPTY }

    /** head, hat, body, rightArm, leftArm, rightLeg, leftLeg */
    public final class_630 field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397;
    /** sneaking, riding, child */
    public boolean field_3400, field_3449, field_3448;
    /** rightArmPose, leftArmPose */
    public class_573 field_3395 = class_573.EMPTY, field_3399 = class_573.EMPTY;

    public class_572(class_630 root) {
        field_3398 = root.method_32086("head");
        field_3394 = root.method_32086("hat");
        field_3391 = root.method_32086("body");
        field_3401 = root.method_32086("right_arm");
        field_27433 = root.method_32086("left_arm");
        field_3392 = root.method_32086("right_leg");
        field_3397 = root.method_32086("left_leg");
    }

    /** getModelData: the parts at their standing pivots, lowered by pivotOffsetY. */
    public static class_5609 method_32011(class_5605 dilation, float pivotOffsetY) {
        class_5609 data = new class_5609();
        data.add("head", 0.0F, pivotOffsetY, 0.0F);
        data.add("hat", 0.0F, pivotOffsetY, 0.0F);
        data.add("body", 0.0F, pivotOffsetY, 0.0F);
        data.add("right_arm", -5.0F, 2.0F + pivotOffsetY, 0.0F);
        data.add("left_arm", 5.0F, 2.0F + pivotOffsetY, 0.0F);
        data.add("right_leg", -1.9F, 12.0F + pivotOffsetY, 0.0F);
        data.add("left_leg", 1.9F, 12.0F + pivotOffsetY, 0.0F);
        return data;
    }

    /** The stand-in's parts carry no cuboids, so the biped itself draws nothing. */
    @Override
    public void method_2828(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {}
}
