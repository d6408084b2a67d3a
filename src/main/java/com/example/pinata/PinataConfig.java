/*
 * Persists PinataClient's settings as pretty-printed JSON in pinata.json inside Fabric's config
 * directory. An instance only carries values between the file and PinataClient's static fields.
 * load parses the file into a fresh instance and copies its fields into those statics, clamping
 * the numeric ones. save copies the statics into a new instance and writes it out. If the file
 * does not exist, load writes the current statics so the next run finds one. Read and write errors
 * are printed and otherwise ignored, so PinataClient keeps whatever values it already had.
 */
package com.example.pinata;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class PinataConfig {

    /**
     * Shared by load and save; pretty printing keeps the file editable by hand.
     */
    private static final Gson GSON =
            new GsonBuilder().setPrettyPrinting().create();

    /**
     * Resolved once, when the class is first used, from FabricLoader's config directory.
     */
    private static final File CONFIG_FILE =
            new File(FabricLoader.getInstance().getConfigDir().toFile(), "pinata.json");

    /**
     * Field names are the JSON keys. Gson builds the instance through the implicit no-arg
     * constructor, so a key missing from the file keeps the initialiser value shown here. A
     * renamed field therefore silently falls back to its default when reading an older file.
     */
    public boolean dropArmor             = true;
    public boolean scatterOnDeath        = true;
    public boolean keepFireworksAndBlaze = true;
    public boolean dropOffhand           = true;
    public boolean rotateCamera          = true;
    public boolean throwUpwards          = false;
    public boolean dropWhenLastPlayer    = true;
    public boolean dropWhenSameTeamColor = true;
    public boolean fireOnDrop            = true;
    public int     fireDurationSeconds   = 13;
    public boolean antiCheatMode         = false;
    public boolean enchantGlint          = true;
    public boolean hoverEnabled          = true;
    public float   hoverHeight           = 2.0f;
    public float   hoverRadius           = 1.3f;
    public boolean hoverInPlace          = true;
    public boolean orbitEnabled          = true;
    public float   orbitSpeed            = 27.0f;
    public int     orbitCount            = 2;
    public int     maxPerRing            = 18;
    public boolean orbitDifferentHeight  = true;
    public boolean orbitDifferentRadius  = true;
    /**
     * One entry per orbit ring, five in all, matching the upper clamp of orbitCount. load accepts
     * these arrays only at exactly that length.
     */
    public float[] orbitRadius           = new float[]{1.5f, 1.5f, 5.0f, 6.0f, 7.0f};
    public float[] orbitHeight           = new float[]{1.6f, 1.6f, 2.0f, 2.5f, 3.0f};
    public boolean lockHeight            = true;
    public boolean lockHorizontal        = true;
    public boolean illusionModeEnabled   = false;

    public static void load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader r = new FileReader(CONFIG_FILE)) {
                // Gson returns null for an empty file, which the null check below treats as
                // "change nothing".
                PinataConfig c = GSON.fromJson(r, PinataConfig.class);
                if (c != null) {
                    PinataClient.dropArmorEnabled        = c.dropArmor;
                    PinataClient.scatterOnDeathEnabled   = c.scatterOnDeath;
                    PinataClient.keepFireworksAndBlaze   = c.keepFireworksAndBlaze;
                    PinataClient.dropOffhand             = c.dropOffhand;
                    PinataClient.rotateCamera            = c.rotateCamera;
                    PinataClient.throwUpwards            = c.throwUpwards;
                    PinataClient.dropWhenLastPlayer      = c.dropWhenLastPlayer;
                    PinataClient.dropWhenSameTeamColor   = c.dropWhenSameTeamColor;
                    PinataClient.fireOnDrop              = c.fireOnDrop;
                    // Out-of-range stored values are pulled to the nearest bound: 300 becomes 180
                    // and -5 becomes 0. These ranges match the slider mappings in
                    // PinataConfigScreen.
                    PinataClient.fireDurationSeconds     = clamp(c.fireDurationSeconds, 0, 180);
                    PinataClient.antiCheatMode           = c.antiCheatMode;
                    PinataClient.enchantGlintEnabled     = c.enchantGlint;
                    PinataClient.hoverEnabled            = c.hoverEnabled;
                    PinataClient.hoverHeight             = clampF(c.hoverHeight, 0.1f, 5.0f);
                    PinataClient.hoverRadius             = clampF(c.hoverRadius, 1.0f, 10.0f);
                    PinataClient.hoverInPlace            = c.hoverInPlace;
                    PinataClient.orbitEnabled            = c.orbitEnabled;
                    PinataClient.orbitSpeed              = clampF(c.orbitSpeed, 10.0f, 360.0f);
                    PinataClient.orbitCount              = clamp(c.orbitCount, 1, 5);
                    PinataClient.maxPerRing              = clamp(c.maxPerRing, 1, 100);
                    PinataClient.orbitDifferentHeight    = c.orbitDifferentHeight;
                    PinataClient.orbitDifferentRadius    = c.orbitDifferentRadius;
                    // A missing array, or one of any other length, is skipped entirely and
                    // PinataClient keeps its current rings. Elements are written in place, so
                    // PinataClient.orbitRadius and orbitHeight must already hold at least five
                    // entries.
                    if (c.orbitRadius != null && c.orbitRadius.length == 5)
                        for (int i = 0; i < 5; i++)
                            PinataClient.orbitRadius[i] = clampF(c.orbitRadius[i], 1.0f, 10.0f);
                    if (c.orbitHeight != null && c.orbitHeight.length == 5)
                        for (int i = 0; i < 5; i++)
                            PinataClient.orbitHeight[i] = clampF(c.orbitHeight[i], 0.1f, 5.0f);
                    PinataClient.lockHeight              = c.lockHeight;
                    PinataClient.lockHorizontal          = c.lockHorizontal;
                    PinataClient.illusionModeEnabled     = c.illusionModeEnabled;
                }
            } catch (Exception e) {
                // Malformed JSON throws inside fromJson, before any field is copied, so a bad file
                // leaves every PinataClient value untouched.
                e.printStackTrace();
            }
        } else {
            // No file yet: write the current in-memory values so the defaults become visible on
            // disk.
            save();
        }
    }

    /**
     * Snapshots every PinataClient setting without clamping and overwrites the whole file.
     * PinataConfigScreen calls this after each individual change.
     */
    public static void save() {
        PinataConfig c = new PinataConfig();
        c.dropArmor             = PinataClient.dropArmorEnabled;
        c.scatterOnDeath        = PinataClient.scatterOnDeathEnabled;
        c.keepFireworksAndBlaze = PinataClient.keepFireworksAndBlaze;
        c.dropOffhand           = PinataClient.dropOffhand;
        c.rotateCamera          = PinataClient.rotateCamera;
        c.throwUpwards          = PinataClient.throwUpwards;
        c.dropWhenLastPlayer    = PinataClient.dropWhenLastPlayer;
        c.dropWhenSameTeamColor = PinataClient.dropWhenSameTeamColor;
        c.fireOnDrop            = PinataClient.fireOnDrop;
        c.fireDurationSeconds   = PinataClient.fireDurationSeconds;
        c.antiCheatMode         = PinataClient.antiCheatMode;
        c.enchantGlint          = PinataClient.enchantGlintEnabled;
        c.hoverEnabled          = PinataClient.hoverEnabled;
        c.hoverHeight           = PinataClient.hoverHeight;
        c.hoverRadius           = PinataClient.hoverRadius;
        c.hoverInPlace          = PinataClient.hoverInPlace;
        c.orbitEnabled          = PinataClient.orbitEnabled;
        c.orbitSpeed            = PinataClient.orbitSpeed;
        c.orbitCount            = PinataClient.orbitCount;
        c.maxPerRing            = PinataClient.maxPerRing;
        c.orbitDifferentHeight  = PinataClient.orbitDifferentHeight;
        c.orbitDifferentRadius  = PinataClient.orbitDifferentRadius;
        // Cloned so the instance being serialised does not share its arrays with PinataClient.
        c.orbitRadius           = PinataClient.orbitRadius.clone();
        c.orbitHeight           = PinataClient.orbitHeight.clone();
        c.lockHeight            = PinataClient.lockHeight;
        c.lockHorizontal        = PinataClient.lockHorizontal;
        c.illusionModeEnabled   = PinataClient.illusionModeEnabled;

        // If the write fails, for example because the config directory is missing, the error is
        // only printed.
        try (FileWriter w = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(c, w);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Math.min caps v at max, then Math.max lifts the result to min. For example, clamp(7, 1, 5)
     * gives min(5, 7) = 5, then max(1, 5) = 5. clampF does the same for floats.
     */
    private static int   clamp(int v, int min, int max)       { return Math.max(min, Math.min(max, v)); }
    private static float clampF(float v, float min, float max){ return Math.max(min, Math.min(max, v)); }
}
