package com.cmcm.cmgame.gamedata.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.image.ImageLoader;
import com.cmcm.cmgame.cube.CubeListener;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.ReportEvent;
import com.cmcm.cmgame.utils.ClickRouter;

public class GameHolder extends RecyclerView.ViewHolder {
    private final ImageView iconView;
    private final TextView nameView;
    private CubeListener cubeListener;
    private String layoutId;

    public GameHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.cmgame_sdk_gameIconIv);
        nameView = itemView.findViewById(R.id.cmgame_sdk_gameNameTv);
    }

    public void setCubeListener(CubeListener cubeListener) {
        this.cubeListener = cubeListener;
    }

    public void setLayoutId(String layoutId) {
        this.layoutId = layoutId;
    }

    public void bind(final GameInfo game) {
        ImageLoader.loadImage(itemView.getContext(), game.getIconUrlSquare(), iconView);
        nameView.setText(game.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ReportEvent()
                        .setAction(2)
                        .setGameName(game.getName())
                        .setCubeId(cubeListener.getCubeId())
                        .setLayoutId(layoutId)
                        .report();
                ClickRouter.openGame(game, null);
            }
        });
    }

    public void unbind() {
        itemView.setOnClickListener(null);
    }
}
