// Stand-in for Minecraft's Text (class_2561): literal or translated text.
package net.minecraft;

public interface class_2561 {
    class_2583 method_10866();

    /** The text as shown, translated. */
    String method_10851();

    static class_5250 method_43470(String literal) { return new class_5250(literal, null); }
    static class_5250 method_43471(String key) { return new class_5250(null, key); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }
}
