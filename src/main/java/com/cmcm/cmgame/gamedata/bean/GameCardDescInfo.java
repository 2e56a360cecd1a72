package com.cmcm.cmgame.gamedata.bean;

import android.graphics.Point;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameCardDescInfo extends BaseCardDescInfo {
    private String title;
    private List<String> data;
    private String cursor;
    private ActionInfo action;
    private transient Map<String, Point> gamePoints = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public List<String> getData() {
        return data;
    }

    public String getCursor() {
        return cursor;
    }

    public ActionInfo getAction() {
        return action;
    }

    public void putGamePoint(String gameId, Point point) {
        gamePoints.put(gameId, point);
    }

    public static class ActionInfo {
        private String rule;
        private String text;
        private String icon;
        private String target;

        public String getRule() {
            return rule;
        }

        public String getText() {
            return text;
        }

        public String getIcon() {
            return icon;
        }

        public String getTarget() {
            return target;
        }
    }
}
