// Stand-in for Minecraft's PlayerListEntry (class_640): one tab-list row.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    /**
     * Public here; PlayerListEntry sets it through setGameMode.
     */
    public class_1934 gameMode;
    public class_2561 displayName;

    public class_640(GameProfile profile, class_1934 gameMode) {
        this.profile = profile;
        this.gameMode = gameMode;
    }

    public GameProfile method_2966() { return profile; }
    public class_1934 method_2958() { return gameMode; }
    public class_2561 method_2971() { return displayName; }
}
