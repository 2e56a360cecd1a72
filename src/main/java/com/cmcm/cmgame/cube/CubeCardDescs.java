package com.cmcm.cmgame.cube;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

public class CubeCardDescs {

    public static class CubeCardDescInfo extends BaseCardDescInfo {
    }
}
