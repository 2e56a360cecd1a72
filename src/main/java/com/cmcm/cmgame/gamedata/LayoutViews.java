package com.cmcm.cmgame.gamedata;

public class LayoutViews {

    public static final String[] VIEWS = {
            "banner", "tabs", "sub_tab", "card_three_one", "card_game_list",
            "card_video", "card_recent_play", "card_rank"
    };
}
