package com.cmcm.cmgame.common.promotebanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.view.RatioFrameLayout;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.BannerDescInfo;
import com.cmcm.cmgame.router.TargetRouter;

import java.util.ArrayList;
import java.util.List;

public class PromoteBannerView extends RatioFrameLayout {
    private static final long SCROLL_INTERVAL = 3000;

    private final ImageView imageView;
    private final List<BannerDescInfo.Data> banners = new ArrayList<>();
    private CubeListener cubeContext;
    private int current;

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            showBanner(current + 1);
            postDelayed(this, SCROLL_INTERVAL);
        }
    };

    public PromoteBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!banners.isEmpty()) {
                    TargetRouter.openTarget(v.getContext(), banners.get(current).getTarget());
                }
            }
        });
    }

    public void setCubeContext(CubeListener cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void showBanners(List<BannerDescInfo.Data> list) {
        banners.clear();
        banners.addAll(list);
        removeCallbacks(scrollRunnable);
        if (banners.isEmpty()) {
            return;
        }
        showBanner(0);
        if (banners.size() > 1) {
            postDelayed(scrollRunnable, SCROLL_INTERVAL);
        }
    }

    private void showBanner(int index) {
        current = index % banners.size();
        BannerDescInfo.Data data = banners.get(current);
        imageView.setContentDescription(data.getTitle());
        ImageLoader.loadImage(getContext(), data.getImg(), imageView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(scrollRunnable);
    }
}
