/*
 * A game-exit dialog shows up to six recommended games in a three-column grid, with a quit button
 * and a close button. The constructor copies a capped list; onCreate inflates the layout, sets up
 * the grid and adapter, and attaches the button listeners. show resizes the window to 83% of the
 * shorter screen side and reports a display event. dismiss always destroys the feed ads first,
 * including when a game tile is tapped. Each time a tile binds, it raises and saves that game's
 * stored online count, the same value GameMoreDialog displays.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.dialog.FeedAdManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ActionReporter;
import com.cmcm.cmgame.utils.ActivityUtils;
import com.cmcm.cmgame.utils.ClickRouter;
import com.cmcm.cmgame.utils.DensityUtil;
import com.cmcm.cmgame.utils.GridSpacingDecoration;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.RandomUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏退出的弹窗。
 */
public class GameQuitDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Finishes the owner activity when clicked.
     */
    private TextView quitButton;
    private ImageView closeButton;
    // 游戏推荐列表
    private RecyclerView recyclerView;
    private TextView recommendTip;
    private View divider;
    private LinearLayout buttonLayout;
    private GameAdapter adapter;
    /**
     * The dialog's own copy of the recommendations, holding at most six entries.
     */
    private List<GameInfo> games = new ArrayList<>();
    /**
     * Scene code 3 sent with every report from this dialog and its tiles.
     */
    private int sceneType = 3;
    /**
     * Empty source label passed with the show and button reports.
     */
    private String source = "";

    public GameQuitDialog(Context context, List<GameInfo> gameList) {
        super(context, android.R.style.Theme_Dialog);
        sceneType = 3;
        // A null or empty list leaves no tiles. A longer list is cut to its first six; for
        // example, 10 games keep indices 0 to 5.
        if (gameList != null && !gameList.isEmpty()) {
            if (gameList.size() > 6) {
                for (int i = 0; i < 6; i++) {
                    games.add(gameList.get(i));
                }
            } else {
                games.addAll(gameList);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews because every findViewById there depends on this layout.
        setContentView(R.layout.cmgame_sdk_dialog_game_quit2);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        initViews();
        bindListeners();
    }

    private void initViews() {
        quitButton = findViewById(R.id.cmgame_sdk_tv_quit_btn);
        closeButton = findViewById(R.id.cmgame_sdk_iv_close_btn);
        recyclerView = findViewById(R.id.cmgame_sdk_game_recommend_layout);
        recommendTip = findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip);
        divider = findViewById(R.id.cmgame_sdk_line);
        buttonLayout = findViewById(R.id.cmgame_sdk_buttonlayout);

        // Three columns, and each item spans one cell, so six games fill two full rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new GameAdapter();
        recyclerView.setAdapter(adapter);
        // The adapter copies the list into its own storage and refreshes.
        adapter.setItems(games);
        int itemSpace = getContext().getResources().
                getDimensionPixelOffset(R.dimen.cmgame_sdk_game_card_margin);
        // Applies the same card margin horizontally and vertically.
        recyclerView.addItemDecoration(new GridSpacingDecoration(itemSpace, itemSpace));

        // The string resource is parsed as HTML, so it can carry markup such as highlighted text.
        recommendTip.setText(Html.fromHtml(getContext().getResources().
                getString(R.string.cmgame_sdk_label_game_recommend)));
    }

    /**
     * Only the quit and close views get listeners here.
     */
    private void bindListeners() {
        quitButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Applies the width after the base show, then reports a display event with action 1 and
        // source 3.
        updateWindowSize();
        new ActionReporter().reportAction(
                (byte) 1, (byte) sceneType, source, (byte) 3);
    }

    private void updateWindowSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            float widthInPx = DensityUtil.getWidthInPx(getContext());
            float heightInPx = DensityUtil.getHeightInPx(getContext());
            // Uses the shorter side so landscape does not widen the dialog; for example, a
            // 1080×2340 screen gives (int)(1080 × 0.83) = 896 px.
            lp.width = (int) ((widthInPx > heightInPx ? heightInPx : widthInPx) * 0.83);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cmgame_sdk_tv_quit_btn) {
            // Reports the quit action (code 3). If no owner activity is set, only the dialog
            // closes.
            new ActionReporter().reportAction(
                    (byte) 3, (byte) sceneType, source, (byte) 3);
            if (getOwnerActivity() != null) getOwnerActivity().finish();
        } else if (v.getId() == R.id.cmgame_sdk_tv_cancel_btn) {
            new ActionReporter().reportAction(
                    (byte) 4, (byte) sceneType, source, (byte) 3);
        } else if (v.getId() == R.id.cmgame_sdk_iv_close_btn) {
        }
        // Every click closes the dialog, which also destroys the feed ads.
        dismiss();
    }

    @Override
    public void dismiss() {
        // Destroys the ads before closing, on every dismissal path, including the tile click.
        FeedAdManager.getInstance().destroyAds();
        super.dismiss();
    }

    /**
     * Grid adapter that keeps its own copy of the games and binds each one to a GameViewHolder.
     */
    private class GameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<GameInfo> items = new ArrayList<>();

        /**
         * Replaces all items and redraws the whole grid.
         */
        public void setItems(List<GameInfo> gameList) {
            items.clear();
            items.addAll(gameList);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false);
            return new GameViewHolder(root);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((GameViewHolder) holder).bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    private class GameViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView nameView;
        private TextView onlineView;

        public GameViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
            nameView = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
            onlineView = itemView.findViewById(R.id.cmgame_sdk_onlineNumTv);
        }

        /**
         * Unwraps one ContextWrapper level from the icon's context. The check applies only when
         * that base context is an Activity; in every other case it returns false and binding goes
         * ahead.
         */
        private boolean isActivityUnavailable() {
            Context context = this.icon.getContext();
            if (context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
                if (context instanceof Activity) {
                    return ActivityUtils.isActivityUnavailable((Activity) context);
                }
            }

            return false;
        }

        void bind(final GameInfo gameInfo) {
            // When the activity is unavailable, the holder keeps whatever it showed before.
            if (isActivityUnavailable()) {
                return;
            }

            if (gameInfo != null) {
                // 设置游戏图标
                ImageLoader.loadImageSized(icon.getContext(), gameInfo.getIconUrl(),
                        icon, R.drawable.cmgame_sdk_default_loading_game);
                nameView.setText(gameInfo.getName());
                // The float overload of setTextSize is in scaled pixels, so names use 12sp and
                // online counts 8sp.
                nameView.setTextSize(12);
                // A game with no stored count starts from a random value in the 10000–20000 range.
                // Each bind adds a random increment below 50 and saves the result, so the count
                // rises with every rebind. For example, a stored 12000 plus 30 is shown and saved
                // as 12030.
                int defaultNum = RandomUtils.nextIntInRange(10000, 20000);
                int onlineNum = PreferencesUtils.getInt(gameInfo.getGameId(), defaultNum);
                onlineNum += RandomUtils.nextInt(50);
                PreferencesUtils.putInt(gameInfo.getGameId(), onlineNum);
                onlineView.setText(String.format(onlineView.getResources().getString(R.string.cmgame_sdk_format_online_num), onlineNum));
                onlineView.setVisibility(View.VISIBLE);
                onlineView.setTextSize(8);

                // 设置游戏点击事件
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Games without a name are ignored.
                        if (TextUtils.isEmpty(gameInfo.getName())) {
                            return;
                        }

                        // A second tap within the fast-click window is dropped, so the game does
                        // not open twice.
                        if (ClickRouter.isFastClick()) {
                            return;
                        }
                        // Opens the game, reports action 2 with the tile's adapter position, then
                        // dismisses the dialog.
                        ClickRouter.openGame(gameInfo, null);
                        new ActionReporter().setAction((byte) 2)
                                .setScene((byte) sceneType).setPosition(getAdapterPosition())
                                .setGameName(gameInfo.getName()).setSource((byte) 3).report();
                        dismiss();
                    }
                });
            }
        }
    }
}
