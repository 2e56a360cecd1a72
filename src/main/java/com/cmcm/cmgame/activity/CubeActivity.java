package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cmcm.cmgame.GameView;
import com.cmcm.cmgame.router.TargetRouter;

public class CubeActivity extends Activity {

    public static void launch(Context context, String scene, String title) {
        Intent intent = new Intent(context, CubeActivity.class);
        intent.putExtra("scene", scene);
        intent.putExtra("title", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        GameView gameView = new GameView(this, null);
        if (getIntent().hasExtra("scene")) {
            gameView.setCubeId(getIntent().getStringExtra("scene"));
        }
        setContentView(gameView);
        gameView.inflate(this);
        TargetRouter.openTarget(this, getIntent().getDataString());
    }
}
