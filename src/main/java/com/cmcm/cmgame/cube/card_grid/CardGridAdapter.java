/*
 * Feeds games into GameHolder cells on a grid item layout, passing the cube listener and layout id
 * to each holder before binding it. Incoming lists are copied into a list the adapter owns, and
 * holders are unbound when RecyclerView recycles them.
 */
package com.cmcm.cmgame.cube.card_grid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.GameHolder;

import java.util.ArrayList;
import java.util.List;

public class CardGridAdapter extends RecyclerView.Adapter<GameHolder> {
  private List<GameInfo> games = new ArrayList<>();
  private CubeListener cubeListener;
  private String layoutId;

  public void setGames(List<GameInfo> games) {
    // Null or empty input is ignored, so the grid keeps showing the previous games rather than
    // clearing.
    if (games == null || games.size() == 0) {
      return;
    }

    this.games.clear();
    this.games.addAll(games);
    notifyDataSetChanged();
  }

  @Override
  public GameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
    return new GameHolder(itemView);
  }

  @Override
  public void onBindViewHolder(@NonNull final GameHolder holder, final int position) {
    final GameInfo game = games.get(position);
    // Report context is set on the holder before bind, so it is already in place when bind runs.
    holder.setCubeListener(cubeListener);
    holder.setLayoutId(layoutId);
    holder.bind(game);
  }

  @Override
  public int getItemCount() {
    return games.size();
  }

  @Override
  public void onViewRecycled(@NonNull GameHolder holder) {
    holder.unbind();
  }

  // for report
  public void setCubeListener(CubeListener cubeListener) {
    this.cubeListener = cubeListener;
  }

  public void setLayoutId(String layoutId) {
    this.layoutId = layoutId;
  }
}
