/*
 * Turns a layout card's JSON description into a BannerDescInfo with Gson, and reports the card's
 * column and row straight from the base class values.
 */
package com.cmcm.cmgame.gamedata.converter;

import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.layout.CardDataConverter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class BannerConverter extends CardDataConverter {
    @Override
    public BaseCardDescInfo parseData(String type, CubeLayoutInfo card) {
        // Any failure in reading or mapping the description is swallowed, so callers only get null
        // and must treat it as an unusable card.
        try {
            JsonObject data = card.getDesc();
            Gson gson = new Gson();
            return gson.fromJson(data, BannerDescInfo.class);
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
