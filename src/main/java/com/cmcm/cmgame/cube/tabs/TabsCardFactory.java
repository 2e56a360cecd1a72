/*
 * Supplies the recycler item type for "tabs" layout entries: the tabs item layout, a match on the
 * view field, and a TabsViewHolder for each inflated view.
 */
package com.cmcm.cmgame.cube.tabs;

import android.text.TextUtils;
import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.factory.BaseItemFactory;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class TabsCardFactory extends BaseItemFactory<CubeLayoutInfo> {


    public TabsCardFactory(CubeListener cubeListener) {
        super(cubeListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cmgame_sdk_item_view_tabs;
    }

    @Override
    public boolean isMatch(CubeLayoutInfo item, int position) {
        // TextUtils.equals accepts null on either side, so an entry without a view field just does
        // not match.
        return TextUtils.equals(item.getView(), "tabs");
    }

    @Override
    public TabsViewHolder createViewHolder(View itemView) {
        return new TabsViewHolder(itemView);
    }
}
