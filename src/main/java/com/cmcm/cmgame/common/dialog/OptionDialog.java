/*
 * A dialog hosts a QuitGameView and serves as both its host and its item provider. The view pulls
 * the option list through getItems and reports back through close, closeHost or onGamePicked. Each
 * outcome goes to the optional OptionListener and is reported with an action code (1 shown, 2
 * picked, 3 quit, 4 closed), the dialog type and a game name, using source 1.
 */
package com.cmcm.cmgame.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.cmcm.cmgame.ad.GameInfoLookup;
import com.cmcm.cmgame.common.dialog.base.BaseDialogView;
import com.cmcm.cmgame.common.dialog.base.ItemProvider;
import com.cmcm.cmgame.common.dialog.base.QuitGameView;
import com.cmcm.cmgame.common.dialog.base.ViewHost;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ActionReporter;

import java.util.ArrayList;
import java.util.List;

public class OptionDialog extends Dialog implements ViewHost, ItemProvider {

  /**
   * Default type 1, sent as the scene in every report.
   */
  private int type = 1;
  private List<String> items = new ArrayList<>();
  private OptionListener listener = null;
  private String gameName = "";
  private String gameId = "";

  private OptionDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public OptionDialog(Context context, int type, List<String> items, String gameName, String gameId, OptionListener listener) {
    this(context, android.R.style.Theme_Dialog);
    // Because type starts at 1, this check passes on every construction, so the argument is stored
    // as given.
    if (this.type == 1 || this.type == 2) {
      this.type = type;
    }

    // A null or empty list leaves the dialog with no options.
    if (items != null && !items.isEmpty()) {
      this.items.addAll(items);
    }
    this.listener = listener;
    this.gameName = gameName;
    this.gameId = gameId;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getWindow() != null) {
      getWindow().setBackgroundDrawableResource(android.R.color.transparent);
      // Requested before setContentView below, since Android rejects window features requested
      // after content is added.
      getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
    // Passes this dialog twice, as the view's host and as its item provider.
    BaseDialogView widgetView = new QuitGameView(this, this);
    // The content size comes from the view's own width and height.
    setContentView(widgetView.getRootView(), new ViewGroup.LayoutParams(widgetView.getWidth(), widgetView
        .getHeight()));
    // Called after setContentView, once the view's root is attached to the dialog.
    widgetView.bindViews();
  }

  @Override
  public void show() {
    super.show();
    new ActionReporter().reportAction((byte) 1, (byte) type, gameName, (byte)1);
  }

  @Override
  public List<String> getItems() {
    return items;
  }

  @Override
  public void close() {
    dismiss();
    if (listener != null) {
      listener.onNegativeClick();
    }
    new ActionReporter().reportAction((byte) 4, (byte) type, gameName, (byte) 1);
  }

  @Override
  public void closeHost() {
    dismiss();
    if (listener != null) {
      listener.onQuitClick();
    }
    new ActionReporter().reportAction((byte) 3, (byte) type, gameName, (byte) 1);
  }

  public int getType() {
    return type;
  }

  @Override
  public void onGamePicked(String pickedGameId) {
    if (listener != null) {
      listener.onItemPicked(pickedGameId);
    }
    GameInfo gameInfo = GameInfoLookup.getGameInfo(pickedGameId);
    if (gameInfo != null) {
      new ActionReporter().reportAction((byte) 2, (byte) getType(), gameInfo.getName(), (byte) 1);
    }
  }

  public interface OptionListener {
    void onQuitClick();

    void onItemPicked(String item);

    void onNegativeClick();
  }
}
