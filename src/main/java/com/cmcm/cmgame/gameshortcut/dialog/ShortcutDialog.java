/*
 * Dialog that shows a game's icon and title and offers to create a home-screen shortcut for it or
 * to open a permission settings page. showWithInfo stores the game before showing, and the views
 * then load its icon into two image views and set the title. Starting the dialog and two of the
 * buttons each send a report with the game id and a fixed action code. Creating the shortcut hands
 * the game and the big icon's current drawable to ShortcutCreator.
 */
package com.cmcm.cmgame.gameshortcut.dialog;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.dialog.BaseDialog;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.gameshortcut.helper.ShortcutCreator;
import com.cmcm.cmgame.gameshortcut.model.ShortcutGameInfo;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.shortcut.core.ShortcutHelper;

/**
 * 引导创建游戏桌面快捷方式的弹窗
 */
public class ShortcutDialog extends BaseDialog implements View.OnClickListener {

    private ImageView bigImageView;
    private ShortcutGameInfo gameInfo;

    public ShortcutDialog(Activity context) {
        super(context);
        // Not cancelable, so back presses and outside touches do not close it; the close button's
        // dismiss closes it, and creating a shortcut leaves it open.
        setCancelable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cmgame_sdk_create_game_shortcut_dialog;
    }

    @Override
    protected void initView() {
        findViewById(R.id.close_btn).setOnClickListener(this);
        ImageView littleImageView = findViewById(R.id.little_img);
        bigImageView = findViewById(R.id.big_img);
        findViewById(R.id.create_shortcut_btn).setOnClickListener(this);
        findViewById(R.id.open_setting_btn).setOnClickListener(this);
        TextView gameTitleView = findViewById(R.id.game_title);
        TextView openSettingDetailView = findViewById(R.id.open_setting_detail);

        // The string resource is parsed as HTML so that its markup shows as styled text.
        openSettingDetailView.setText(Html.fromHtml(
                getContext().getString(R.string.cmgame_sdk_create_game_shortcut_open_setting_detail)));

        // With no game set, the icons and title stay as the layout defines them.
        if (gameInfo != null) {
            ImageLoader.loadImage(getContext(), gameInfo.getIconUrl(), littleImageView);
            ImageLoader.loadImage(getContext(), gameInfo.getIconUrl(), bigImageView);
            gameTitleView.setText(gameInfo.getTitle());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Dialog.show calls onStart, so action 22 is sent each time the dialog is shown, including
        // a later show on the same instance.
        reportDialogShown();
    }

    private void reportDialogShown() {
        reportAction(22);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void showWithInfo(ShortcutGameInfo info) {
        // Assigned before show so that the report sent from onStart already has a game id.
        gameInfo = info;
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_btn) {
            dismiss();
        } else if (id == R.id.create_shortcut_btn) {
            createShortcut();
        } else if (id == R.id.open_setting_btn) {
            openSettingPage();
            // Action 24 is sent after the settings page has been requested.
            reportAction(24);
        }
    }

    private void createShortcut() {
        if (gameInfo == null) {
            return;
        }
        reportCreateClick();
        // Passes whatever drawable the big image view holds at the moment of the click.
        new ShortcutCreator().create(getContext(), gameInfo, bigImageView.getDrawable());
    }

    private void reportCreateClick() {
        reportAction(23);
    }

    private void reportAction(int action) {
        // With no game there is no id to send, so the report is dropped without notice.
        if (gameInfo == null) {
            return;
        }
        new ReportEvent().setGameId(gameInfo.getGameId()).setAction(action).report();
    }

    private void openSettingPage() {
        ShortcutHelper.getInstance().openPermissionSetting(getContext());
    }
}
