package com.report.sdk.core.stats.config;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    public String mValue;

    public static ConfigManager getInstance() {
        return instance;
    }
}
