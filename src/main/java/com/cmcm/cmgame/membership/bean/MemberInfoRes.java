package com.cmcm.cmgame.membership.bean;

public class MemberInfoRes {
    private boolean vip;

    public boolean isVip() {
        return vip;
    }
}
