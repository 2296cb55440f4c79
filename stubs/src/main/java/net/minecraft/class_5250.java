// Stand-in for Minecraft's MutableText (class_5250): text content, formattings and appended siblings.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
    private final String key;
    private final String literal;
    private final Object[] args;
    private final List<class_124> formattings = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public String key() { return key; }

    public Object[] args() { return args; }

    public List<class_124> formattings() { return formattings; }

    public class_5250 method_27692(class_124 formatting) { formattings.add(formatting); return this; }

    public class_5250 method_10852(class_2561 sibling) { siblings.add(sibling); return this; }

    /** The text as shown: a translation's %s / %1$s placeholders are filled with the arguments. */
    @Override public String getString() {
        StringBuilder out = new StringBuilder();
        if (literal != null) {
            out.append(literal);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) shown[i] = args[i] instanceof class_2561 t ? t.getString() : args[i];
            String pattern = class_2477.method_10517().method_4679(key);
            try {
                // String.format fills any Java specifier here; the game's translatable text
                // accepts only %s, %n$s and %%, showing the raw translation for others.
                out.append(String.format(pattern, shown));
            } catch (java.util.IllegalFormatException e) {
                out.append(pattern);
            }
        }
        siblings.forEach(s -> out.append(s.getString()));
        return out.toString();
    }

    @Override public String toString() { return getString(); }
}
