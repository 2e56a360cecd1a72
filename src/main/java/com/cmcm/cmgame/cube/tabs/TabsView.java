/*
 * Lets the tabs presenter pass tab ids, titles and layout lists that share indexes to its view.
 */
package com.cmcm.cmgame.cube.tabs;

import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.List;

public interface TabsView extends CubeView {
    void bindTabs(List<String> tabIds, List<String> titles, List<List<CubeLayoutInfo>> tabContents);
}
