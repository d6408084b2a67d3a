package com.example.pinata;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

import standin.Loader;

/**
 * Boots the stand-in loader's Mixin before test discovery loads any game class, with a fresh game
 * directory so the mod's first run writes its config there.
 */
public class BootListener implements LauncherSessionListener {
    /**
     * Runs when the launcher session opens, before test classes are discovered and loaded.
     */
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // Set before Loader.boot() so the boot uses this empty directory, not one left by an
            // earlier run.
            System.setProperty("standin.gameDir", Files.createTempDirectory("pinata-game").toString());
        } catch (IOException e) {
            // The listener method cannot throw IOException, so it is rethrown unchecked.
            throw new UncheckedIOException(e);
        }
        Loader.boot();
    }
}
