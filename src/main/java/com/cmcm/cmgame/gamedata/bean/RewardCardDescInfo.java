package com.cmcm.cmgame.gamedata.bean;

public class RewardCardDescInfo extends BaseCardDescInfo {
}
