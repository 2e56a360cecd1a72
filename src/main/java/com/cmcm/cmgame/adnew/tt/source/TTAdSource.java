/*
 * Declares an ad source whose type label is a fixed Chinese string. Its configuration hook runs no
 * code when called.
 */
package com.cmcm.cmgame.adnew.tt.source;

import android.content.Context;

import com.cmcm.cmgame.adnew.source.AdSource;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;

public class TTAdSource extends AdSource {

  @Override
  public String getSourceType() {
    return "穿山甲";
  }

  @Override
  public void initConfig(Context context, CmGameAppInfo cmGameAppInfo) {

  }

}
