package com.cmcm.cmgame.gamedata.bean;

public class GameUISettingInfo {
}
