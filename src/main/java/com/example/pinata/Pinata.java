package com.example.pinata;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Pinata implements ModInitializer {

	/**
	 * Mod id, also used as the logger name.
	 */
	public static final String MOD_ID = "pinata";

    // This logger is used to write text to the console and the log file.
    // It is considered best practice to use your mod id as the logger's name.
    // That way, it's clear which mod wrote info, warnings, and errors.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// Runs once at mod load; this mod does no common-side setup beyond this log line.
		LOGGER.info("Hello Fabric world!");
	}
}
