package com.cmcm.cmgame.cube.rankcard.reportview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cmcm.cmgame.gamedata.bean.GameInfo;

public class RankCardReportLayout extends LinearLayout {
    private GameInfo gameInfo;
    private String tabId;
    private String templateId;

    public RankCardReportLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGameInfo(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
