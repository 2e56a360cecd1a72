package com.cmcm.cmgame.membership;

import com.cmcm.cmgame.membership.bean.MemberInfoRes;

public class VipMembership {

    private static VipStateListener listener;

    public static void setListener(VipStateListener vipStateListener) {
        listener = vipStateListener;
    }

    static void notifyVipState(MemberInfoRes memberInfo) {
        if (listener != null) {
            listener.onVipStateChanged(memberInfo);
        }
    }

    public interface VipStateListener {
        default void onVipStateChanged(MemberInfoRes memberInfo) {
        }
    }
}
