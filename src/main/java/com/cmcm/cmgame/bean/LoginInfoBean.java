package com.cmcm.cmgame.bean;

public class LoginInfoBean {
    private CommonRes respCommon;
    private UserInfoBean userInfo;

    public CommonRes getRespCommon() {
        return respCommon;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }
}
