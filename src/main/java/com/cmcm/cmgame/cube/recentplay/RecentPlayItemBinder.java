/*
 * Presenter for the recent-play card; bindLayout does nothing, so the card shows only what its
 * inflated layout provides.
 */
package com.cmcm.cmgame.cube.recentplay;

import com.cmcm.cmgame.common.cube.CubeLayoutPresenter;
import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

class RecentPlayItemBinder extends CubeLayoutPresenter<CubeView> {

    RecentPlayItemBinder(CubeView cubeView) {
        super(cubeView);
    }

    @Override
    public void bindLayout(CubeLayoutInfo layout, int position) {

    }

}
