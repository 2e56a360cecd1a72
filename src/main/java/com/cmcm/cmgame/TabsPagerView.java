package com.cmcm.cmgame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.List;

public class TabsPagerView extends LinearLayout {
    private final LinearLayout tabStrip;
    private final RecyclerView pageView;
    private CubeListener cubeContext;
    private List<String> tabIds;
    private List<List<CubeLayoutInfo>> contents;

    public TabsPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabStrip = new LinearLayout(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pageView = new RecyclerView(context);
        pageView.setLayoutManager(new LinearLayoutManager(context));
        pageView.setNestedScrollingEnabled(false);
        addView(pageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCubeContext(CubeListener cubeContext) {
        this.cubeContext = cubeContext;
    }

    public void setTabs(List<String> tabIds, List<String> titles, List<List<CubeLayoutInfo>> contents) {
        this.tabIds = tabIds;
        this.contents = contents;
        tabStrip.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabStrip.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (!titles.isEmpty()) {
            selectTab(0);
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == index);
        }
        final String tabId = tabIds.get(index);
        CubeAdapter adapter = new CubeAdapter(new CubeListener() {
            @Override
            public String getCubeId() {
                return cubeContext.getCubeId();
            }

            @Override
            public String getTabId() {
                return tabId;
            }

            @Override
            public String getGameId() {
                return cubeContext.getGameId();
            }
        });
        pageView.setAdapter(adapter);
        adapter.setCards(contents.get(index));
    }
}
