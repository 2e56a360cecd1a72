package com.cmcm.cmgame.cube.rankcard;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.cube.CubeLayoutPresenter;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.cube.card_grid.CardController;
import com.cmcm.cmgame.cube.card_grid.CardGridView;
import com.cmcm.cmgame.cube.rankcard.ranking.RankCardAdapter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.CubeLayoutViewHolder;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.List;

class RankCardHolder extends CubeLayoutViewHolder implements CardGridView {
    private final TextView titleView;
    private final View titleContainer;
    private final RecyclerView recycler;
    private final RankCardAdapter adapter = new RankCardAdapter();

    RankCardHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
        titleContainer = itemView.findViewById(R.id.title_container);
        itemView.findViewById(R.id.cmgame_sdk_right_text).setVisibility(View.GONE);
        itemView.findViewById(R.id.cmgame_sdk_right_img).setVisibility(View.GONE);
        recycler = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
        recycler.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    }

    @Override
    protected void bindLayout(CubeLayoutInfo data, CubeListener listener, int position) {
        adapter.setTabId(listener.getTabId());
        adapter.setTemplateId(data.getId());
        recycler.setAdapter(adapter);
    }

    @Override
    protected CubeLayoutPresenter createPresenter() {
        return new CardController(this);
    }

    @Override
    public void showTitle(String title) {
        titleContainer.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    @Override
    public void showRightText(String text, Uri uri) {
    }

    @Override
    public void showGames(List<GameInfo> games) {
        adapter.setGameList(games);
    }

    @Override
    public void showRightImage(String url, Uri uri) {
    }

    @Override
    public void hideTitleContainer() {
        titleContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean isVisibleEnough() {
        return ViewUtils.isVisible(itemView, 0.1f);
    }

    @Override
    public void recycle() {
        super.recycle();
        recycler.setAdapter(null);
    }
}
