package com.cmcm.cmgame.user;

public class UrlConfig {

    public static final String GUEST_LOGIN_URL = ServerConfig.BASE_URL + "/xyx_sdk/gw/guest_login";

    public static final String AUTH_LOGIN_URL = ServerConfig.BASE_URL + "/xyx_sdk/gw/auth_login";

    public static final String REFRESH_TOKEN_URL = ServerConfig.BASE_URL + "/xyx_sdk/gw/refresh_token";

    public static final String MEMBER_INFO_URL = ServerConfig.BASE_URL + "/xyx_sdk/gw/member_info";
}
