package com.cmcm.cmgame.cube.card_grid;

import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.cmgame.common.cube.CubeLayoutPresenter;
import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameCardDescInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.repository.GameDataRepository;

import java.util.List;

public class CardController extends CubeLayoutPresenter<CardGridView> {

    public CardController(CardGridView cardView) {
        super(cardView);
    }

    @Override
    public void bindLayout(CubeLayoutInfo info, int position) {
        GameCardDescInfo desc = (GameCardDescInfo) GameDataRepository.getInstance().getDescInfo(getId(), info.getId());
        if (desc == null) {
            return;
        }
        final CardGridView view = getItem();
        if (TextUtils.isEmpty(desc.getTitle())) {
            view.hideTitleContainer();
        } else {
            view.showTitle(desc.getTitle());
        }
        GameCardDescInfo.ActionInfo action = desc.getAction();
        if (action != null && !TextUtils.isEmpty(action.getTarget())) {
            Uri uri = Uri.parse(action.getTarget());
            if (!TextUtils.isEmpty(action.getIcon())) {
                view.showRightImage(action.getIcon(), uri);
            } else if (!TextUtils.isEmpty(action.getText())) {
                view.showRightText(action.getText(), uri);
            }
        }
        GameDataManager.loadGameInfos(desc.getData(), new GameDataManager.GameInfoCallback() {
            @Override
            public void onGameInfoLoaded(List<GameInfo> gameInfoList) {
                view.showGames(gameInfoList);
            }
        });
    }
}
