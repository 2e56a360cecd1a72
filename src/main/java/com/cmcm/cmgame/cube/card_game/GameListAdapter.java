/*
 * Lists games in rows showing an icon, a name, joined type tags and a slogan, and ties each row to
 * show, click and visibility reporting. setGames copies the caller's list into an ArrayList the
 * adapter owns and refreshes every row. Each bind builds a LaunchReportInfo from the nearest
 * header entry at or above the row and reports a show. It then wires a click that may report
 * before opening the game, and registers the row's visibility listener with HomeManager.
 * onViewRecycled removes that listener again, so registrations follow the rows that are bound.
 */
package com.cmcm.cmgame.cube.card_game;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.HomeManager;
import com.cmcm.cmgame.home.HomeManager.Listener;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.report.ReportManager;
import com.cmcm.cmgame.report.ReportManager.LaunchReportInfo;
import com.cmcm.cmgame.utils.ClickRouter;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.GameItemHolder> {
  /**
   * A non-null value selects "search_page" and turns on click reporting; null selects
   * "favorite_page" and skips the click reports.
   */
  @Nullable private String searchKeyword = "";

  @NonNull private ArrayList<GameInfo> games = new ArrayList<>();

  private CubeListener cubeListener;
  private String layoutId;

  public void setGames(@Nullable List<GameInfo> games) {
    // Null leaves the current list as it is, while an empty list clears it.
    if (games == null) {
      return;
    }

    this.games.clear();
    this.games.addAll(games);
    notifyDataSetChanged();
  }

  @Override
  public GameItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.cmgame_sdk_search_item_layout, null);
    return new GameItemHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull final GameItemHolder holder, final int position) {
    final GameInfo game = games.get(position);
    // Report context is copied onto the holder on each bind because the holder's visibility
    // listener reads the holder's own fields, not the adapter's.
    holder.cubeListener = cubeListener;
    holder.layoutId = layoutId;
    ImageLoader.loadImage(holder.iconView.getContext(), game.getIconUrlSquare(), holder.iconView);
    holder.titleView.setText(game.getName());
    // The last row has no divider below it.
    holder.divider.setVisibility(position == games.size() - 1 ? View.GONE : View.VISIBLE);
    StringBuilder builder = new StringBuilder();
    // Tags are joined with " | " and no trailing separator: ["A", "B", "C"] gives "A | B | C", and
    // an empty tag list gives empty text.
    for (int i = 0; i < game.getTypeTagList().size(); i++) {
      builder.append(game.getTypeTagList().get(i));
      if (i < game.getTypeTagList().size() - 1) {
        builder.append(" | ");
      }
    }

    int adapterPosition = holder.getAdapterPosition();
    String headerName = findHeaderName(adapterPosition);
    int reportPosition = adapterPosition;
    // When a header entry is found, the reported position drops by one: adapter position 3 under a
    // header at index 1 reports 2, and with no header it stays 3.
    if (!TextUtils.isEmpty(headerName)) {
      reportPosition = adapterPosition - 1;
    }
    final LaunchReportInfo reportInfo =
        new LaunchReportInfo(
            searchKeyword != null ? "search_page" : "favorite_page",
            headerName,
            "v2",
            0,
            reportPosition);
    holder.tagView.setText(builder);
    holder.descView.setText(game.getSlogan());
    holder.itemRoot.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // The adapter's cubeListener and layoutId are read when the click happens, so the
            // latest values set on the adapter are used.
            if (searchKeyword != null) {
              ReportManager.getInstance()
                  .reportClick(
                      game.getGameId(),
                      GameListAdapter.this.searchKeyword,
                      game.getTypeTagList(),
                      reportInfo.page,
                      reportInfo.headerName,
                      reportInfo.version,
                      reportInfo.type,
                      reportInfo.position);
              new ReportEvent()
                  .setAction(2)
                  .setGameName(game.getName())
                  .setCubeId(cubeListener.getCubeId())
                  .setLayoutId(layoutId)
                  .report();
            }
            // The game opens whether or not the click was reported.
            ClickRouter.openGame(game, reportInfo);
          }
        });
    // A show is reported on every bind, so a row that scrolls back into view reports again.
    ReportManager.getInstance()
        .reportShow(
            game.getGameId(),
            searchKeyword,
            game.getTypeTagList(),
            reportInfo.page,
            reportInfo.headerName,
            reportInfo.version,
            reportInfo.type,
            reportInfo.position);

    // Comes after the setup above; it stores the game and adds the visibility listener.
    holder.bind(game);
  }

  /**
   * Scans backward from position, including position itself, for the first entry with show type
   * 100 and returns its name. Returns "" when there is none or when position is negative, since
   * the loop then never runs.
   */
  private String findHeaderName(int position) {
    String headerName = "";
    for (int i = position; i >= 0; i--) {
      if (games.get(i).getShowType() == 100) {
        headerName = games.get(i).getName();
        break;
      }
    }
    return headerName;
  }

  @Override
  public int getItemViewType(int position) {
    // The view type is the entry's show type, but onCreateViewHolder ignores it, so every type
    // inflates the same layout.
    return games.get(position).getShowType();
  }

  @Override
  public int getItemCount() {
    return games.size();
  }

  public static class GameItemHolder extends RecyclerView.ViewHolder {
    private GameInfo game;
    /**
     * Runs on HomeManager change callbacks. It reports action 6 only when a game is bound, that
     * game still needs a visibility report, and the row is visible; it then clears the game's
     * flag, so the report is sent once until the flag is set again.
     */
    private Listener visibilityListener =
        new Listener() {
          @Override
          public void onChanged() {
            if (game == null) {
              return;
            }

            if (!game.isNeedReportVisible()) {
              return;
            }

            if (ViewUtils.isVisible(itemView)) {
              new ReportEvent()
                  .setAction(6)
                  .setGameName(game.getName())
                  .setCubeId(cubeListener.getCubeId())
                  .setLayoutId(layoutId)
                  .report();
              game.setNeedReportVisible(false);
            }
          }
        };

    // for report
    CubeListener cubeListener;

    String layoutId;

    GameItemHolder(@NonNull View itemView) {
      super(itemView);
      this.itemRoot = itemView;
      iconView = itemView.findViewById(R.id.game_icon_img);
      titleView = itemView.findViewById(R.id.game_title_tv);
      tagView = itemView.findViewById(R.id.game_tag_tv);
      descView = itemView.findViewById(R.id.game_desc_tv);
      playButton = itemView.findViewById(R.id.play_btn);
      divider = itemView.findViewById(R.id.divider_view);
    }

    public void bind(GameInfo game) {
      this.game = game;
      // Registration lasts until unbind, which onViewRecycled calls.
      HomeManager.getInstance().addListener(visibilityListener);
    }

    public void unbind() {
      HomeManager.getInstance().removeListener(visibilityListener);
    }

    private View itemRoot;
    private ImageView iconView;
    private TextView titleView;
    private TextView tagView;
    private TextView descView;
    private TextView playButton;
    private View divider;
  }

  @Override
  public void onViewRecycled(@NonNull GameItemHolder holder) {
    super.onViewRecycled(holder);
    // Removes the row's visibility listener so a recycled row stops reporting.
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
