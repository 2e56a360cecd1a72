/*
 * Holder for the recent-play card that acts as its own CubeView, so the RecentPlayItemBinder it
 * creates as presenter receives the holder itself.
 */
package com.cmcm.cmgame.cube.recentplay;

import android.view.View;

import androidx.annotation.NonNull;

import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.holder.CubeLayoutViewHolder;

class RecentPlayViewHolder extends CubeLayoutViewHolder<RecentPlayItemBinder> implements CubeView {

    RecentPlayViewHolder(View item) {
        super(item);
    }

    @NonNull
    @Override
    public RecentPlayItemBinder createPresenter() {
        return new RecentPlayItemBinder(this);
    }

}
