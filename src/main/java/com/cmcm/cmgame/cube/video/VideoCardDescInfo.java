/*
 * A Gson-mapped description of a video card: a name used as the card title, a "width:height" scale
 * string, and a list of video items read from the "data" key.
 */
package com.cmcm.cmgame.cube.video;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoCardDescInfo extends BaseCardDescInfo {

    @SerializedName("name")
    private String name;
    @SerializedName("scale")
    private String scale;
    @SerializedName("data")
    private List<VideoItem> items;

    public String getName() {
        return name;
    }

    public String getScale() {
        return scale;
    }

    public List<VideoItem> getItems() {
        return items;
    }

    public static class VideoItem {
        @SerializedName("title")
        private String title;

        @SerializedName("desc")
        private String desc;

        @SerializedName("icon")
        private String icon;

        @SerializedName("video_url")
        private String videoUrl;

        /**
         * The adapter takes the text after the first '=' of this value as the game id and also
         * opens the value on click.
         */
        @SerializedName("target")
        private String target;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getTarget() {
            return target;
        }

        public String getIcon() {
            return icon;
        }

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }
    }

}
