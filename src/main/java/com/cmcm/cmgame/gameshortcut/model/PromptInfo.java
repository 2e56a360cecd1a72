/*
 * Plain holder for one game's prompt record: a game id, a long lastTime and an int count, matching
 * the prompt_info columns that GuideDatabase reads and writes.
 */
package com.cmcm.cmgame.gameshortcut.model;

/**
 * 桌面快捷方式引导提示的信息，存储于本地
 */
public class PromptInfo {

    public PromptInfo() {
    }

    public PromptInfo(String gameId, long lastTime, int count) {
        this.gameId = gameId;
        this.lastTime = lastTime;
        this.count = count;
    }

    private String gameId;
    /**
     * Written and read back as a long through GuideDatabase with no conversion.
     */
    private long lastTime;
    private int count;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
