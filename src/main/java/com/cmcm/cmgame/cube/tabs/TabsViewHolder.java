/*
 * Holds a TabsPagerView and acts as the TabsView for the TabsPresenter it creates, forwarding the
 * built tab lists to the pager.
 */
package com.cmcm.cmgame.cube.tabs;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.TabsPagerView;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.CubeLayoutViewHolder;

import java.util.List;

class TabsViewHolder extends CubeLayoutViewHolder implements TabsView {
    private TabsPagerView pagerView;

    TabsViewHolder(View itemView) {
        super(itemView);

        pagerView = itemView.findViewById(R.id.cmgamesdk_tabs_pager_view);
    }

    @Override
    public TabsPresenter createPresenter() {
        return new TabsPresenter(this);
    }

    @Override
    public void bindTabs(List<String> tabIds, List<String> titles, List<List<CubeLayoutInfo>> tabContents) {
        CubeListener listener = getPresenter().getListener();
        // The cube context is set before the tabs, so the pager has the listener while it sets up
        // its tabs.
        pagerView.setCubeContext(listener);
        pagerView.setTabs(tabIds, titles, tabContents);
    }
}
