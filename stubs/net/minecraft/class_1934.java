// Stand-in for Minecraft's GameMode (class_1934).
package net.minecraft;

public enum class_1934 {
    field_9215("survival"), field_9220("creative"), field_9216("adventure"), field_9219("spectator");

    private final String id;

    class_1934(String id) { this.id = id; }

    /**
     * Unknown ids throw here; Minecraft's lookup falls back to survival.
     */
    public static class_1934 byId(String id) {
        for (class_1934 mode : values()) if (mode.id.equals(id)) return mode;
        throw new IllegalArgumentException("no game mode " + id);
    }
}
