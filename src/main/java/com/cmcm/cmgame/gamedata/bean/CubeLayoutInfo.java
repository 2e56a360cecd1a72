package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.JsonObject;

public class CubeLayoutInfo {
    private String view;
    private String id;
    private JsonObject desc;

    public String getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public JsonObject getDesc() {
        return desc;
    }
}
