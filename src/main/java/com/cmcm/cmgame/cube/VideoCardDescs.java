package com.cmcm.cmgame.cube;

public class VideoCardDescs {

    public static class VideoCardDescInfo extends com.cmcm.cmgame.cube.video.VideoCardDescInfo {
    }
}
