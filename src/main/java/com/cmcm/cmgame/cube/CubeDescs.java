package com.cmcm.cmgame.cube;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;

public class CubeDescs {

    public static class CubeDescInfo extends BaseCardDescInfo {
    }
}
