package com.cmcm.cmgame.search;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.gamedata.GameDataManager;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.utils.ClickRouter;

public class CmSearchActivity extends Activity {

    private LinearLayout results;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("搜索");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        EditText input = new EditText(this);
        input.setHint("搜索游戏");
        results = new LinearLayout(this);
        results.setOrientation(LinearLayout.VERTICAL);
        root.addView(input);
        root.addView(results);
        setContentView(root);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showResults(s.toString().trim());
            }
        });
    }

    private void showResults(String keyword) {
        results.removeAllViews();
        if (keyword.isEmpty()) {
            return;
        }
        for (final GameInfo game : GameDataManager.searchGames(keyword)) {
            TextView item = new TextView(this);
            item.setText(game.getName());
            item.setOnClickListener(v -> ClickRouter.openGame(game, null));
            results.addView(item);
        }
    }
}
