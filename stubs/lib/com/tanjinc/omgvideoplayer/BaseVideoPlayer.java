// Stand-in for OmgVideoPlayer (com.tanjinc.omgvideoplayer), not served by any registry: a player view that keeps its url and playing state and shows its controller layout and preview image; it decodes no video.
package com.tanjinc.omgvideoplayer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class BaseVideoPlayer extends FrameLayout {
    private final ImageView previewView;
    private String videoUrl;
    private boolean playing;
    private boolean mute;
    private boolean multiPlay;
    private boolean replay;
    private boolean videoCache;
    private boolean screenOnWhilePlaying = true;

    public BaseVideoPlayer(Context context, do_ builder) {
        super(context);
        LayoutInflater.from(context).inflate(builder.controllerLayoutRes, this, true);
        previewView = new ImageView(context);
        previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        playing = false;
        updateScreenOn();
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void enableMultiPlay(boolean multiPlay) {
        this.multiPlay = multiPlay;
    }

    public void setReplay(boolean replay) {
        this.replay = replay;
    }

    public void useVideoCache(boolean videoCache) {
        this.videoCache = videoCache;
    }

    public void setScreenOnWhilePlaying(boolean screenOnWhilePlaying) {
        this.screenOnWhilePlaying = screenOnWhilePlaying;
        updateScreenOn();
    }

    public void setRootView(ViewGroup rootView) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        rootView.removeAllViews();
        rootView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setPreviewImage(Drawable drawable) {
        previewView.setImageDrawable(drawable);
    }

    public void start() {
        if (videoUrl == null) {
            return;
        }
        playing = true;
        previewView.setVisibility(GONE);
        updateScreenOn();
    }

    public void pause() {
        playing = false;
        updateScreenOn();
    }

    public boolean isPlaying() {
        return playing;
    }

    private void updateScreenOn() {
        setKeepScreenOn(playing && screenOnWhilePlaying);
    }

    public static class do_ {
        private int controllerLayoutRes;
        private if_ displayType;
        private byte_ videoViewType;
        private int_ mediaPlayerType;

        public do_ do__4(int controllerLayoutRes) {
            this.controllerLayoutRes = controllerLayoutRes;
            return this;
        }

        public do_ do__5(int_ mediaPlayerType) {
            this.mediaPlayerType = mediaPlayerType;
            return this;
        }

        public do_ do__6(if_ displayType) {
            this.displayType = displayType;
            return this;
        }

        public do_ do__7(byte_ videoViewType) {
            this.videoViewType = videoViewType;
            return this;
        }
    }

    public enum if_ {
        TextureView
    }

    public enum byte_ {
        FULL_SCREEN
    }

    public enum int_ {
        MEDIA_PLAYER
    }
}
