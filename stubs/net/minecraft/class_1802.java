// Stand-in for Minecraft's Items (class_1802): the item registry, made on demand by name.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1802 {
    private static final Map<String, class_1792> BY_NAME = new HashMap<>();
    public static final class_1792 field_8162 = get("air");
    public static final class_1792 field_8288 = get("totem_of_undying");
    public static final class_1792 field_8639 = get("firework_rocket");
    public static final class_1792 field_8894 = get("blaze_rod");

    public static class_1792 get(String name) { return BY_NAME.computeIfAbsent(name, class_1792::new); }
}
