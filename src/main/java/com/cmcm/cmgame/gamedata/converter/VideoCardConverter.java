/*
 * Maps a card's JSON description to VideoCardDescs.VideoCardDescInfo with Gson, and takes the
 * column and row from the base class values.
 */
package com.cmcm.cmgame.gamedata.converter;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.cube.VideoCardDescs;
import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.layout.CardDataConverter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class VideoCardConverter extends CardDataConverter {
    @Override
    public BaseCardDescInfo parseData(String type, CubeLayoutInfo card) {
        try {
            JsonObject desc = card.getDesc();
            // A missing description skips parsing and falls through to null without logging. Only
            // exceptions from reading or mapping are logged, under the tag VideoCardDataConverter.
            if (desc != null) {
                Gson gson = new Gson();
                return gson.fromJson(desc,
                        VideoCardDescs.VideoCardDescInfo.class);
            }
        } catch (Exception e) {
            AdLogger.error("VideoCardDataConverter", "parseData", e);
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
