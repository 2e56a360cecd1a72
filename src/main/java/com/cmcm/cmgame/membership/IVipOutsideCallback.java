package com.cmcm.cmgame.membership;

public interface IVipOutsideCallback {
    void requestVipState();
}
