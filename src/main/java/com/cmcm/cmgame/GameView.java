package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.cube.CubeModel;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.repository.GameDataRepository;
import com.cmcm.cmgame.home.HomeManager;
import com.cmcm.cmgame.magicdialog.MagicDialogManager;
import com.cmcm.cmgame.magicdialog.bean.PopConfig;

import java.lang.ref.WeakReference;
import java.util.List;

public class GameView extends RecyclerView implements CubeListener {
    private String cubeId = "main";
    private static WeakReference<Activity> activityRef;

    private final CubeAdapter adapter = new CubeAdapter(this);

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCubeId(String cubeId) {
        this.cubeId = cubeId;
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
        CubeModel.loadLayout(cubeId, new CubeModel.LayoutCallback() {
            @Override
            public void onSuccess(List<CubeLayoutInfo> layoutInfoList, boolean isCache) {
                GameDataRepository.getInstance().putLayout(cubeId, layoutInfoList);
                adapter.setCards(layoutInfoList);
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.e("GameView", "loadLayout", throwable);
            }
        });
        Runnable popup = () -> MagicDialogManager.getInstance().loadConfig(new MagicDialogManager.Callback<PopConfig>() {
            @Override
            public void onSuccess(PopConfig config) {
                MagicDialogManager.getInstance().showMagicDialogAsync(activity, cubeId);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        try {
            FragmentManager.findFragment(this).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_RESUME) popup.run();
            });
        } catch (IllegalStateException notInFragment) {
            popup.run();
        }
    }

    @Override
    public String getCubeId() {
        return cubeId;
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
