/*
 * Maps a card's JSON description to GameCardDescInfo with Gson and rejects cards whose game list
 * is empty, leaving column and row to the base class values.
 */
package com.cmcm.cmgame.gamedata.converter;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.layout.CardDataConverter;
import com.cmcm.cmgame.utils.ListUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class GameCardConverter extends CardDataConverter {
    @Override
    public BaseCardDescInfo parseData(String type, CubeLayoutInfo card) {
        try {
            JsonObject data = card.getDesc();
            Gson gson = new Gson();
            GameCardDescInfo info = gson.fromJson(data, GameCardDescInfo.class);

            // 没有数据的卡片视为非法
            if (ListUtils.isEmpty(info.getData())) {
                return null;
            }

            return info;
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public int getColumn() {
        return getColumnValue();
    }

    @Override
    public int getRow() {
        return getRowValue();
    }

}
