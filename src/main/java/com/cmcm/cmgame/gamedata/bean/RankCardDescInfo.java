package com.cmcm.cmgame.gamedata.bean;

public class RankCardDescInfo extends GameCardDescInfo {
}
