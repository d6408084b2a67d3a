// Stand-in for Minecraft's TextColor (class_5251): an RGB colour, equal by value.
package net.minecraft;

import java.util.List;

public record class_5251(int rgb) {
    private static final List<String> NAMES = List.of("black", "dark_blue", "dark_green", "dark_aqua", "dark_red",
            "dark_purple", "gold", "gray", "dark_gray", "blue", "green", "aqua", "red", "light_purple", "yellow", "white");
    private static final int[] RGB = {0x000000, 0x0000AA, 0x00AA00, 0x00AAAA, 0xAA0000, 0xAA00AA, 0xFFAA00, 0xAAAAAA,
            0x555555, 0x5555FF, 0x55FF55, 0x55FFFF, 0xFF5555, 0xFF55FF, 0xFFFF55, 0xFFFFFF};

    /** A formatting colour name (red, dark_blue...) or #rrggbb. */
    public static class_5251 parse(String name) {
        int i = NAMES.indexOf(name);
        return new class_5251(i >= 0 ? RGB[i] : Integer.parseInt(name.substring(1), 16));
    }
}
