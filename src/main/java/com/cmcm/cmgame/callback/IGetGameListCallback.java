package com.cmcm.cmgame.callback;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

import java.util.List;

/**
 * 询问游戏列表回调。
 */
public interface IGetGameListCallback {

    /**
     * 请求成功时回调。
     *
     * @param gameList    当前返回的游戏列表
     * @param isEndOfList 是否已到列表末尾
     */
    void onSuccess(List<GameInfo> gameList, boolean isEndOfList);

    /**
     * 请求失败时回调。
     *
     * @param error 请求失败错误
     */
    void onFailed(Throwable error);
}
