package com.cmcm.cmgame.magicdialog.bean;

import java.util.List;

public class PopSceneBean {
    private String scene_id;
    private List<String> popups_ids;

    public String getScene_id() {
        return scene_id;
    }

    public List<String> getPopups_ids() {
        return popups_ids;
    }
}
