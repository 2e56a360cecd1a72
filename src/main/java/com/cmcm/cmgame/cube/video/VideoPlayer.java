/*
 * Plays a video card only while its window has focus and the view passes ViewUtils.isVisible with
 * 0.5f. Once attached to a window it polls every checkInterval ms on a handler, and each poll or
 * focus change goes through updatePlayback. That method starts or pauses playback and sends event
 * type 16 once per focused period. Detaching removes every pending callback, which ends the poll.
 */
package com.cmcm.cmgame.cube.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ViewUtils;
import com.tanjinc.omgvideoplayer.BaseVideoPlayer;

public class VideoPlayer extends BaseVideoPlayer {

    /**
     * The handler is bound to the looper of the thread that builds the player, so the poll runs on
     * that thread.
     */
    private Handler handler = new Handler(Looper.myLooper());
    private String videoUrl;
    /**
     * The interval is read at each reschedule, so a change takes effect from the next poll.
     */
    public int checkInterval = 500; // ms
    private String gameId = "";
    /**
     * Set after event 16 is sent and cleared on every call with focus false, so the next focus
     * gain reports again.
     */
    private boolean reported;
    private String tabId;
    private String templateId;
    /**
     * Holds the last value from onWindowFocusChanged; it starts true so polling can play before
     * any focus callback arrives.
     */
    private boolean windowFocus = true;

    public VideoPlayer(Context context) {
        super(
                context,
                new do_()
                        .do__4(R.layout.cmgame_sdk_item_video_player_controller)
                        .do__6(if_.TextureView)
                        .do__7(byte_.FULL_SCREEN)
                        .do__5(int_.MEDIA_PLAYER)
        );
        applyDefaults();
    }

    private void applyDefaults() {
        setMute(true);
        enableMultiPlay(true);
        setReplay(true);
        useVideoCache(true);
        setScreenOnWhilePlaying(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Log.d("CmVideoPlayer", "onWindowFocusChanged: " + hasFocus);
        windowFocus = hasFocus;
        // Focus changes are applied at once without the visibility check, and the next poll
        // applies that check again.
        updatePlayback(hasFocus);
    }

    @Override
    public void setVideoUrl(String videoUrl) {
        super.setVideoUrl(videoUrl);
        this.videoUrl = videoUrl;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first poll runs one interval after attach, and the runnable then reposts itself.
        handler.postDelayed(pollRunnable, checkInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes all callbacks and messages, which stops the self-reposting poll.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        Log.d("CmVideoPlayer", "onFinishTemporaryDetach: ");
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        Log.d("CmVideoPlayer", "onStartTemporaryDetach: ");
    }

    private void updatePlayback(boolean focus) {
        if (focus) {
            if (!isPlaying()) {
                start();
            }
            if (!reported) {
                new ReportEvent().setEventType(16)
                        .setGameId(gameId)
                        .setTabId(tabId)
                        .setTemplateId(templateId)
                        .report();
                reported = true;
            }
        } else {
            if (isPlaying()) {
                pause();
            }
            reported = false;
        }
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    private boolean isVisibleEnough() {
        return ViewUtils.isVisible(this, 0.5f);
    }

    // Periodically plays or pauses depending on window focus and how much of the view is visible
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Both conditions must hold; losing either one pauses playback and resets reported.
            boolean focus = isVisibleEnough() && windowFocus;
            updatePlayback(focus);
            handler.postDelayed(pollRunnable, checkInterval);
        }
    };
}
