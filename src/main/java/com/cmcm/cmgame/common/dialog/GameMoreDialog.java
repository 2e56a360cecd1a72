/*
 * A bottom-anchored dialog looks up one game by id, then fills in its icon, name, slogan, stored
 * online count and the current user id, and wires the share, feedback, reload, bind, cancel and
 * shortcut buttons. onCreate sets up the window and calls loadGame, which goes through queryGames
 * to GameDataManager; the callback calls bindGame, which ends with setupShortcutButton. All button
 * listeners are attached inside bindGame, so if the lookup returns nothing, no button responds.
 * Clicks go through onClick, which forwards to the optional GameMoreListener and then dismisses.
 * gameId and gameName, refreshed from the loaded game, feed the share, shortcut and report calls.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.common.view.CmGameRoundImageView;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gameshortcut.helper.ShortcutCreator;
import com.cmcm.cmgame.gameshortcut.helper.ShortcutSupport;
import com.cmcm.cmgame.gameshortcut.model.ShortcutGameInfo;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.sharelib.CmGameShareConstant;
import com.cmcm.cmgame.sharelib.CmShare;
import com.cmcm.cmgame.sharelib.CmShareBean;
import com.cmcm.cmgame.sharelib.gamemoneysdk_share_info;
import com.cmcm.cmgame.user.GameAccountManager;
import com.cmcm.cmgame.utils.ListUtils;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;

import java.util.ArrayList;
import java.util.List;

public class GameMoreDialog extends Dialog implements View.OnClickListener {

    /**
     * Scene code passed to the share reports and the share builder, and range-checked by
     * buildExtParam.
     */
    private int action;
    /**
     * Starts as the requested id and is overwritten with the id of the loaded game once the lookup
     * succeeds.
     */
    private String gameId;
    /**
     * May stay null; each callback call is guarded.
     */
    private GameMoreListener listener;
    /**
     * Null until the game loads; the shortcut and its report read it.
     */
    private String gameName;
    /**
     * Assigned in bindGame. createShortcut reads its drawable, which works because the shortcut
     * button gets its listener only after this field is set.
     */
    private CmGameRoundImageView iconView;


    public GameMoreDialog(Activity activity, String gameId, int action) {
        super(activity, R.style.cmgamesdk_dialog);
        this.gameId = gameId;
        this.action = action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only this call checks for a null window; the calls below assume it exists.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        setContentView(R.layout.cmgame_sdk_dialog_game_more_list);
        setCanceledOnTouchOutside(false);
        // Replaces the transparent resource with a color drawable of value 0, which is fully
        // transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Full width, content height and bottom gravity make the dialog sit along the bottom edge
        // of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // This later call overrides the false set above, so a touch outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
        // Runs after setContentView because bindGame looks up views in this layout.
        loadGame();
    }

    private void loadGame() {
        // A one-element list built with an anonymous-subclass initializer, holding only the
        // requested id.
        List<String> ids = new ArrayList<String>(1) {
            {
                add(gameId);
            }
        };
        queryGames(ids, new GameDataManager.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> gameInfoList) {
                // On a null or empty result nothing is bound and no listeners are attached.
                // Otherwise the first entry is used.
                if (ListUtils.isNotEmpty(gameInfoList)){
                    GameInfo gameInfo = gameInfoList.get(0);
                    gameName = gameInfo.getName();
                    gameId = gameInfo.getGameId();
                    bindGame(gameInfo);
                }
            }
        });
    }

    /**
     * Package-private delegate, so the lookup can be replaced by overriding this one method.
     */
    void queryGames(List<String> gameIds, final GameDataManager.GameInfoCallback callback) {
        GameDataManager.loadGameInfos(gameIds, callback);
    }

    private void bindGame(final GameInfo game) {
        iconView = findViewById(R.id.icon_image);
        ImageLoader.loadImage(getContext(), game.getIconUrlSquare(), iconView);
        TextView textName = findViewById(R.id.text_name);
        textName.setText(game.getName());
        TextView textDes = findViewById(R.id.text_des);
        textDes.setText(game.getSlogan());
        TextView textNum = findViewById(R.id.text_num);
        // Reads the online count that GameQuitDialog stores under the game id. It shows 0 if no
        // value has been stored yet.
        int onLineNum = PreferencesUtils.getInt(game.getGameId(), 0);
        textNum.setText(String.format(getContext().getResources().
                getString(R.string.cmgame_sdk_format_online_num), onLineNum));
        TextView textUid = findViewById(R.id.text_uid);
        StringBuilder sb = new StringBuilder();
        // Shows a Chinese "user" label followed by the account uid, for example "用戶: 12345".
        sb.append("用戶").append(": ").append(GameAccountManager.getInstance().getUid());
        textUid.setText(sb.toString());
        TextView textBind = findViewById(R.id.text_bind);
        findViewById(R.id.share_wechat_friend_ly).setOnClickListener(this);
        findViewById(R.id.share_wechat_friend_circle_ly).setOnClickListener(this);
        findViewById(R.id.share_qq_friend_ly).setOnClickListener(this);
        findViewById(R.id.share_qzone_ly).setOnClickListener(this);
        findViewById(R.id.layout_feedback).setOnClickListener(this);
        findViewById(R.id.layout_reload).setOnClickListener(this);
        findViewById(R.id.layout_bind).setOnClickListener(this);
        findViewById(R.id.butn_cancel).setOnClickListener(this);
        // With sharing off, the divider, title and share group are hidden. With sharing on,
        // showing the dialog reports a share action with code "1"; the cancel button reports code
        // "3".
        if (!SdkConfig.isShareEnabled()) {
            findViewById(R.id.line_share).setVisibility(View.GONE);
            findViewById(R.id.share_title).setVisibility(View.GONE);
            findViewById(R.id.share_group).setVisibility(View.GONE);
        } else {
            CmShareBean bean = new CmShareBean();
            bean.setGameId(gameId);
            bean.setAction(action);
            new gamemoneysdk_share_info().reportShareAction(bean, "1");
        }
        // INVISIBLE keeps the bind row's space in the layout. When enabled, the label depends on
        // whether a masked mobile number is stored: an empty value gives the login text, otherwise
        // the logged-in text.
        if (!SdkConfig.isBindEnabled()) {
            findViewById(R.id.layout_bind).setVisibility(View.INVISIBLE);
        } else {
            textBind.setText(TextUtils.isEmpty(
                    PreferencesUtils.getString("key_masked_mobile", "")) ?
                    R.string.cmgame_sdk_item_login : R.string.cmgame_sdk_item_logged);
        }
        setupShortcutButton();
    }

    private void setupShortcutButton() {
        View shortcutButton = findViewById(R.id.create_shortcut_btn);
        // Unsupported devices keep the button's space but hide it. The click listener is attached
        // in both cases.
        if (ShortcutSupport.isSupported(getContext())) {
            shortcutButton.setVisibility(View.VISIBLE);
        } else {
            shortcutButton.setVisibility(View.INVISIBLE);
        }
        shortcutButton.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // The WeChat friend and WeChat moments branches notify onShared. The QQ and QZone branches
        // share without notifying the listener.
        if (v.getId() == R.id.share_wechat_friend_ly) {
            new CmShare().with(getContext()).action(action).gameId(gameId)
                    .extParam(buildExtParam(action)).type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.WEIXIN)
                    .to();
            if (listener != null) listener.onShared();
        } else if (v.getId() == R.id.share_wechat_friend_circle_ly) {
            new CmShare().with(getContext()).action(action).gameId(gameId)
                    .extParam(buildExtParam(action)).type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE)
                    .to();
            if (listener != null) listener.onShared();
        } else if (v.getId() == R.id.share_qq_friend_ly) {
            new CmShare().with(getContext()).action(action).gameId(gameId)
                    .extParam(buildExtParam(action)).type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.QQ)
                    .to();
        } else if (v.getId() == R.id.share_qzone_ly) {
            new CmShare().with(getContext()).action(action).gameId(gameId)
                    .extParam(buildExtParam(action)).type(CmShare.SHARE_TYPE.SEND_WEB)
                    .media(CmShare.SHARE_MEDIA.QZONE)
                    .to();
        } else if (v.getId() == R.id.layout_feedback) {
            if (listener != null) listener.onFeedback();
        } else if (v.getId() == R.id.layout_reload) {
            if (listener != null) listener.onReload();
        } else if (v.getId() == R.id.layout_bind) {
            if (listener != null) listener.onBind();
        } else if (v.getId() == R.id.butn_cancel) {
            // A cancel report is sent only while sharing is enabled, matching the code "1" report
            // made in bindGame.
            if (SdkConfig.isShareEnabled()) {
                CmShareBean bean = new CmShareBean();
                bean.setGameId(gameId);
                bean.setAction(action);
                new gamemoneysdk_share_info().reportShareAction(bean, "3");
            }
        } else if (v.getId() == R.id.create_shortcut_btn) {
            createShortcut();
        }
        // Runs for every click, after whichever branch matched.
        dismiss();
    }

    void createShortcut() {
        reportShortcutClick();
        ShortcutGameInfo info = new ShortcutGameInfo(gameId, gameName,
                String.format("cfgame://game?game_id=%s", gameId));
        new ShortcutCreator().create(getContext(), info, iconView.getDrawable());
    }

    private void reportShortcutClick() {
        // Sends a report event carrying action code 23 and the game name.
        new ReportEvent().setGameName(gameName)
                .setAction(23).report();
    }

    /**
     * Returns an empty string unless the scene falls within the inclusive share-action range. For
     * example, scene 5 inside the range yields
     * "app_id=<appId>&scene_id=5&parent_uid=<userId>&timestamp=<current millis>".
     */
    private String buildExtParam(int scene) {
        String shareParam = "";
        if (scene >= CmGameShareConstant.ACTION_GAME_SHARE_MIN && scene <= CmGameShareConstant.ACTION_GAME_SHARE_MAX) {
            shareParam = "app_id=" + SdkConfig.getAppId()
                    + "&scene_id="
                    + scene
                    + "&parent_uid="
                    + SdkConfig.getUserId()
                    + "&timestamp="
                    + System.currentTimeMillis();
        }
        return shareParam;
    }

    /**
     * Can be called at any time; passing null stops the callbacks.
     */
    public void setListener(GameMoreListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the dialog's non-share actions and for WeChat shares; each is called just
     * before the dialog dismisses.
     */
    public interface GameMoreListener {
        void onReload();

        void onBind();

        void onFeedback();

        void onShared();
    }
}
