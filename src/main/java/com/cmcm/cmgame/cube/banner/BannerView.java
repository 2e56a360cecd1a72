/*
 * Lets the banner presenter hand filtered banner items and a width-to-height scale to its view.
 */
package com.cmcm.cmgame.cube.banner;

import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;

import java.util.List;

public interface BannerView extends CubeView {
    void showBanners(List<BannerDescInfo.Data> list);
    void setScale(int w, int h);
}
