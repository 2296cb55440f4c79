// Stand-in for Minecraft's Text (class_2561): literal or translatable text, resolved by the Language.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_5250 method_43471(String key) { return new class_5250(key, null, new Object[0]); }

    static class_5250 method_43469(String key, Object... args) { return new class_5250(key, null, args); }

    static class_5250 method_43470(String text) { return new class_5250(null, text, new Object[0]); }

    static class_5250 method_43473() { return method_43470(""); }
}
