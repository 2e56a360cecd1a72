package com.cmcm.cmgame.gamedata.layout;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public abstract class CardDataConverter {
    private int columnValue;
    private int rowValue;

    public abstract BaseCardDescInfo parseData(String type, CubeLayoutInfo card);

    public abstract int getColumn();

    public abstract int getRow();

    protected int getColumnValue() {
        return columnValue;
    }

    protected int getRowValue() {
        return rowValue;
    }

    public void setColumn(int column) {
        columnValue = column;
    }

    public void setRow(int row) {
        rowValue = row;
    }
}
