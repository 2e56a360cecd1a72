/*
 * Quit-confirmation dialog content: close and cancel only dismiss the dialog, quit closes the
 * host, and up to twelve recommended games from the ItemProvider fill a grid. bindViews wires the
 * buttons, builds the adapter and grid, and then shows or hides the recommendation block. Each
 * grid cell resolves its game id through GameInfoLookup for icon and name, and a tap on it comes
 * back through onGameClick, which dismisses the dialog and passes the id to the host.
 */
package com.cmcm.cmgame.common.dialog.base;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.GameClickListener;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.ad.GameInfoLookup;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.recycler.adapter.ListAdapter;
import com.cmcm.cmgame.common.recycler.item.ListItemAdapter;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class QuitGameView extends BaseDialogView implements View.OnClickListener, GameClickListener {

    private RecyclerView recyclerView;

    private TextView tipText;

    public QuitGameView(ViewHost host, ItemProvider dataSource) {
        super(host, dataSource);
    }

    @Override
    int getLayoutId() {
        return R.layout.cmgame_sdk_dialog_game_quit_none_ad;
    }

    @Override
    public void bindViews() {
        findView(R.id.cmgame_sdk_iv_close_btn).setOnClickListener(this);
        findView(R.id.cmgame_sdk_tv_cancel_btn).setOnClickListener(this);
        findView(R.id.cmgame_sdk_tv_quit_btn).setOnClickListener(this);

        tipText = findView(R.id.cmgame_sdk_tv_tv_recommend_tip);
        // The tip string is parsed as HTML, so markup in the resource is rendered instead of shown
        // as text.
        tipText.setText(Html.fromHtml(getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend_2)));

        // 推荐游戏，如果没有推荐游戏，隐藏
        recyclerView = findView(R.id.rec_game_listview);
        // The adapter must exist before refreshVisibility, which hands it the data.
        setupRecycler();
        refreshVisibility();
    }

    private void refreshVisibility() {
        List<String> recommendGames = getRecommendGames();
        // An empty list hides both the tip and the grid, so no empty block is left in the dialog.
        if (recommendGames.size() > 0) {
            tipText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            gameAdapter.setData(recommendGames);
        } else {
            tipText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns at most the first twelve ids: 20 items give items 0 to 11, 5 give all 5, and null or
     * empty give a new empty list. The sublist is copied so the result does not stay a view backed
     * by the provider's list.
     */
    private List<String> getRecommendGames() {
        List<String> originGames = getItems();
        if (originGames == null || originGames.isEmpty()) {
            return new ArrayList<>();
        }

        return new ArrayList<>(originGames.subList(0, Math.min(12, originGames.size())));
    }

    private ListAdapter<String> gameAdapter;
    private void setupRecycler() {
        gameAdapter = new ListAdapter<>();
        gameAdapter.setItemAdapter(new GameItemAdapter(this));
        // The span count comes from an integer resource, so the column count can differ per
        // resource configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.cmgamesdk_quit_game_rec_game_row)));
        recyclerView.setAdapter(gameAdapter);
        // Adding the spacing decoration is deferred with post, so it runs after the current work
        // on the view's message queue; the spacing equals the recommended game width dimension.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int space = getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_dialog_game_quit_none_ad_rec_game_width);
                recyclerView.addItemDecoration(new ItemSpacingDecoration(space));
            }
        });
    }

    @Override
    public int getWidth() {
        // Unlike getHeight, this is a pixel size from a dimension resource.
        return getResources().getDimensionPixelOffset(R.dimen.cmgame_sdk_dialog_game_quit_none_ad_width);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Close and cancel behave the same; only the quit button closes the host.
        if (id == R.id.cmgame_sdk_iv_close_btn) {
            dismissDialog();
        } else if (id == R.id.cmgame_sdk_tv_cancel_btn) {
            dismissDialog();
        } else if (id == R.id.cmgame_sdk_tv_quit_btn) {
            closeHost();
        }
    }

    @Override
    public void onGameClick(String gameId) {
        dismissDialog();
        // The dialog is dismissed before the host gets the picked game.
        onGamePicked(gameId);
    }

    /**
     * Adapts game-id strings to grid cells; every cell is enabled, and clicks go to the listener
     * given at construction.
     */
    static class GameItemAdapter extends ListItemAdapter {

        private GameClickListener listener;

        // 列表项为游戏 ID，转交给对应的游戏方法处理
        @Override
        public void bindItem(RecyclerView.ViewHolder holder, Object item, int position) {
            // Items must be String game ids and holders must come from createHolder, or these
            // casts fail.
            bindGameItem((GameViewHolder) holder, (String) item, position);
        }

        @Override
        public boolean isItemEnabled(Object item, int position) {
            return isGameEnabled((String) item, position);
        }

        @Override
        public RecyclerView.ViewHolder createHolder(View itemView) {
            return createGameHolder(itemView);
        }

        public GameItemAdapter(GameClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getLayoutId() {
            return R.layout.cmgame_sdk_dialog_game_quit_none_ad_gamid_layout;
        }

        public void bindGameItem(final GameViewHolder holder, final String gameId, int position) {
            GameInfo gameInfo = GameInfoLookup.getGameInfo(gameId);
            // No default image is given; the icon is the game's square icon URL.
            ImageLoader.loadImage(holder.icon.getContext(), gameInfo.getIconUrlSquare(), holder.icon);
            holder.name.setText(gameInfo.getName());
            // The final gameId is captured so each cell reports its own id; a null listener makes
            // the tap do nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onGameClick(gameId);
                    }
                }
            });
        }

        public GameViewHolder createGameHolder(View itemView) {
            return new GameViewHolder(itemView);
        }

        public boolean isGameEnabled(String gameId, int index) {
            return true;
        }

        private static class GameViewHolder extends RecyclerView.ViewHolder {
            private final ImageView icon;
            private final TextView name;

            public GameViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.game_icon);
                name = itemView.findViewById(R.id.game_name);
            }
        }
    }

    @Override
    public int getHeight() {
        // A layout-params constant, not pixels: the height wraps the content.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
