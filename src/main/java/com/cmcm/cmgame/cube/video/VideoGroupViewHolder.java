/*
 * Displays a video card: a title above a two-column grid of videos fed by a VideoListAdapter. It
 * acts as the VideoGroupView for the VideoGroupPresenter it creates; bindData gives the adapter
 * the cube listener and template id, and the presenter's calls set the ratio, items and title on
 * it.
 */
package com.cmcm.cmgame.cube.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.CubeLayoutViewHolder;
import com.cmcm.cmgame.utils.GridSpacingDecoration;

import java.util.List;

public class VideoGroupViewHolder extends CubeLayoutViewHolder implements VideoGroupView {

    private TextView titleView;
    private ImageView rightImage;
    private TextView rightText;
    private RecyclerView recyclerView;
    private View titleContainer;

    /**
     * The adapter is created once per holder and reused across binds, so the ratio, listener and
     * template id persist until they are replaced.
     */
    private VideoListAdapter adapter;
    private GridLayoutManager gridLayoutManager;


    protected VideoGroupViewHolder(View itemView) {
        super(itemView);
        // Views are looked up and the grid is built once, in the constructor, rather than on each
        // bind.
        bindViews();
        setupRecycler();
    }

    @Override
    protected VideoGroupPresenter createPresenter() {
        return new VideoGroupPresenter(this);
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        rightText = itemView.findViewById(R.id.cmgame_sdk_right_text);
        rightImage = itemView.findViewById(R.id.cmgame_sdk_right_img);
        titleContainer = itemView.findViewById(R.id.title_container);
    }

    private void setupRecycler() {
        final Context context = itemView.getContext();
        recyclerView = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // With two columns, three items fill two rows and leave one cell empty.
        gridLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_video_card_margin);
        recyclerView.addItemDecoration(new GridSpacingDecoration(margin, margin));

        adapter = new VideoListAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void bindData(CubeLayoutInfo item, CubeListener listener, int position) {
        // The adapter reads this listener's tab id on every bind and click, so it must be set
        // before any items are bound.
        adapter.setCubeContext(listener);
        adapter.setTemplateId(item.getId());
    }

    @Override
    public void setItems(List<VideoCardDescInfo.VideoItem> items) {
        adapter.setItems(items);
    }

    @Override
    public void setScale(int w, int h) {
        adapter.setRatio(w, h);
    }

    @Override
    public void setTitle(String title) {
        // The title is made visible on every call, even when the name is null or empty.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }
}
