package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.bean.CommonRes;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetLayoutRes {
    @SerializedName("resp_common")
    private CommonRes respCommon;
    @SerializedName("order_version")
    private int orderVersion;
    private List<CubeLayoutInfo> layout;
    private List<GameInfoWrapper> data;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public boolean isNotSuccessful() {
        return respCommon == null || respCommon.getRet() != 0;
    }

    public int getOrderVersion() {
        return orderVersion;
    }

    public List<CubeLayoutInfo> getLayout() {
        return layout;
    }

    public List<GameInfoWrapper> getData() {
        return data;
    }
}
