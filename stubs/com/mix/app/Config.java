// Plain stand-in for the mix app's game settings (com.mix.app.Config): boolean settings such as HORIZONTAL (the game runs in landscape), set by the game.
package com.mix.app;

import java.util.HashMap;
import java.util.Map;

public class Config {

    private static final Config config = new Config();

    private final Map<String, Boolean> values = new HashMap<>();

    public static Config getConfig() {
        return config;
    }

    /** The setting under key; false when the game has not set it. */
    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }
}
