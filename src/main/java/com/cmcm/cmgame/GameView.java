package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.cube.CubeModel;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.repository.GameDataRepository;
import com.cmcm.cmgame.home.HomeManager;
import com.cmcm.cmgame.magicdialog.MagicDialogManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class GameView extends RecyclerView implements CubeListener {
    private static final String CUBE_ID = "main";
    private static WeakReference<Activity> activityRef;

    private final CubeAdapter adapter = new CubeAdapter(this);

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public void inflate(Activity activity) {
        activityRef = new WeakReference<>(activity);
        setLayoutManager(new LinearLayoutManager(activity));
        setAdapter(adapter);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                HomeManager.getInstance().notifyListeners();
            }
        });
        CubeModel.loadLayout(CUBE_ID, new CubeModel.LayoutCallback() {
            @Override
            public void onSuccess(List<CubeLayoutInfo> layoutInfoList, boolean isCache) {
                GameDataRepository.getInstance().putLayout(CUBE_ID, layoutInfoList);
                adapter.setCards(layoutInfoList);
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.e("GameView", "loadLayout", throwable);
            }
        });
        MagicDialogManager.getInstance().loadConfig(null);
    }

    @Override
    public String getCubeId() {
        return CUBE_ID;
    }

    @Override
    public String getTabId() {
        return "";
    }

    @Override
    public String getGameId() {
        return "";
    }
}
