package com.cmcm.cmgame.gamedata.bean;

import java.util.ArrayList;
import java.util.List;

public class GameInfo implements Cloneable {
    private String gameId;
    private String name;
    private String iconUrl;
    private String iconUrlSquare;
    private String slogan;
    private List<String> typeTagList = new ArrayList<>();
    private int showType;
    private H5Extend h5Extend;
    private transient boolean needReportVisible = true;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public String getSlogan() {
        return slogan;
    }

    public List<String> getTypeTagList() {
        return typeTagList;
    }

    public int getShowType() {
        return showType;
    }

    public H5Extend getH5Extend() {
        return h5Extend;
    }

    public boolean isNeedReportVisible() {
        return needReportVisible;
    }

    public void setNeedReportVisible(boolean needReportVisible) {
        this.needReportVisible = needReportVisible;
    }

    @Override
    public GameInfo clone() {
        try {
            return (GameInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public static class H5Extend {
        private String rewardVideoID;
        private String fullVideoID;
        private String expressInteractionID;

        public String getRewardVideoID() {
            return rewardVideoID;
        }

        public String getFullVideoID() {
            return fullVideoID;
        }

        public String getExpressInteractionID() {
            return expressInteractionID;
        }
    }
}
