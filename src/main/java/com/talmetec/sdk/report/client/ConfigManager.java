package com.talmetec.sdk.report.client;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();
    public String mValue;

    public static ConfigManager getInstance() {
        return instance;
    }
}
