/*
 * Shows a list of games as ranked rows in a RecyclerView, with the rank number, name, joined tags,
 * slogan and a lazily loaded icon. setGameList replaces the rows, and the tab and template ids
 * must be set before binding because each bind reads their current values into the row's report
 * layout and click handler. A holder loads its icon only once it is first seen on screen: bind
 * registers a HomeManager listener that checks visibility, and recycle removes that listener and
 * clears the icon so a reused row starts fresh.
 */
package com.cmcm.cmgame.cube.rankcard.ranking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.cube.rankcard.reportview.RankCardReportLayout;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.home.HomeManager;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ClickRouter;
import com.cmcm.cmgame.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RankCardAdapter extends RecyclerView.Adapter<RankCardAdapter.RankCardViewHolder> {

    /**
     * Owned by the adapter: setGameList copies the caller's elements into it, so later changes to
     * the caller's list are not seen until setGameList is called again.
     */
    private ArrayList<GameInfo> gameList = new ArrayList<>();

    private String templateId;

    private String tabId;

    @NonNull
    @Override
    public RankCardViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return createHolder(viewGroup, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RankCardViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return gameList.size();
    }

    @Override
    public void onViewRecycled(@NonNull RankCardViewHolder holder) {
        recycleHolder(holder);
    }

    /**
     * A null argument is ignored and the current rows stay; an empty list clears every row.
     */
    public void setGameList(List<GameInfo> gameList) {
        if (gameList == null) {
            return;
        }
        this.gameList.clear();
        this.gameList.addAll(gameList);
        notifyDataSetChanged();
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public RankCardViewHolder createHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cmgame_sdk_ranking_adapter_item, viewGroup, false);
        return new RankCardViewHolder(itemView);
    }

    /**
     * The item count is passed so the holder can tell whether this row is the last one and hide
     * its divider.
     */
    public void bindHolder(RankCardViewHolder holder, int position) {
        holder.bind(gameList.get(position), position, tabId, templateId, getItemCount());
    }

    /**
     * Unregisters the exposure listener so a recycled row no longer reacts to HomeManager changes
     * or loads an icon into a view now used for another game.
     */
    public void recycleHolder(RankCardViewHolder holder) {
        super.onViewRecycled(holder);
        holder.recycle();
    }

    public static class RankCardViewHolder extends RecyclerView.ViewHolder {

        private final TextView rankText;

        private final ImageView iconView;

        private final TextView titleText;

        private final TextView tagText;

        private final TextView descText;

        private final View dividerView;

        private RankCardReportLayout reportLayout;

        private GameInfo gameInfo;

        /**
         * True until the icon for the currently bound game has been requested; bind and recycle
         * both reset it so each new binding loads its own icon once.
         */
        private boolean awaitingExposure = true;

        RankCardViewHolder(View itemView) {
            super(itemView);
            reportLayout = itemView.findViewById(R.id.root_view);
            rankText = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_ranking_num);
            iconView = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_icon_img);
            titleText = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_title_tv);
            tagText = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_tag_tv);
            descText = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_game_desc_tv);
            dividerView = itemView.findViewById(R.id.cmgame_sdk_rank_adapter_item_divide_line);
        }

        void bind(final GameInfo gameInfo, int position, final String tabId, final String templateId, int size) {
            this.gameInfo = gameInfo;
            // Reset here as well, so a holder rebound without a recycle still loads the new game's
            // icon.
            awaitingExposure = true;
            reportLayout.setGameInfo(gameInfo);
            reportLayout.setTabId(tabId);
            reportLayout.setTemplateId(templateId);
            // Placeholder shown until the exposure listener finds the row on screen and starts the
            // real icon load.
            iconView.setImageResource(R.drawable.cmgame_sdk_default_loading_game);
            titleText.setText(gameInfo.getName());
            StringBuilder tagBuilder = new StringBuilder();
            // Joins the type tags with " | ", e.g. ["A", "B", "C"] becomes "A | B | C"; one tag
            // gets no separator and an empty list gives empty text.
            for (int i = 0; i < gameInfo.getTypeTagList().size(); i++) {
                tagBuilder.append(gameInfo.getTypeTagList().get(i));
                if (i < gameInfo.getTypeTagList().size() - 1) {
                    tagBuilder.append(" | ");
                }
            }

            // The shown rank is offset by four from the list position, so position 0 displays "4"
            // and position 2 displays "6".
            rankText.setText(String.format(Locale.getDefault(), "%d", position + 4));
            tagText.setText(tagBuilder);
            descText.setText(gameInfo.getSlogan());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    new ReportEvent().reportRankCardClick(gameInfo.getName(), tabId,
                            templateId);

                    ClickRouter.openGame(gameInfo, null);

                }
            });

            // Only the last row hides its divider; INVISIBLE rather than GONE keeps the row height
            // the same as the others.
            dividerView.setVisibility(position == size - 1 ? View.INVISIBLE : View.VISIBLE);
            registerExposure();
        }

        private void registerExposure() {
            HomeManager.getInstance().addListener(exposureListener);
        }

        private void unregisterExposure() {
            HomeManager.getInstance().removeListener(exposureListener);
        }

        // Loads the icon once, the first time the item is visible on screen.
        private HomeManager.Listener exposureListener = new HomeManager.Listener() {
            @Override
            public void onChanged() {
                // Guards a callback that arrives before any game has been bound.
                if (iconView == null || gameInfo == null) {
                    return;
                }
                // Runs on every HomeManager change, but the flag limits the icon load to the first
                // time the row is actually visible for this binding.
                if (awaitingExposure && ViewUtils.isVisibleOnScreen(itemView)) {
                    awaitingExposure = false;
                    ImageLoader.loadImage(iconView.getContext(),
                            gameInfo.getIconUrlSquare(), iconView);
                }
            }
        };

        /**
         * Reverses bind: stops listening, drops the loaded bitmap and rearms the one-time icon
         * load.
         */
        public void recycle() {
            unregisterExposure();
            iconView.setImageBitmap(null);
            awaitingExposure = true;
        }
    }
}
