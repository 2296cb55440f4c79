// Stand-in for Minecraft's ItemStack (class_1799): item, count, damage and components; parsed from NBT
// through the item registry.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public final class class_1799 implements class_9322 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    private int count;
    private int damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1935 item) { this(item, 1); }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    /** parse: an item stack from a compound with "id" and "count"; empty Optional for an unknown id. */
    public static Optional<class_1799> method_57360(class_7225.class_7874 registries, class_2520 nbt) {
        if (!(nbt instanceof class_2487 tag)) return Optional.empty();
        class_2960 id = class_2960.method_12829(tag.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) return Optional.empty();
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id), tag.method_10545("count") ? tag.method_10550("count") : 1);
        // Only the custom_data and damage components are read below; Minecraft's codec decodes
        // every component in the tag.
        class_2487 components = tag.method_10562("components");
        if (components.method_10545("minecraft:custom_data")) {
            stack.method_57379(class_9334.field_49628, class_9279.method_57456(components.method_10562("minecraft:custom_data")));
        }
        if (components.method_10545("minecraft:damage")) stack.method_7974(components.method_10550("minecraft:damage"));
        return Optional.of(stack);
    }

    /** parseOptional: the empty stack when the id is blank or unknown. */
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        return nbt.method_10558("id").isEmpty() ? field_8037 : method_57360(registries, nbt).orElse(field_8037);
    }

    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }

    public boolean method_7960() { return item == null || item == class_1802.field_8162 || count <= 0; }

    public int method_7947() { return method_7960() ? 0 : count; }

    public void method_7934(int amount) { count -= amount; }

    public int method_7936() { return method_7960() ? 0 : item.method_7841(); }

    public boolean method_7963() { return method_7936() > 0; }

    public boolean method_7986() { return method_7963() && damage > 0; }

    public int method_7919() { return damage; }

    /**
     * Only floored at 0 here; Minecraft clamps damage to the range 0 to the max damage.
     */
    public void method_7974(int damage) { this.damage = Math.max(0, damage); }

    public class_2561 method_7964() { return method_7909().method_7864(this); }

    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T method_57825(class_9331<? extends T> type, T fallback) { return (T) components.getOrDefault(type, fallback); }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public class_1271<class_1799> method_7913(class_1937 world, class_1657 user, class_1268 hand) {
        return method_7909().method_7836(world, user, hand);
    }

    public class_1799 method_7910(class_1937 world, class_1309 user) { return method_7909().method_7861(this, world, user); }

    public void method_7949(class_1937 world, class_1309 user, int remainingUseTicks) {
        method_7909().method_7852(world, user, this, remainingUseTicks);
    }

    public void method_7930(class_1937 world, class_1309 user, int remainingUseTicks) {
        method_7909().method_7840(this, world, user, remainingUseTicks);
    }

    public int method_7935(class_1309 user) { return method_7909().method_7881(this, user); }

    @Override public String toString() { return method_7947() + " " + class_7923.field_41178.method_10221(method_7909()); }
}
