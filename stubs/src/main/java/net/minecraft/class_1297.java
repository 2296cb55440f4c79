// Stand-in for Minecraft's Entity (class_1297): position, age, size, sprinting, NBT save/load and item drops.
package net.minecraft;

public class class_1297 {
    private final class_1937 world;
    private double x;
    private double y;
    private double z;
    private boolean sprinting;
    protected float height = 1.8F;
    public int field_6012;
    protected final class_5819 field_5974 = class_5819.method_43047();

    public class_1297(class_1937 world) { this.world = world; }

    public class_1937 method_37908() { return world; }

    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_17682() { return height; }
    /**
     * Eye height is 0.9 of the height here; Minecraft's default dimensions use 0.85.
     */
    public double method_23320() { return y + height * 0.9F; }

    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }

    public boolean method_5624() { return sprinting; }
    public void method_5728(boolean sprinting) { this.sprinting = sprinting; }

    public class_5819 method_59922() { return field_5974; }

    /** tick */
    public void method_5773() { field_6012++; }

    /** writeNbt (saveWithoutId) */
    public class_2487 method_5647(class_2487 nbt) {
        // Only X, Y and Z doubles are saved; Minecraft writes position as a "Pos" list, plus
        // motion, rotation and UUID.
        nbt.method_10549("X", x);
        nbt.method_10549("Y", y);
        nbt.method_10549("Z", z);
        return nbt;
    }

    /** readNbt (load) */
    public void method_5651(class_2487 nbt) {
        method_5814(nbt.method_10574("X"), nbt.method_10574("Y"), nbt.method_10574("Z"));
    }

    /** dropStack (spawnAtLocation): an item entity at this entity's feet, or null for nothing or on a client. */
    public class_1542 method_5699(class_1799 stack, float yOffset) {
        if (stack.method_7960() || world.field_9236) return null;
        class_1542 item = new class_1542(world, x, y + yOffset, z, stack);
        world.method_8649(item);
        return item;
    }

    public class_2168 method_5671() {
        return new class_2168(world instanceof class_3218 server ? server.method_8503() : null, this, text -> {});
    }
}
