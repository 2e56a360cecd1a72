/*
 * Binds a video card. It fetches the VideoCardDescInfo for the entry under the listener's game id,
 * then passes the parsed scale, the video items and the card name to the VideoGroupView, in that
 * order.
 */
package com.cmcm.cmgame.cube.video;

import com.cmcm.cmgame.common.cube.CubeLayoutPresenter;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.repository.GameDataRepository;

class VideoGroupPresenter extends CubeLayoutPresenter<VideoGroupView> {

    VideoGroupPresenter(VideoGroupView videoGroupView) {
        super(videoGroupView);
    }

    @Override
    public void bindLayout(CubeLayoutInfo data, int position) {
        String gameId = getListener().getGameId();
        VideoCardDescInfo desc = (VideoCardDescInfo) GameDataRepository.getInstance().getDescInfo(gameId, data.getId());
        if (desc == null) {
            return;
        }
        // The scale goes first because setItems triggers a full rebind, and each bind reads the
        // stored ratio.
        refreshScale(desc);
        getItem().setItems(desc.getItems());
        getItem().setTitle(desc.getName());
    }

    // Scale is given as "width:height"
    private void refreshScale(VideoCardDescInfo desc) {
        if (desc == null) {
            return;
        }
        try {
            String[] scaleArray = desc.getScale().split(":");
            String w = scaleArray[0];
            String h = "0";
            // A scale without ':' keeps the height at "0", which the adapter's setRatio ignores;
            // "16:9" gives setScale(16, 9).
            if (scaleArray.length >= 2) {
                h = scaleArray[1];
            }
            int wInt = Integer.parseInt(w);
            int hInt = Integer.parseInt(h);
            getItem().setScale(wInt, hInt);
        } catch (Exception e) {
            AdLogger.error("VideoGroupPresenter", "BannerCardItemPresenter#refreshScale", e);
        }
    }
}
