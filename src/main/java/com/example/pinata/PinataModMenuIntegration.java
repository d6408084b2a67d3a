/*
 * Registers PinataConfigScreen with Mod Menu; the factory passes Mod Menu's current screen as
 * parent, which the Done buttons return to.
 */
package com.example.pinata;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class PinataModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return PinataConfigScreen::new;
    }
}
