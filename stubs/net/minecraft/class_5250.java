// Stand-in for Minecraft's MutableText (class_5250): text with appended siblings and a style.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_5250 implements class_2561 {
    /** The loaded language: translation key to format string, filled from the lang files. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String literal, key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.field_24360;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) { return method_10852(class_2561.method_43470(text)); }

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    @Override public class_2583 method_10866() { return style; }

    @Override
    public String method_10851() {
        StringBuilder out = new StringBuilder();
        if (literal != null) out.append(literal);
        else {
            Object[] shown = args.clone();
            for (int i = 0; i < shown.length; i++) if (shown[i] instanceof class_2561 t) shown[i] = t.method_10851();
            // Java's String.format, so a missing argument throws here; Minecraft's translatable
            // text accepts only %s forms and falls back to the key.
            out.append(String.format(LANGUAGE.getOrDefault(key, key), shown));
        }
        for (class_2561 sibling : siblings) out.append(sibling.method_10851());
        return out.toString();
    }
}
