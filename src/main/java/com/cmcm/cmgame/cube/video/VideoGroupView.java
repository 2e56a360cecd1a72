/*
 * Lets the video card presenter push the scale, the video items and the title to its view.
 */
package com.cmcm.cmgame.cube.video;

import com.cmcm.cmgame.cube.CubeView;

import java.util.List;

public interface VideoGroupView extends CubeView {
    void setScale(int w, int h);
    void setItems(List<VideoCardDescInfo.VideoItem> items);
    void setTitle(String title);
}
