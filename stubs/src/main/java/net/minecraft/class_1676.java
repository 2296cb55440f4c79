// Stand-in for Minecraft's ProjectileEntity (class_1676): an entity with an owner.
package net.minecraft;

public class class_1676 extends class_1297 {
    private class_1297 owner;

    public class_1676(class_1937 world) {
        super(world);
        this.height = 0.25F;
    }

    public class_1297 method_24921() { return owner; }

    public void method_7432(class_1297 owner) { this.owner = owner; }
}
