/*
 * Turns one tabs layout entry into three parallel lists (tab ids, titles and per-tab layout lists)
 * and passes them to the TabsView. The tabs description is looked up under the listener's game id,
 * and each sub-tab description under the presenter's getId().
 */
package com.cmcm.cmgame.cube.tabs;

import com.cmcm.cmgame.common.cube.CubeLayoutPresenter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.TabStubDescInfo;
import com.cmcm.cmgame.gamedata.bean.TabsDescInfo;
import com.cmcm.cmgame.gamedata.repository.GameDataRepository;

import java.util.ArrayList;
import java.util.List;

class TabsPresenter extends CubeLayoutPresenter<TabsView> {
    private TabsDescInfo tabsInfo;
    /**
     * tabContents, titles and tabIds share indexes, so entry i of each list belongs to the same
     * tab.
     */
    private List<List<CubeLayoutInfo>> tabContents;
    private List<String> titles;
    private List<String> tabIds;

    TabsPresenter(TabsView item) {
        super(item);
    }

    @Override
    public void bindLayout(CubeLayoutInfo data, int position) {
        loadTabs(data);
    }

    private void loadTabs(CubeLayoutInfo data) {
        String id = data.getId();
        String gameId = getListener().getGameId();
        tabsInfo = (TabsDescInfo) GameDataRepository.getInstance().getDescInfo(gameId, id);
        // With no description the view is not rebound, and the three lists keep whatever the
        // previous build left in them.
        if (tabsInfo == null) {
            return;
        }
        buildTabLists();
        TabsView tabsView = getItem();
        tabsView.bindTabs(tabIds, titles, tabContents);
    }

    private void buildTabLists() {
        List<CubeLayoutInfo> infoList = tabsInfo.getData();
        // Fresh lists are built on every call; the data size is only an upper bound, because
        // skipped entries add nothing.
        tabContents = new ArrayList<>(infoList.size());
        titles = new ArrayList<>(infoList.size());
        tabIds = new ArrayList<>(infoList.size());
        for (CubeLayoutInfo layoutInfo : infoList) {
            if (!"sub_tab".equals(layoutInfo.getView())) {
                continue;
            }
            String id = layoutInfo.getId();

            TabStubDescInfo subTabs = (TabStubDescInfo) GameDataRepository.getInstance().getDescInfo(getId(), id);
            // Example: entries sub_tab A, banner B and sub_tab C, with no description for C, yield
            // a single tab, A.
            if (subTabs == null) {
                continue;
            }
            tabIds.add(id);
            tabContents.add(subTabs.getData());
            titles.add(subTabs.getTitle());
        }
    }
}
