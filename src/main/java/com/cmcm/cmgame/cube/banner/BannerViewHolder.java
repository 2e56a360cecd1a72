/*
 * Shows banners in a PromoteBannerView and acts as the BannerView for the BannerPresenter it
 * creates, hiding the banner when there is nothing to show.
 */
package com.cmcm.cmgame.cube.banner;

import android.view.View;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.promotebanner.PromoteBannerView;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.gamedata.holder.CubeLayoutViewHolder;
import com.cmcm.cmgame.utils.ListUtils;

import java.util.List;

class BannerViewHolder extends CubeLayoutViewHolder implements BannerView {
    private PromoteBannerView bannerView;

    BannerViewHolder(View itemView) {
        super(itemView);

        bannerView = itemView.findViewById(R.id.banner_view);
    }

    @Override
    public BannerPresenter createPresenter() {
        return new BannerPresenter(this);
    }

    @Override
    public void showBanners(List<BannerDescInfo.Data> list) {
        // A null or empty list sets the view to GONE, so an empty banner takes up no space.
        if (ListUtils.isNotEmpty(list)) {
            bannerView.setVisibility(View.VISIBLE);
            CubeListener listener = getPresenter().getListener();
            // The listener is passed before the items, so the banner view already has its cube
            // context when it shows them.
            bannerView.setCubeContext(listener);
            bannerView.showBanners(list);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setScale(int widthRatio, int heightRatio) {
        // Multiplying by 1.0f forces float division, so 16 and 9 give about 1.78.
        bannerView.setRatio(widthRatio * 1.0f / heightRatio);
    }
}
