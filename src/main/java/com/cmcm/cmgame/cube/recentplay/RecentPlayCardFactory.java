/*
 * Creates the recent-play card: it claims layout entries whose view name is "card_recent_play",
 * inflates the recent-play item layout for them and wraps that view in a RecentPlayViewHolder.
 */
package com.cmcm.cmgame.cube.recentplay;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.adapter.factory.BaseItemFactory;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class RecentPlayCardFactory extends BaseItemFactory<CubeLayoutInfo> {

    public RecentPlayCardFactory(CubeListener cubeListener) {
        super(cubeListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_item_view_recent_play;
    }

    @Override
    public boolean matchesLayout(CubeLayoutInfo layout, int position) {
        // Exact, case-sensitive match; the position plays no part, and a null view name gives
        // false because equals is called on the literal.
        if ("card_recent_play".equals(layout.getView())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public RecentPlayViewHolder createViewHolder(View item) {
        return new RecentPlayViewHolder(item);
    }

}
