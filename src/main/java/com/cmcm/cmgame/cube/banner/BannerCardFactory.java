/*
 * Supplies the recycler item type for layout entries whose view field is "banner". It names the
 * banner item layout, matches entries on that field alone, ignoring position, and wraps each
 * inflated view in a BannerViewHolder.
 */
package com.cmcm.cmgame.cube.banner;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.recycler.factory.BaseItemFactory;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class BannerCardFactory extends BaseItemFactory<CubeLayoutInfo> {

    public BannerCardFactory(CubeListener iCubeListener) {
        super(iCubeListener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cmgame_sdk_item_view_banner;
    }

    @Override
    public boolean isMatch(CubeLayoutInfo item, int position) {
        // The constant comes first in equals, so an entry with a null view field simply does not
        // match.
        return "banner".equals(item.getView());
    }

    @Override
    public BannerViewHolder createViewHolder(View itemView) {
        return new BannerViewHolder(itemView);
    }

}
