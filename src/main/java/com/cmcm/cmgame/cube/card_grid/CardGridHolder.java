/*
 * Shows a cube card with a header and a three-column grid of games, and reports once per bind when
 * its header links become visible. Views and the grid recycler are prepared once. Each bindLayout
 * hides the header parts, re-arms the pending report flag and attaches the adapter, and a
 * CardController fills the card through the CardGridView methods. bind also registers a
 * HomeManager listener that sends event code 20 the first time the right image or text is visible.
 * recycle removes that listener and detaches the adapter.
 */
package com.cmcm.cmgame.cube.card_grid;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.cube.CubeLayoutPresenter;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.CubeLayoutViewHolder;
import com.cmcm.cmgame.home.HomeManager;
import com.cmcm.cmgame.home.HomeManager.Listener;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.GridSpacingDecoration;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.List;

class CardGridHolder extends CubeLayoutViewHolder implements CardGridView {
  private TextView titleView;
  private TextView rightText;
  private ImageView rightImage;

  private RecyclerView recycler;
  /**
   * Created with the holder and reused across binds, so its games persist until showGames brings a
   * non-empty list.
   */
  private CardGridAdapter adapter = new CardGridAdapter();

  private View titleContainer;

  CardGridHolder(@NonNull View itemView) {
    super(itemView);
    bindTitleViews();

    setupRecycler();
  }

  private void bindTitleViews() {
    titleView = itemView.findViewById(R.id.cmgame_sdk_tvTitle);
    rightText = itemView.findViewById(R.id.cmgame_sdk_right_text);
    rightImage = itemView.findViewById(R.id.cmgame_sdk_right_img);
    titleContainer = itemView.findViewById(R.id.title_container);
  }

  private void setupRecycler() {
    Context context = itemView.getContext();
    recycler = itemView.findViewById(R.id.cmgame_sdk_item_recyclerview);
    recycler.setItemAnimator(new DefaultItemAnimator());

    // Three columns per row, so six games fill two rows.
    GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
    recycler.setLayoutManager(layoutManager);

    int margin = context.getResources().getDimensionPixelOffset(
        R.dimen.cmgame_sdk_game_card_margin);
    // The same margin is used for both spacing arguments.
    recycler.addItemDecoration(new GridSpacingDecoration(margin, margin));
  }

  private CubeLayoutInfo layoutInfo;

  @Override
  protected void bindLayout(CubeLayoutInfo data, CubeListener listener, int position) {
    layoutInfo = data;

    hideRightViews();

    // 上报时判断是否需要reportShow
    reportPending = true;

    adapter.setCubeListener(listener);
    adapter.setLayoutId(data.getId());
    recycler.setAdapter(adapter);
  }

  @Override
  public void bind(CubeLayoutInfo data, CubeListener listener, int position) {
    super.bind(data, listener, position);
    // The listener stays registered with HomeManager until recycle removes it.
    HomeManager.getInstance().addListener(visibilityListener);
  }

  private void hideRightViews() {
    titleView.setVisibility(View.GONE);
    rightText.setVisibility(View.GONE);
    rightImage.setVisibility(View.GONE);
  }

  @NonNull
  @Override
  public CubeLayoutPresenter createPresenter() {
    return createController();
  }

  /**
   * Kept apart from createPresenter so a subclass can supply another controller; reportClick and
   * the visibility listener cast the presenter to CardController, so a replacement must still be
   * one.
   */
  @NonNull
  public CardController createController() {
    return new CardController(this);
  }

  @Override
  public void showGames(List<GameInfo> games) {
    adapter.setGames(games);
  }

  @Override
  public void showTitle(String title) {
    titleContainer.setVisibility(View.VISIBLE);
    titleView.setVisibility(View.VISIBLE);
    titleView.setText(title);
  }

  @Override
  public void showRightText(String text, final Uri uri) {
    rightText.setVisibility(View.VISIBLE);
    rightText.setText(text);
    rightText.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openUri(uri);
            reportClick();
          }
        });
  }

  /**
   * 发出点击的event
   */
  private void reportClick() {
    // Needs layoutInfo from bindLayout; sends event code 21 with an empty string, the cube id and
    // the layout id.
    CubeListener listener = ((CardController) getPresenter()).getListener();
    new ReportEvent().send(21, "", listener.getCubeId(), layoutInfo.getId());
  }

  @Override
  public void showRightImage(String url, final Uri uri) {
    rightImage.setVisibility(View.VISIBLE);
    ImageLoader.loadImage(itemView.getContext(), url, rightImage);
    rightImage.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openUri(uri);
            reportClick();
          }
        });
  }

  @Override
  public void hideTitleContainer() {
    // Only a VISIBLE container is changed, so an INVISIBLE one stays INVISIBLE.
    if (titleContainer.getVisibility() == View.VISIBLE) {
      titleContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean isVisibleEnough() {
    return ViewUtils.isVisible(itemView, 0.1f);
  }

  /**
   * True from bindLayout until event 20 has been sent for the current layout.
   */
  private boolean reportPending;
  private Listener visibilityListener =
      new Listener() {
        @Override
        public void onChanged() {
          // Nothing is reported before the first bindLayout or after this bind has already
          // reported.
          if (layoutInfo == null) return;

          if (!reportPending) return;

          // Only the right image or text counts, so a visible title alone does not trigger the
          // report. The flag is cleared before sending so later callbacks stay silent.
          if (ViewUtils.isVisible(rightImage) || ViewUtils.isVisible(rightText)) {
            reportPending = false;
            CubeListener listener = ((CardController) getPresenter()).getListener();
            new ReportEvent().send(20, "", listener.getCubeId(), layoutInfo.getId());
          }
        }
      };

  @Override
  public void recycle() {
    super.recycle();
    // Matches the registration in bind, so a recycled holder no longer reacts to HomeManager
    // changes.
    HomeManager.getInstance().removeListener(visibilityListener);
    recycler.setAdapter(null);
  }
}
