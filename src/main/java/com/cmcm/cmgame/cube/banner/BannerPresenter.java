/*
 * Binds one banner layout entry. It looks up the entry's BannerDescInfo in GameDataRepository,
 * removes items whose target TargetRouter rejects, parses the scale and hands both to the
 * BannerView. The scale is set before the items, and a missing description leaves the view
 * untouched.
 */
package com.cmcm.cmgame.cube.banner;

import com.cmcm.cmgame.common.cube.CubeLayoutPresenter;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.repository.GameDataRepository;
import com.cmcm.cmgame.router.TargetRouter;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.Iterator;
import java.util.List;

class BannerPresenter extends CubeLayoutPresenter<BannerView>{

    /**
     * Holds the filtered description from the latest successful lookup; a failed lookup returns
     * early and leaves the previous value here.
     */
    private BannerDescInfo bannerInfo;

    BannerPresenter(BannerView item) {
        super(item);
    }

    @Override
    public void bindLayout(CubeLayoutInfo data, int position) {
        loadBanner(data);
    }

    private void loadBanner(CubeLayoutInfo data) {
        String id = data.getId();
        BannerDescInfo bannerDescInfo =
                (BannerDescInfo) GameDataRepository.getInstance().getDescInfo(getId(), id);
        if (bannerDescInfo == null) {
            return;
        }
        bannerInfo = filterTargets(bannerDescInfo);
        refreshScale();
        bindBannerItems();
    }

    // Drops banner entries whose target cannot be handled
    private BannerDescInfo filterTargets(BannerDescInfo bannerDescInfo) {
        if (bannerDescInfo == null) {
            return null;
        }

        List<BannerDescInfo.Data> data = bannerDescInfo.getData();
        if (ListUtils.isNotEmpty(data)) {
            Iterator<BannerDescInfo.Data> iterator = data.iterator();
            while (iterator.hasNext()) {
                String target = iterator.next().getTarget();
                if (!TargetRouter.isValidTarget(target)) {
                    // Removal goes through the iterator and works in place, so the list returned
                    // by getData itself shrinks and no copy is made.
                    iterator.remove();
                }
            }
        }

        return bannerDescInfo;
    }

    private void bindBannerItems() {
        if (bannerInfo == null) {
            return;
        }

        getItem().showBanners(bannerInfo.getData());
    }

    // Scale is given as "width:height"
    private void refreshScale() {
        if (bannerInfo == null) {
            return;
        }
        try {
            // Example: "16:9" gives setScale(16, 9), while "3" has no second part, so the height
            // falls back to "0".
            String[] scaleArray = bannerInfo.getScale().split(":");
            String w = scaleArray[0];
            String h = "0";
            if (scaleArray.length >= 2) {
                h = scaleArray[1];
            }
            int wInt = Integer.parseInt(w);
            int hInt = Integer.parseInt(h);
            getItem().setScale(wInt, hInt);
        } catch (Exception e) {
            AdLogger.error("BannerCardItemPresenter", "BannerCardItemPresenter#refreshScale", e);
        }
    }

}
