/*
 * Contract a CardController drives: a header title, optional right text or image links with target
 * URIs, the game list, and a visibility check.
 */
package com.cmcm.cmgame.cube.card_grid;

import android.net.Uri;

import com.cmcm.cmgame.cube.CubeView;
import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

public interface CardGridView extends CubeView {
  void showTitle(String title);

  void showRightText(String text, Uri uri);

  void showGames(List<GameInfo> games);

  void showRightImage(String url, Uri uri);

  void hideTitleContainer();

  boolean isVisibleEnough();
}
