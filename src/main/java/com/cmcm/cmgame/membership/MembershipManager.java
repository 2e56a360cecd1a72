package com.cmcm.cmgame.membership;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;
import com.cmcm.cmgame.user.UrlConfig;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.JsonUtils;

import okhttp3.RequestBody;

public class MembershipManager {

    private static MemberInfoRes memberInfo;

    public static MemberInfoRes getMemberInfo() {
        return memberInfo;
    }

    public static void requestVipState() {
        String payload = HttpClient.buildRequestParams();
        HttpClient.post(UrlConfig.MEMBER_INFO_URL, HttpClient.buildHeaders(payload),
                RequestBody.create(HttpClient.MEDIA_TYPE, payload), new HttpClient.Callback() {
                    @Override
                    public void onSuccess(String response) {
                        MemberInfoRes info = JsonUtils.fromJson(MemberInfoRes.class, response);
                        if (info != null) {
                            memberInfo = info;
                            VipMembership.notifyVipState(info);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                    }
                });
    }
}
