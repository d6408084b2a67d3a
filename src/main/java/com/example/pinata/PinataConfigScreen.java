/*
 * Builds a paged settings screen over PinataClient's static fields, with a main menu of two pages
 * and a pro menu of three, selected by the menu and page fields. method_25426 calls method_37067,
 * builds the widgets of the current page, then adds the menu-switch and navigation buttons. Each
 * button that changes menu or page updates those fields and calls method_25426 again. Toggles and
 * sliders write straight into PinataClient and call PinataConfig.save, so each change is persisted
 * immediately. Sliders work on a 0..1 position mapped linearly onto the setting's range.
 */
package com.example.pinata;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

@Environment(EnvType.CLIENT)
public class PinataConfigScreen extends class_437 {

    /**
     * Passed to field_22787.method_1507 by the Done buttons and by method_25419.
     */
    private final class_437 parent;

    /**
     * 0 selects the main menu and 1 the pro menu. page indexes within the chosen menu and stays
     * below MAIN_PAGES or PRO_PAGES.
     */
    private int menu = 0;
    private int page = 0;
    /**
     * These counts must match the case branches in method_25426. A larger count would add a page
     * with only the navigation buttons.
     */
    private static final int MAIN_PAGES = 2;
    private static final int PRO_PAGES  = 3;

    public PinataConfigScreen(class_437 parent) {
        super(class_2561.method_43471("screen.pinata.title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Called before anything is added, on the first build and on every rebuild triggered by
        // the menu or page buttons.
        method_37067();
        if (menu == 0) {
            switch (page) {
                case 0 -> initMainPage1();
                case 1 -> initMainPage2();
            }
        } else {
            switch (page) {
                case 0 -> initProPage1();
                case 1 -> initProPage2();
                case 2 -> initProPage3();
            }
        }
        addMenuSwitchButton();
        addNavButtons();
    }

    private void initMainPage1() {
        // Rows are 22 pixels apart and widgets are 20 high, which leaves a 2-pixel gap between
        // rows.
        int y = startY(); int s = step();
        addToggle("1. option.pinata.fire_on_drop",  y,       () -> PinataClient.fireOnDrop,       v -> PinataClient.fireOnDrop       = v);
        // The slider position is seconds / 180, so 45 s starts at 0.25. Moving to 0.5 applies
        // round(90) = 90 s. The label uses the same formula, so it shows the value that would be
        // applied.
        addSlider(y + s,
                PinataClient.fireDurationSeconds / 180.0,
                (double v) -> { PinataClient.fireDurationSeconds = Math.max(0, Math.min(180, (int) Math.round(v * 180.0))); PinataConfig.save(); },
                (double v) -> class_2561.method_43470("2. ").method_10852(class_2561.method_43469("option.pinata.fire_duration", (int) Math.round(v * 180.0))));
        addToggle("3. option.pinata.enchant_glint", y + s*2, () -> PinataClient.enchantGlintEnabled, v -> PinataClient.enchantGlintEnabled = v);
        addToggle("4. option.pinata.hover_enabled", y + s*3, () -> PinataClient.hoverEnabled,        v -> PinataClient.hoverEnabled        = v);
        addToggle("5. option.pinata.hover_in_place",y + s*4, () -> PinataClient.hoverInPlace,        v -> PinataClient.hoverInPlace        = v);
        // Maps 0..1 onto 0.1..5.0 and rounds to one decimal when applying. A stored 2.0 starts at
        // (2.0 - 0.1) / 4.9 ≈ 0.388.
        addSlider(y + s*5, (PinataClient.hoverHeight - 0.1f) / 4.9f,
                (double v) -> { PinataClient.hoverHeight = round1((float)(0.1 + v * 4.9)); PinataConfig.save(); },
                (double v) -> class_2561.method_43470("6. ").method_10852(class_2561.method_43469("option.pinata.hover_height", fmt(0.1f+(float)v*4.9f))));
        // Maps 0..1 onto 1.0..10.0, so position 0.5 gives round1(5.5) = 5.5.
        addSlider(y + s*6, (PinataClient.hoverRadius - 1.0f) / 9.0f,
                (double v) -> { PinataClient.hoverRadius = round1((float)(1.0 + v * 9.0)); PinataConfig.save(); },
                (double v) -> class_2561.method_43470("7. ").method_10852(class_2561.method_43469("option.pinata.hover_radius", fmt(1.0f+(float)v*9.0f))));
        addToggle("8. option.pinata.orbit_enabled", y + s*7, () -> PinataClient.orbitEnabled,        v -> PinataClient.orbitEnabled        = v);
        // Whole numbers from 10 to 360. Position 0.5 gives 10 + 175 = 185.
        addSlider(y + s*8, (PinataClient.orbitSpeed - 10.0f) / 350.0f,
                (double v) -> { PinataClient.orbitSpeed = Math.round(10.0 + v * 350.0); PinataConfig.save(); },
                (double v) -> class_2561.method_43470("9. ").method_10852(class_2561.method_43469("option.pinata.orbit_speed", (int) Math.round(10.0 + v * 350.0))));
    }

    private void initMainPage2() {
        int y = startY(); int s = step();
        // Numbering continues from the first main page, starting at 10.
        addToggle("10. option.pinata.lock_height",     y,        () -> PinataClient.lockHeight,     v -> PinataClient.lockHeight     = v);
        addToggle("11. option.pinata.lock_horizontal", y + s,    () -> PinataClient.lockHorizontal, v -> PinataClient.lockHorizontal = v);
        addToggle("12. option.pinata.rotate_camera",   y + s*2,  () -> PinataClient.rotateCamera,   v -> PinataClient.rotateCamera   = v);
    }

    private void initProPage1() {
        int y = startY(); int s = step();
        // The pro menu restarts its numbering at 1.
        addToggle("1. option.pinata.drop_armor",       y,       () -> PinataClient.dropArmorEnabled,      v -> PinataClient.dropArmorEnabled    = v);
        addToggle("2. option.pinata.scatter_on_death", y + s,   () -> PinataClient.scatterOnDeathEnabled, v -> PinataClient.scatterOnDeathEnabled = v);
        addToggle("3. option.pinata.keep_fireworks",   y + s*2, () -> PinataClient.keepFireworksAndBlaze, v -> PinataClient.keepFireworksAndBlaze = v);
        addToggle("4. option.pinata.drop_offhand",     y + s*3, () -> PinataClient.dropOffhand,           v -> PinataClient.dropOffhand           = v);
        addToggle("5. option.pinata.throw_upwards",    y + s*4, () -> PinataClient.throwUpwards,          v -> PinataClient.throwUpwards          = v);
        addToggle("6. option.pinata.last_player",      y + s*5, () -> PinataClient.dropWhenLastPlayer,    v -> PinataClient.dropWhenLastPlayer    = v);
        addToggle("7. option.pinata.team_color",       y + s*6, () -> PinataClient.dropWhenSameTeamColor, v -> PinataClient.dropWhenSameTeamColor = v);
        addToggle("8. option.pinata.anticheat_mode",   y + s*7, () -> PinataClient.antiCheatMode,         v -> PinataClient.antiCheatMode         = v);
    }

    private void initProPage2() {
        int y = startY(); int s = step();
        // Four steps over 1..5 rings. Position 0.6 gives round(2.4) = 2, so 3 rings.
        addSlider(y, (PinataClient.orbitCount - 1) / 4.0,
                (double v) -> { PinataClient.orbitCount = 1 + (int) Math.round(v * 4.0); PinataConfig.save(); },
                (double v) -> class_2561.method_43470("9. ").method_10852(class_2561.method_43469("option.pinata.orbit_count", 1 + (int) Math.round(v * 4.0))));
        // 1..100 items per ring. The start position (maxPerRing - 1) / 99 inverts the apply
        // formula.
        addSlider(y + s, (PinataClient.maxPerRing - 1) / 99.0,
                (double v) -> { PinataClient.maxPerRing = 1 + (int) Math.round(v * 99.0); PinataConfig.save(); },
                (double v) -> class_2561.method_43470("10. ").method_10852(class_2561.method_43469("option.pinata.max_per_ring", 1 + (int) Math.round(v * 99.0))));
        addToggle("11. option.pinata.orbit_diff_radius", y + s*2, () -> PinataClient.orbitDifferentRadius, v -> PinataClient.orbitDifferentRadius = v);
        addToggle("12. option.pinata.orbit_diff_height", y + s*3, () -> PinataClient.orbitDifferentHeight, v -> PinataClient.orbitDifferentHeight = v);
    }

    private void initProPage3() {
        int y = startY(); int s = step();
        // Two 148-wide columns. The left one ends at center - 7 and the right one starts at center
        // + 7, so together they span the same 310 pixels as a full-width row.
        int col1x = this.field_22789 / 2 - 155;
        int col2x = this.field_22789 / 2 + 7;
        int w = 148;

        // One row per orbit ring: radius slider on the left, height slider on the right
        for (int i = 0; i < 5; i++) {
            // Copied into a final local so the anonymous sliders below can capture it.
            final int idx = i;
            // Ring i uses row 2i, so the five rings occupy rows 0, 2, 4, 6 and 8 with a blank row
            // between each.
            int oy = y + s * (i * 2);
            // Ring 0 is numbered 13 and 14, and ring 4 is numbered 21 and 22.
            int num = 13 + i * 2;

            // Same 1.0..10.0 mapping as the hover radius slider.
            float rInit = (PinataClient.orbitRadius[idx] - 1.0f) / 9.0f;
            class_357 rs = new class_357(
                    col1x, oy, w, 20,
                    class_2561.method_43470(num + ". ").method_10852(class_2561.method_43469("option.pinata.orbit_radius", idx + 1, fmt(PinataClient.orbitRadius[idx]))),
                    rInit
            ) {
                @Override protected void method_25346() {
                    // Relabels from the live position field_22753 rather than from the stored
                    // value.
                    this.method_25355(class_2561.method_43470(num + ". ").method_10852(class_2561.method_43469("option.pinata.orbit_radius", idx + 1, fmt(1.0f + (float) this.field_22753 * 9.0f))));
                }
                @Override protected void method_25344() {
                    // Writes only this ring's entry, rounded to one decimal, then saves the whole
                    // config.
                    PinataClient.orbitRadius[idx] = round1(1.0f + (float) this.field_22753 * 9.0f);
                    PinataConfig.save();
                }
            };

            // Same 0.1..5.0 mapping as the hover height slider.
            float hInit = (PinataClient.orbitHeight[idx] - 0.1f) / 4.9f;
            class_357 hs = new class_357(
                    col2x, oy, w, 20,
                    class_2561.method_43470((num + 1) + ". ").method_10852(class_2561.method_43469("option.pinata.orbit_height", idx + 1, fmt(PinataClient.orbitHeight[idx]))),
                    hInit
            ) {
                @Override protected void method_25346() {
                    this.method_25355(class_2561.method_43470((num + 1) + ". ").method_10852(class_2561.method_43469("option.pinata.orbit_height", idx + 1, fmt(0.1f + (float) this.field_22753 * 4.9f))));
                }
                @Override protected void method_25344() {
                    PinataClient.orbitHeight[idx] = round1(0.1f + (float) this.field_22753 * 4.9f);
                    PinataConfig.save();
                }
            };

            method_37063(rs);
            method_37063(hs);
        }
    }

    private void addMenuSwitchButton() {
        // The label names the menu the button switches to, not the current one.
        String switchKey = menu == 0 ? "screen.pinata.switch_pro" : "screen.pinata.switch_main";
        method_37063(
                class_4185.method_46430(class_2561.method_43471(switchKey), b -> {
                            menu = 1 - menu;
                            // Reset because the pro menu's third page (page 2) does not exist in
                            // the main menu.
                            page = 0;
                            method_25426();
                        })
                        .method_46434(this.field_22789 - 110, 6, 104, 16)
                        .method_46431()
        );
    }

    private void addNavButtons() {
        int cx = this.field_22789 / 2;
        // Navigation row sits 26 pixels above the bottom edge: left slot, page counter, right
        // slot.
        int by = this.field_22790 - 26;
        int totalPages = menu == 0 ? MAIN_PAGES : PRO_PAGES;

        // On the first page the left slot returns to parent instead of stepping back.
        if (page > 0) {
            method_37063(
                    class_4185.method_46430(class_2561.method_43471("screen.pinata.prev_page"), b -> { page--; method_25426(); })
                            .method_46434(cx - 155, by, 96, 20).method_46431()
            );
        } else {
            method_37063(
                    class_4185.method_46430(class_5244.field_24334, b -> { if (field_22787 != null) field_22787.method_1507(parent); })
                            .method_46434(cx - 155, by, 96, 20).method_46431()
            );
        }

        // Counter only: its press handler is empty. On the second main page it reads "2 / 2".
        method_37063(
                class_4185.method_46430(class_2561.method_43470((page + 1) + " / " + totalPages), b -> {})
                        .method_46434(cx - 55, by, 110, 20).method_46431()
        );

        // On the last page the right slot returns to parent instead of stepping forward.
        if (page < totalPages - 1) {
            method_37063(
                    class_4185.method_46430(class_2561.method_43471("screen.pinata.next_page"), b -> { page++; method_25426(); })
                            .method_46434(cx + 59, by, 96, 20).method_46431()
            );
        } else {
            method_37063(
                    class_4185.method_46430(class_5244.field_24334, b -> { if (field_22787 != null) field_22787.method_1507(parent); })
                            .method_46434(cx + 59, by, 96, 20).method_46431()
            );
        }
    }

    /**
     * One sixth of the height plus 8, so a height of 240 puts the first row at 48.
     */
    private int startY() { return this.field_22790 / 6 + 8; }
    private int step()   { return 22; }

    /**
     * For example, "10. option.pinata.lock_height" has dotSpace 2, giving prefix "10. " and key
     * "option.pinata.lock_height". Text without ". " gets an empty prefix and is used whole as the
     * key.
     */
    private void addToggle(String numberedKey, int y, BooleanGetter get, BooleanSetter set) {
        // Split the "<n>. " prefix from the translation key
        int dotSpace = numberedKey.indexOf(". ");
        String prefix = dotSpace >= 0 ? numberedKey.substring(0, dotSpace + 2) : "";
        String key    = dotSpace >= 0 ? numberedKey.substring(dotSpace + 2)    : numberedKey;
        method_37063(
                class_4185.method_46430(numberedToggleText(prefix, key, get.get()), btn -> {
                            // Reads the live PinataClient value on each press, so the flip stays
                            // correct even if the field changed elsewhere.
                            boolean v = !get.get();
                            set.set(v);
                            // The button keeps its original text unless it is set again here.
                            btn.method_25355(numberedToggleText(prefix, key, v));
                            PinataConfig.save();
                        })
                        .method_46434(this.field_22789 / 2 - 155, y, 310, 20)
                        .method_46431()
        );
    }

    /**
     * Full-width slider. label builds both the initial text and later updates, and onApply handles
     * applying. Each onApply passed in calls PinataConfig.save itself.
     */
    private void addSlider(int y, double initValue, SliderCallback onApply, SliderLabel label) {
        method_37063(new class_357(
                this.field_22789 / 2 - 155, y, 310, 20,
                label.get(initValue),
                initValue
        ) {
            @Override protected void method_25346() {
                method_25355(label.get(this.field_22753));
            }
            @Override protected void method_25344() {
                onApply.apply(this.field_22753);
            }
        });
    }

    /**
     * The prefix is literal text; the key and the on/off word go through translation. The result
     * reads, for example, "3. " + translated key + ": " + translated "options.on".
     */
    private class_2561 numberedToggleText(String prefix, String key, boolean on) {
        return class_2561.method_43470(prefix)
                .method_10852(class_2561.method_43471(key))
                .method_27693(": ")
                .method_10852(class_2561.method_43471(on ? "options.on" : "options.off"));
    }

    /**
     * Uses the default locale, so the decimal separator follows the user's locale.
     */
    private static String fmt(float v) { return String.format("%.1f", v); }
    /**
     * Keeps one decimal place: 2.37 becomes round(23.7) = 24, which gives 2.4.
     */
    private static float round1(float v) { return Math.round(v * 10.0f) / 10.0f; }

    @Override
    public void method_25394(class_332 ctx, int mx, int my, float delta) {
        this.method_25420(ctx, mx, my, delta);
        // The title key follows the menu, so it changes when the switch button is pressed.
        String titleKey = menu == 0 ? "screen.pinata.title" : "screen.pinata.title_pro";
        ctx.method_27534(this.field_22793,
                class_2561.method_43471(titleKey),
                this.field_22789 / 2, 8, 0xFFFFFF);
        super.method_25394(ctx, mx, my, delta);
    }

    @Override
    public void method_25419() {
        // Same destination as the Done buttons in the navigation row.
        if (field_22787 != null) field_22787.method_1507(parent);
    }

    /**
     * These interfaces let plain lambdas read and write PinataClient's static fields and build
     * slider labels.
     */
    @FunctionalInterface @Environment(EnvType.CLIENT) interface BooleanGetter  { boolean get(); }
    @FunctionalInterface @Environment(EnvType.CLIENT) interface BooleanSetter  { void set(boolean v); }
    @FunctionalInterface @Environment(EnvType.CLIENT) interface SliderCallback { void apply(double v); }
    @FunctionalInterface @Environment(EnvType.CLIENT) interface SliderLabel    { class_2561 get(double v); }
}
