package com.cmcm.cmgame.gamedata.layout;

import com.cmcm.cmgame.gamedata.bean.BaseCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.converter.BannerConverter;
import com.cmcm.cmgame.gamedata.converter.GameCardConverter;
import com.cmcm.cmgame.gamedata.converter.GridCardConverter;
import com.cmcm.cmgame.gamedata.converter.RankCardConverter;
import com.cmcm.cmgame.gamedata.converter.TabStubConverter;
import com.cmcm.cmgame.gamedata.converter.TabsConverter;
import com.cmcm.cmgame.gamedata.converter.VideoCardConverter;
import com.cmcm.cmgame.gamedata.repository.GameDataRepository;

import java.util.List;

public class PositionAssigner {

    public interface PositionListener {
        void setColumn(int value);

        void setRow(int value);
    }

    private static CardDataConverter converterFor(String view) {
        if (view == null) {
            return null;
        }
        switch (view) {
            case "banner":
                return new BannerConverter();
            case "tabs":
                return new TabsConverter();
            case "sub_tab":
                return new TabStubConverter();
            case "card_three_one":
                return new GridCardConverter();
            case "card_game_list":
                return new GameCardConverter();
            case "card_video":
                return new VideoCardConverter();
            case "card_rank":
                return new RankCardConverter();
            default:
                return null;
        }
    }

    public static void assignPositions(int baseColumn, int baseRow, String type, List<CubeLayoutInfo> items, PositionListener listener) {
        int column = baseColumn;
        int row = baseRow;
        for (CubeLayoutInfo item : items) {
            CardDataConverter converter = converterFor(item.getView());
            if (converter == null) {
                continue;
            }
            converter.setColumn(baseColumn);
            converter.setRow(row);
            BaseCardDescInfo desc = converter.parseData(item.getView(), item);
            if (desc != null) {
                GameDataRepository.getInstance().putDescInfo(item.getId(), desc);
            }
            column = converter.getColumn();
            row = converter.getRow() + 1;
        }
        listener.setColumn(column);
        listener.setRow(row);
    }
}
