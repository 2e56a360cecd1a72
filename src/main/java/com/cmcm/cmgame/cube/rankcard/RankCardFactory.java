package com.cmcm.cmgame.cube.rankcard;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.factory.BaseItemFactory;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class RankCardFactory extends BaseItemFactory<CubeLayoutInfo> {

    public RankCardFactory(CubeListener cubeListener) {
        super(cubeListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cmgame_sdk_item_view_group_card;
    }

    @Override
    public boolean isMatch(CubeLayoutInfo item, int position) {
        return "card_rank".equals(item.getView());
    }

    @Override
    public RankCardHolder createViewHolder(View itemView) {
        return new RankCardHolder(itemView);
    }
}
