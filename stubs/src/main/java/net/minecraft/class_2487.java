// Stand-in for Minecraft's NbtCompound (class_2487): a map of names to typed NBT values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    @Override public byte method_10711() { return 10; }

    @Override public class_2487 method_10707() { return method_10553(); }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        entries.forEach((key, value) -> copy.entries.put(key, value.method_10707()));
        return copy;
    }

    public class_2520 method_10566(String key, class_2520 value) { return entries.put(key, value); }
    public void method_10569(String key, int value) { entries.put(key, new class_2497(value)); }
    public void method_10549(String key, double value) { entries.put(key, new class_2489(value)); }
    public void method_10582(String key, String value) { entries.put(key, new class_2519(value)); }
    public void method_10556(String key, boolean value) { entries.put(key, new class_2481((byte) (value ? 1 : 0))); }

    public boolean method_10545(String key) { return entries.containsKey(key); }
    public void method_10551(String key) { entries.remove(key); }
    public boolean method_33133() { return entries.isEmpty(); }

    public boolean method_10573(String key, int type) {
        class_2520 value = entries.get(key);
        if (value == null) return false;
        byte actual = value.method_10711();
        return actual == type || type == 99 && actual >= 1 && actual <= 6;
    }

    private Number number(String key) {
        class_2520 value = entries.get(key);
        // Doubles are cut toward zero here (-1.5 gives -1), whereas the game's double tag floors
        // them (-1.5 gives -2).
        return value instanceof class_2497 i ? i.value() : value instanceof class_2489 d ? d.value()
                : value instanceof class_2481 b ? b.value() : 0;
    }

    public int method_10550(String key) { return number(key).intValue(); }
    public double method_10574(String key) { return number(key).doubleValue(); }
    public boolean method_10577(String key) { return number(key).byteValue() != 0; }
    public String method_10558(String key) { return entries.get(key) instanceof class_2519 s ? s.value() : ""; }
    public class_2487 method_10562(String key) { return entries.get(key) instanceof class_2487 c ? c : new class_2487(); }

    @Override public boolean equals(Object o) { return o instanceof class_2487 other && entries.equals(other.entries); }
    @Override public int hashCode() { return entries.hashCode(); }
    /**
     * Prints Java map text, not the SNBT text the game's compound prints.
     */
    @Override public String toString() { return entries.toString(); }
}
