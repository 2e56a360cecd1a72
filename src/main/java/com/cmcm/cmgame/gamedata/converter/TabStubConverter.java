/*
 * Maps a card's JSON description to TabStubDescInfo and rejects it when the data list is empty.
 * Otherwise it passes the list, the card type and the base position to PositionAssigner. The
 * assigner reports a column and row through a listener, which stores them in this converter's own
 * fields, so getColumn and getRow return those values instead of the base ones.
 */
package com.cmcm.cmgame.gamedata.converter;

import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.layout.CardDataConverter;
import com.cmcm.cmgame.gamedata.layout.PositionAssigner;
import com.cmcm.cmgame.utils.ListUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class TabStubConverter extends CardDataConverter {

    /**
     * These change only when the assigner calls back; a rejected or failed parse leaves the
     * previous values in place.
     */
    private int column;
    private int row;

    @Override
    public BaseCardDescInfo parseData(String type, CubeLayoutInfo card) {
        try {
            JsonObject data = card.getDesc();
            Gson gson = new Gson();
            TabStubDescInfo info = gson.fromJson(data, TabStubDescInfo.class);

            // 没有数据的tabStub视为非法
            if (ListUtils.isEmpty(info.getData())) {
                return null;
            }

            PositionAssigner.assignPositions(getColumnValue(), getRowValue(), type,
                    info.getData(), new PositionAssigner.PositionListener() {
                        @Override
                        public void setColumn(int value) {
                            column = value;
                        }

                        @Override
                        public void setRow(int value) {
                            row = value;
                        }
                    });
            return info;
        } catch (Exception e) {
            // Unlike the simpler converters, this one logs the failure before returning null.
            AdLogger.error("TabStubConverter", "parseData", e);
        }
        return null;
    }

    @Override
    public int getColumn() {
        return column;
    }

    @Override
    public int getRow() {
        return row;
    }
}
