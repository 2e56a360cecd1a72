package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class BannerDescInfo extends BaseCardDescInfo {
    private String scale;
    private List<Data> data;

    public String getScale() {
        return scale;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String img;
        private String title;
        private String target;

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getTarget() {
            return target;
        }
    }
}
