/*
 * Holds the mod identifier and version string used by the mod annotation.
 */
package com.tortafen.coremod;

public abstract class Constants {

    public static final String MOD_ID = "medivalmusic";

    public static final String VERSION = "1.12.2-1.1";
}
