/*
 * Supplies the recycler item type for "card_video" layout entries, inflating the group card layout
 * and wrapping it in a VideoGroupViewHolder.
 */
package com.cmcm.cmgame.cube.video;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.factory.BaseItemFactory;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class VideoCardFactory extends BaseItemFactory<CubeLayoutInfo> {

    public VideoCardFactory(CubeListener cubeListener) {
        super(cubeListener);
    }

    @Override
    public int getLayoutResId() {
        // VideoGroupViewHolder looks up its title views and recycler view by id inside this
        // layout.
        return R.layout.cmgame_sdk_item_view_group_card;
    }

    @Override
    public boolean isMatch(CubeLayoutInfo item, int position) {
        return "card_video".equals(item.getView());
    }

    @Override
    public VideoGroupViewHolder createViewHolder(View itemView) {
        return new VideoGroupViewHolder(itemView);
    }
}
