/*
 * Feeds the video grid. Each cell shows a title, a description and an icon, and gets a new
 * VideoPlayer that plays the item's video inside the cell's container. The items, ratio, cube
 * listener and template id are set from outside and read on every bind. A click opens the item's
 * target through TargetRouter and sends event type 17.
 */
package com.cmcm.cmgame.cube.video;

import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.view.RatioFrameLayout;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.cube.video.VideoCardDescInfo.VideoItem;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.router.TargetRouter;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter {

    /**
     * This is an internal copy; setItems replaces its contents rather than the reference.
     */
    private ArrayList<VideoItem> items = new ArrayList<>();
    /**
     * Holds width divided by height. It stays 0 until a call with a nonzero height, and bindItem
     * leaves the container's ratio alone while it is 0.
     */
    private float ratio = 0f;
    private CubeListener cubeContext;
    private String templateId;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VideoItemViewHolder) holder, position);
    }

    public VideoItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmgame_sdk_item_video, parent, false);
        return new VideoItemViewHolder(v);
    }

    public void bindItem(final VideoItemViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        if (ratio != 0) {
            holder.setRatio(ratio);
        }
        final VideoItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        holder.subtitleView.setText(item.getDesc());
        ImageLoader.loadImage(context, item.getIcon(), holder.iconView);

        // A new player is built on every bind, including rebinds of a recycled cell, and is given
        // the cell's playerContainer as its root view.
        final VideoPlayer videoPlayer = new VideoPlayer(context);
        final String gameId = extractGameId(item.getTarget());
        videoPlayer.setGameId(gameId);
        // This requires setCubeContext to have been called before binding.
        videoPlayer.setTabId(cubeContext.getTabId());
        videoPlayer.setTemplateId(templateId);
        videoPlayer.setRootView(holder.playerContainer);
        // Context.getDrawable exists only from API 21, so older devices get no preview image.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            videoPlayer.setPreviewImage(context.getDrawable(R.drawable.cmgame_sdk_bg_rectangle_gray));
        }
        // The player is started only when a video URL is present; otherwise it is configured but
        // not started.
        if (!TextUtils.isEmpty(item.getVideoUrl())) {
            videoPlayer.setVideoUrl(item.getVideoUrl());
            videoPlayer.start();
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TargetRouter.openTarget(v.getContext(), item.getTarget());
                // The click report carries the same game id, tab id and template id that the
                // player uses for its event 16 report.
                new ReportEvent().setEventType(17)
                        .setGameId(gameId)
                        .setTabId(cubeContext.getTabId())
                        .setTemplateId(templateId)
                        .report();
            }
        });
    }

    // The game id is the part of the target after the first '='
    private String extractGameId(String target) {
        if (target == null) {
            // A null target yields an empty game id rather than null.
            return "";
        }
        // Without '=', indexOf returns -1 and substring(0) returns the whole target; "a=b=c" gives
        // "b=c", and a trailing '=' gives an empty string.
        int index = target.indexOf('=');
        return target.substring(index + 1, target.length());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<VideoItem> items) {
        // A null list is ignored and the current items stay. Otherwise the items are copied, so
        // later changes to the caller's list do not show until setItems is called again.
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setRatio(int width, int height) {
        if (height == 0) {
            return;
        }
        // Example: 16 and 9 give about 1.78. Nothing is notified here, so the value applies from
        // the next bind.
        ratio = 1.0f * width / height;
    }

    public void setCubeContext(CubeListener context) {
        this.cubeContext = context;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    /**
     * Finds the cell's views once. On API 21 and later it also clips the whole cell to a rounded
     * rectangle; the radius is the card radius dimension truncated to int and drawn at the view's
     * current size.
     */
    static class VideoItemViewHolder extends RecyclerView.ViewHolder{
        RatioFrameLayout playerContainer;
        TextView titleView;
        TextView subtitleView;
        ImageView iconView;

        public VideoItemViewHolder(View itemView) {
            super(itemView);

            playerContainer = itemView.findViewById(R.id.video_player_container);
            titleView = itemView.findViewById(R.id.title_tv);
            subtitleView = itemView.findViewById(R.id.subtitle_tv);
            iconView = itemView.findViewById(R.id.icon_img);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int radius = (int) itemView.getContext().getResources()
                        .getDimension(R.dimen.cmgame_sdk_video_card_radius);
                ViewOutlineProvider outlineProvider = new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                    }
                };
                itemView.setOutlineProvider(outlineProvider);
                itemView.setClipToOutline(true);
            }
        }

        public void setRatio(float ratio) {
            playerContainer.setRatio(ratio);
        }
    }
}
