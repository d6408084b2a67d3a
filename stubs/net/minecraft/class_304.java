// Stand-in for Minecraft's KeyBinding (class_304): counts presses until they are read.
package net.minecraft;

public class class_304 {
    private final String translationKey, category;
    private final int code;
    private int timesPressed;

    /**
     * Ignores the key type; Minecraft's KeyBinding constructor also registers itself in its static
     * key maps.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void press() { timesPressed++; }
    public int code() { return code; }

    @Override
    public String toString() {
        return class_2561.method_43471(category).method_10851() + " / " + class_2561.method_43471(translationKey).method_10851()
                + " = " + (char) code;
    }
}
