/*
 * Parses a game card the same way as the plain game converter, then lays its games out on a grid
 * three cells wide. It stores a Point for each game id and keeps the last cell as this converter's
 * column and row.
 */
package com.cmcm.cmgame.gamedata.converter;

import android.graphics.Point;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.layout.CardDataConverter;
import com.cmcm.cmgame.utils.ListUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class GridCardConverter extends CardDataConverter {
    /**
     * Hold the cell of the last game placed, offset from the base values; a rejected or failed
     * parse leaves earlier values in place.
     */
    private int column;
    private int row;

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
            assignGridPoints(info);
            return info;
        } catch (Exception e) {
        }
        return null;
    }

    // 按每行3列依次为每个游戏分配格子坐标
    private void assignGridPoints(GameCardDescInfo info) {
        final int limit = 3;
        int row = 0;
        int col = 0;
        // Example with base (0,0) and four games: row becomes 1 on the first pass, cells are
        // (1,1), (2,1), (3,1), then col 4 exceeds the limit, so the fourth game gets (1,2).
        for (String gid : info.getData()) {
            if (row == 0) {
                row++;
            }
            col++;
            if (col > limit) {
                row++;
                col = 1;
            }
            column = getColumnValue() + col;
            // The local row shadows the field, hence this.row.
            this.row = getRowValue() + row;
            info.putGamePoint(gid, new Point(column, this.row));
        }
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
