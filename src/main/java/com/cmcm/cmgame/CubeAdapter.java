package com.cmcm.cmgame;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.common.recycler.factory.BaseItemFactory;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.cube.banner.BannerCardFactory;
import com.cmcm.cmgame.cube.card_game.CardGameProvider;
import com.cmcm.cmgame.cube.card_grid.CardGridProvider;
import com.cmcm.cmgame.cube.rankcard.RankCardFactory;
import com.cmcm.cmgame.cube.recentplay.RecentPlayCardFactory;
import com.cmcm.cmgame.cube.tabs.TabsCardFactory;
import com.cmcm.cmgame.cube.video.VideoCardFactory;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.holder.CubeLayoutViewHolder;

import java.util.ArrayList;
import java.util.List;

class CubeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final CubeListener cubeListener;
    private final List<BaseItemFactory<CubeLayoutInfo>> factories = new ArrayList<>();
    private final List<CubeLayoutInfo> cards = new ArrayList<>();

    CubeAdapter(CubeListener cubeListener) {
        this.cubeListener = cubeListener;
        factories.add(new BannerCardFactory(cubeListener));
        factories.add(new TabsCardFactory(cubeListener));
        factories.add(new CardGridProvider(cubeListener));
        factories.add(new CardGameProvider(cubeListener));
        factories.add(new VideoCardFactory(cubeListener));
        factories.add(new RecentPlayCardFactory(cubeListener));
        factories.add(new RankCardFactory(cubeListener));
    }

    void setCards(List<CubeLayoutInfo> list) {
        cards.clear();
        for (int i = 0; i < list.size(); i++) {
            if (findFactory(list.get(i), i) >= 0) {
                cards.add(list.get(i));
            }
        }
        notifyDataSetChanged();
    }

    private int findFactory(CubeLayoutInfo card, int position) {
        for (int i = 0; i < factories.size(); i++) {
            if (factories.get(i).isMatch(card, position)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return findFactory(cards.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseItemFactory<CubeLayoutInfo> factory = factories.get(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(factory.getLayoutResId(), parent, false);
        return factory.createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((CubeLayoutViewHolder) holder).bind(cards.get(position), cubeListener, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ((CubeLayoutViewHolder) holder).recycle();
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
