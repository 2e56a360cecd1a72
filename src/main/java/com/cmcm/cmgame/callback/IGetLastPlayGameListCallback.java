package com.cmcm.cmgame.callback;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/**
 * 请求最近游玩游戏列表回调。
 */
public interface IGetLastPlayGameListCallback {

    /**
     * 查询结束后回调。
     *
     * @param gameList 当前返回的游戏列表
     */
    void onQueryFinished(List<GameInfo> gameList);
}
