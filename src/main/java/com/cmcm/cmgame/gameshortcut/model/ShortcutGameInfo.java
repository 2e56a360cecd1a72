/*
 * Unchanging game id, title and icon URL that the shortcut dialog displays and reports with.
 */
package com.cmcm.cmgame.gameshortcut.model;

import android.text.TextUtils;

/**
 * 游戏信息
 */
public class ShortcutGameInfo {

    private String gameId;
    private String title;
    private String iconUrl;

    public ShortcutGameInfo(String gameId, String title, String iconUrl) {
        this.gameId = gameId;
        this.title = title;
        this.iconUrl = iconUrl;
    }

    public String getGameId() {
        return gameId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * 以 iconUrl 的哈希值作为标识，为空时返回 "0"
     */
    public String getKey() {
        // String.hashCode can be negative, so the key may begin with '-', and two different URLs
        // can share a key.
        return iconUrl == null ? "0" : String.valueOf(iconUrl.hashCode());
    }

    /**
     * 游戏信息是否完整
     */
    public boolean isValid() {
        // All three fields must be non-null and non-empty.
        return !TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(iconUrl);
    }
}
