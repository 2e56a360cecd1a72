/*
 * Renders a cube card with a header and a vertical list of games; the header can carry a title and
 * a right-side text or image link. The constructor looks up the header views and prepares the
 * inner RecyclerView once. Each bindLayout hides the header parts, gives the listener and layout
 * id to the reused adapter, and attaches it. The CardController made in createPresenter then fills
 * the card through the CardGridView methods. recycle detaches the adapter from the inner list.
 */
package com.cmcm.cmgame.cube.card_game;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.cube.CubeLayoutPresenter;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.cube.card_grid.CardController;
import com.cmcm.cmgame.cube.card_grid.CardGridView;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.holder.CubeLayoutViewHolder;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.GridSpacingDecoration;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.List;

public class CardGameHolder extends CubeLayoutViewHolder implements CardGridView {
  private TextView titleView;
  private TextView rightText;
  private ImageView rightImage;
  private View titleContainer;

  private RecyclerView recycler;

  private LinearLayoutManager layoutManager;
  private GameListAdapter adapter;

  /**
   * Views are looked up before the recycler is set up, and both happen once per holder rather than
   * on every bind.
   */
  protected CardGameHolder(@NonNull View itemView) {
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

    layoutManager = new LinearLayoutManager(context);
    recycler.setLayoutManager(layoutManager);

    // The card margin is passed only as the first spacing argument of GridSpacingDecoration, with
    // zero as the second.
    int margin = context.getResources().getDimensionPixelOffset(
        R.dimen.cmgame_sdk_video_card_margin);
    recycler.addItemDecoration(new GridSpacingDecoration(margin, 0));
    // The adapter is created here but attached only in bindLayout, so one adapter serves every
    // bind of this holder.
    adapter = new GameListAdapter();
  }

  private CubeLayoutInfo layoutInfo;

  @Override
  protected void bindLayout(CubeLayoutInfo data, CubeListener listener, int position) {
    layoutInfo = data;

    // Header parts start hidden on each bind so a reused holder does not keep the previous card's
    // title or links; the show methods turn them back on.
    hideRightViews();

    adapter.setCubeListener(listener);
    adapter.setLayoutId(data.getId());
    recycler.setAdapter(adapter);
  }

  private void hideRightViews() {
    titleView.setVisibility(View.GONE);
    rightText.setVisibility(View.GONE);
    rightImage.setVisibility(View.GONE);
  }

  @NonNull
  @Override
  protected CubeLayoutPresenter createPresenter() {
    return createController();
  }

  /**
   * Kept apart from createPresenter so a subclass can supply another controller, but reportClick
   * casts the presenter to CardController, so a replacement must still be one.
   */
  @NonNull
  protected CardController createController() {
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
   * 上报点击的event
   */
  private void reportClick() {
    // Relies on bindLayout having stored layoutInfo and on the presenter being the CardController
    // from createController. Sends event code 21 with an empty string, the cube id and the layout
    // id.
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
    // Only a VISIBLE container is changed, so an INVISIBLE one stays INVISIBLE instead of becoming
    // GONE.
    if (titleContainer.getVisibility() == View.VISIBLE) {
      titleContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public boolean isVisibleEnough() {
    // Checks the whole card view against ViewUtils with a 0.1f threshold.
    return ViewUtils.isVisible(itemView, 0.1f);
  }

  @Override
  public void recycle() {
    super.recycle();
    // Clearing the adapter after the base cleanup lets the inner list release the adapter and its
    // rows until the next bindLayout attaches it again.
    recycler.setAdapter(null);
  }
}
