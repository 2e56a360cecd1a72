package com.cmcm.cmgame.common.dialog.base;

import android.content.Context;

/**
 * close dismisses only this dialog view; closeHost ends the host that showed it.
 */
public interface ViewHost {
    // 关闭 this 自己
    void close();

    // 关闭宿主
    void closeHost();

    // 用来加载更多的 View
    Context getContext();

    // 点击 列表内的小游戏的处理
    void onGamePicked(String gameId);
}
