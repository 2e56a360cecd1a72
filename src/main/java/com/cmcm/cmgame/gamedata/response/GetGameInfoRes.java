package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.bean.CommonRes;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetGameInfoRes {
    @SerializedName("resp_common")
    private CommonRes respCommon;
    @SerializedName("order_version")
    private int orderVersion;
    private List<GameInfoWrapper> data;

    public boolean isNotSuccessful() {
        return respCommon == null || respCommon.getRet() != 0;
    }

    public int getOrderVersion() {
        return orderVersion;
    }

    public List<GameInfoWrapper> getData() {
        return data;
    }
}
