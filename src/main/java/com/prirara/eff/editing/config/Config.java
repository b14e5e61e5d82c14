package com.prirara.eff.editing.config;

public class Config {
    /**
     * The app's folder under external storage.
     */
    public static String folderName = "PhotoEffectsEditor";
}
