/*
 * Item factory that accepts cube layouts whose view string is "card_three_one" and builds a
 * CardGridHolder for them on the shared card layout. createHolder goes through createGridHolder,
 * which a subclass can override to supply its own holder.
 */
package com.cmcm.cmgame.cube.card_grid;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.adapter.factory.BaseItemFactory;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

public class CardGridProvider extends BaseItemFactory<CubeLayoutInfo> {
  public CardGridProvider(@NonNull CubeListener listener) {
    super(listener);
  }

  @Override
  public int getLayoutId() {
    return R.layout.cmgame_sdk_item_view_group_card;
  }

  @Override
  public boolean accepts(@NonNull CubeLayoutInfo value, int position) {
    // With the constant first, a null view string gives false instead of throwing.
    return "card_three_one".equals(value.getView());
  }

  @Override
  public RecyclerView.ViewHolder createHolder(@NonNull View itemView) {
    return createGridHolder(itemView);
  }

  @NonNull
  public CardGridHolder createGridHolder(@NonNull View itemView) {
    return new CardGridHolder(itemView);
  }
}
