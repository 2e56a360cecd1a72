package com.cmcm.cmgame.gamedata.bean;

import java.util.List;

public class TabsDescInfo extends BaseCardDescInfo {
    private List<CubeLayoutInfo> data;

    public List<CubeLayoutInfo> getData() {
        return data;
    }
}
