/*
 * Keeps the current account's uid, token and restore payload, and logs in, logs in again or
 * refreshes the token against the account server. Each getter reads the in-memory UserInfoBean
 * first, guarded by lock, and falls back to CacheStore keys when there is no bean. loginIfNeeded
 * returns at once when a uid and token exist. Otherwise it runs authLogin when a restore payload
 * is known and guestLogin when none is. A successful login goes through updateLoginInfo, which
 * writes memory and cache, tells the host callback and requests the membership state. refreshToken
 * skips renewal when the last login or refresh time falls on the current day.
 */
package com.cmcm.cmgame.user;

import android.text.TextUtils;

import com.cmcm.cmgame.IGameAccountCallback;
import com.cmcm.cmgame.LoginCallback;
import com.cmcm.cmgame.bean.CommonRes;
import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.cmcm.cmgame.common.log.AdLogger;
import com.cmcm.cmgame.membership.IVipOutsideCallback;
import com.cmcm.cmgame.membership.MembershipManager;
import com.cmcm.cmgame.membership.VipMembership;
import com.cmcm.cmgame.report.ErrorReporter;
import com.cmcm.cmgame.utils.CacheStore;
import com.cmcm.cmgame.utils.GameAdUtils;
import com.cmcm.cmgame.utils.HttpClient;
import com.cmcm.cmgame.utils.PreferencesUtils;
import com.cmcm.cmgame.utils.SdkConfig;
import com.cmcm.cmgame.utils.SdkInitializer;
import com.gm.commonlib.CommonInitializer;
import com.google.gson.Gson;

import okhttp3.RequestBody;

public class GameAccountManager {

    /**
     * Guards reads and writes of userInfo through getUserInfo and setUserInfo, and the whole
     * update in updateLoginInfo.
     */
    private final Object lock = new Object();
    /**
     * Null until a login succeeds in this process. While it is null, the getters read the cached
     * values instead.
     */
    private UserInfoBean userInfo;
    /**
     * Holds a payload handed in before the SDK was initialised. getTrulyRestorePayload copies it
     * into the cache when no cached payload exists. It is never cleared here.
     */
    private String tmpRestorePayLoad;

    /**
     * Runs only once, when InstanceHolder is first loaded, so CommonInitializer.init runs once per
     * process through this class.
     */
    private GameAccountManager() {
        CommonInitializer.init();
    }

    /**
     * The holder class is loaded on the first call, and the JVM's class initialisation makes that
     * creation happen once, even across threads.
     */
    public static GameAccountManager getInstance() {
        return InstanceHolder.instance;
    }

    private UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    private void setUserInfo(UserInfoBean userInfo) {
        synchronized (lock) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Returns the bean's token when a bean exists, otherwise the cached token, and "" when nothing
     * is cached.
     */
    public String getToken() {
        UserInfoBean info = getUserInfo();
        if (info != null) {
            return info.getToken();
        }
        return CacheStore.getString("key_biz_token_cache", "");
    }

    /**
     * 0 means no user. isLoggedIn treats a 0 uid as logged out.
     */
    public long getUid() {
        UserInfoBean info = getUserInfo();
        if (info != null) {
            return info.getUid();
        }
        return CacheStore.getLong("key_user_id_cache", 0L);
    }

    /**
     * Same memory-then-cache order as getToken. An empty result makes loginIfNeeded fall through
     * to the stashed payload or to a guest login.
     */
    public String getRestorePayLoad() {
        UserInfoBean info = getUserInfo();
        if (info != null) {
            return info.getRestorePayLoad();
        }
        return CacheStore.getString("key_restore_payload_cache", "");
    }

    /**
     * 手动设置restorePayload
     */
    public void setRestorePayLoad(Boolean initedSdk, String restorePayLoad) {
        // A null or empty payload is ignored entirely, and the current session is kept.
        if (!TextUtils.isEmpty(restorePayLoad)) {
            AdLogger.info("gamesdk_Request", "setRestorePayload initedSDk: " + initedSdk + " restorePayload: " + restorePayLoad);
            // initedSdk is unboxed here, so it must not be null. Before initialisation, the old
            // session is wiped and the payload is only stashed; the next loginIfNeeded finds it
            // through getTrulyRestorePayload and logs in with it.
            if (!initedSdk) {
                SdkInitializer.init();
                clearLoginInfo();
                // 等待init完成后，自动登录。
                tmpRestorePayLoad = restorePayLoad;
            } else {
                String savedRestorePayLoad = CacheStore.getString("key_restore_payload_cache", "");
                AdLogger.info("gamesdk_Request", "setRestorePayload initedSDk: true savedRestorePayLoad: " + savedRestorePayLoad);
                // A payload equal to the cached one changes nothing. A different payload replaces
                // the session: clear, store the new payload, log in with it, and on success ask
                // for a token refresh, which still applies its own checks.
                if (!restorePayLoad.equals(savedRestorePayLoad)) {
                    SdkInitializer.init();
                    clearLoginInfo();
                    setRestorePayLoadInternal(restorePayLoad);
                    authLogin(new LoginCallback() {
                        @Override
                        public void onLoginResult(Boolean success, String error) {
                            if (success) {
                                refreshToken();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Always writes the cache, and also updates the in-memory bean when one exists, so both
     * sources agree.
     */
    private void setRestorePayLoadInternal(String restorePayLoad) {
        UserInfoBean info = getUserInfo();
        if (info != null) {
            info.setRestorePayLoad(restorePayLoad);
        }
        CacheStore.putString("key_restore_payload_cache", restorePayLoad);
    }

    /**
     * Needs both a non-zero uid and a non-empty token: uid 42 with token "" counts as logged out,
     * and so does uid 0 with any token.
     */
    public boolean isLoggedIn() {
        return getUid() != 0L && !TextUtils.isEmpty(getToken());
    }

    /**
     * 当前使用的restorePayload。
     * 优先使用已缓存的，否则使用手动设置后暂存的
     */
    private String getTrulyRestorePayload() {
        // The saved payload wins, then the stashed one, then "".
        String restorePayLoad = getRestorePayLoad();
        AdLogger.info("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: " + restorePayLoad + " tmpRestorePayLoad: " + tmpRestorePayLoad);
        if (!TextUtils.isEmpty(restorePayLoad)) {
            return restorePayLoad;
        }
        if (!TextUtils.isEmpty(tmpRestorePayLoad)) {
            // Copying it into the cache makes getRestorePayLoad return it from now on, so the
            // stash is no longer consulted.
            setRestorePayLoadInternal(tmpRestorePayLoad);
            return tmpRestorePayLoad;
        }
        return "";
    }

    /**
     * 登录或生成账号, 确保内存中token数据有效
     */
    public void loginIfNeeded(final LoginCallback callback) {
        // When already logged in, no request is made; only the membership state is refreshed.
        // callback must not be null, since every path calls it.
        if (isLoggedIn()) {
            // 通知会员状态
            notifyVipState();
            callback.onLoginResult(true, null);
            return;
        }
        String restorePayLoad = getTrulyRestorePayload();
        // The payload decides the route: a non-empty one logs back into the same account through
        // authLogin, and an empty one creates or fetches a guest account.
        if (!TextUtils.isEmpty(restorePayLoad)) {
            authLogin(callback);
        } else {
            guestLogin(callback);
        }
    }

    public void initAccount() {
        AccountInitializer.init();
    }

    /**
     * 游客登录
     */
    private void guestLogin(final LoginCallback callback) {
        AdLogger.debug("gamesdk_Request", "get tourist account");
        String URL = UrlConfig.GUEST_LOGIN_URL;
        // The URL must be non-empty and start with http: or https:. Otherwise the callback fails
        // at once, on the calling thread.
        if (TextUtils.isEmpty(URL) || !(URL.startsWith("http:") || URL.startsWith("https:"))) {
            AdLogger.info("gamesdk_Request", "guestLogin error and url: " + URL);
            callback.onLoginResult(false, "GuestLogin: Invalid URL");
            return;
        }
        // One payload string is built and reused for the signed headers, the request body and any
        // error report.
        final String payload = HttpClient.buildRequestParams();
        HttpClient.post(URL, HttpClient.buildHeaders(payload),
                RequestBody.create(HttpClient.MEDIA_TYPE, payload),
                new HttpClient.Callback() {
                    @Override
                    public void onSuccess(String response) {
                        LoginInfoBean loginInfoBean = new Gson().fromJson(response, LoginInfoBean.class);
                        CommonRes respCommon = loginInfoBean.getRespCommon();
                        if (respCommon != null) {
                            int ret = respCommon.getRet();
                            // A ret of 0 is the only success code. Any other value is passed to
                            // the callback as text together with the server message.
                            if (ret == 0) {
                                AdLogger.info("gamesdk_Request", "游客登录成功");
                                updateLoginInfo(loginInfoBean);
                                // Storing the login time as the last refresh time makes
                                // refreshToken skip renewal for the rest of the day.
                                PreferencesUtils.putLong(
                                        "key_last_refresh_token",
                                        System.currentTimeMillis());
                                callback.onLoginResult(true, null);
                            } else {
                                AdLogger.warn("gamesdk_Request", "游客登录失败，ret：" + payload + " === " + response);
                                callback.onLoginResult(false, "GuestLogin: " + ret + " " + respCommon.getMsg());
                                new ErrorReporter().report(1, 1, "请求失败", payload, response);
                            }
                        } else {
                            AdLogger.warn("gamesdk_Request", "游客登录数据异常");
                            callback.onLoginResult(false, "GuestLogin: Invalid RespCommon");
                            new ErrorReporter().report(1, 3, "请求异常", payload, response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        AdLogger.error("gamesdk_Request", "游客登录失败", t);
                        callback.onLoginResult(false, "GuestLogin: Post Failed " + t.getMessage());
                        new ErrorReporter().report(1, 3, "请求异常", payload, "error: " + t.getMessage());
                    }
                }
        );
    }

    /**
     * 授权登录
     */
    private void authLogin(final LoginCallback callback) {
        AdLogger.info("gamesdk_Request", "开始AuthLogin");
        String URL = UrlConfig.AUTH_LOGIN_URL;
        if (TextUtils.isEmpty(URL) || !(URL.startsWith("http:") || URL.startsWith("https:"))) {
            AdLogger.info("gamesdk_Request", "performAuthLogin error and url: " + URL);
            callback.onLoginResult(false, "AuthLogin: Invalid URL");
            return;
        }
        final String payload = HttpClient.buildRequestParams();
        HttpClient.post(URL, HttpClient.buildHeaders(payload),
                RequestBody.create(HttpClient.MEDIA_TYPE, payload),
                new HttpClient.Callback() {
                    @Override
                    public void onSuccess(String response) {
                        LoginInfoBean loginInfoBean = new Gson().fromJson(response, LoginInfoBean.class);
                        CommonRes respCommon = loginInfoBean.getRespCommon();
                        if (respCommon != null) {
                            int ret = respCommon.getRet();
                            if (ret == 0) {
                                AdLogger.info("gamesdk_Request", "AuthLogin成功");
                                // Unlike guestLogin, this path rejects a success response whose
                                // token is empty before touching stored data.
                                if (loginInfoBean.getUserInfo().getToken().isEmpty()) {
                                    callback.onLoginResult(false, "AuthLogin: Empty Token");
                                    AdLogger.info("gamesdk_Request", "performAuthLogin，token为空");
                                    new ErrorReporter().report(4, 2, "请求到的数据为空", payload, response);
                                } else {
                                    updateLoginInfo(loginInfoBean);
                                    PreferencesUtils.putLong(
                                            "key_last_refresh_token",
                                            System.currentTimeMillis());
                                    callback.onLoginResult(true, null);
                                }
                            } else {
                                AdLogger.warn("gamesdk_Request", "AuthLogin失败，ret：" + ret);
                                callback.onLoginResult(false, "AuthLogin: " + ret + " " + respCommon.getMsg());
                                new ErrorReporter().report(4, 1, "请求失败", payload, response);
                            }
                        } else {
                            AdLogger.warn("gamesdk_Request", "AuthLogin数据异常");
                            callback.onLoginResult(false, "AuthLogin: Invalid RespCommon");
                            new ErrorReporter().report(4, 3, "请求异常", payload, response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        AdLogger.error("gamesdk_Request", "请求AuthLogin接口异常了：", t);
                        callback.onLoginResult(false, "AuthLogin: Post Failed " + t.getMessage());
                        new ErrorReporter().report(4, 3, "请求异常", payload, "error: " + t.getMessage());
                    }

                }
        );
    }

    /**
     * 游客登录、授权登录成功后，更新内存中数据
     */
    public void updateLoginInfo(LoginInfoBean loginInfoBean) {
        // The whole write happens under lock. notifyVipState runs after the lock is released, and
        // only when the update succeeded.
        synchronized (lock) {
            UserInfoBean userInfo = loginInfoBean.getUserInfo();
            // A missing user or an empty token leaves memory and cache unchanged and skips the
            // membership notification.
            if (userInfo != null && !userInfo.getToken().isEmpty()) {
                AdLogger.info("gamesdk_Request", "updateLoginInfo loginInfo: " + userInfo.getRestorePayLoad());
                setUserInfo(userInfo);
                CacheStore.putString("key_biz_token_cache", userInfo.getToken());
                CacheStore.putLong("key_user_id_cache", userInfo.getUid());
                CacheStore.putString("key_restore_payload_cache", userInfo.getRestorePayLoad());
                CacheStore.putBoolean("key_account_is_login", true);
                UserInfoBean.Mobile userMobile = userInfo.getMobile();
                // Stores an empty string when the response has no mobile entry, so no older value
                // survives.
                PreferencesUtils.putString("key_masked_mobile",
                        userMobile != null ? userMobile.getMaskedMobile() : "");
                IGameAccountCallback callback = SdkConfig.getGameAccountCallback();
                // The host callback is told the new restore payload only when one is present and a
                // callback is registered.
                if (!TextUtils.isEmpty(userInfo.getRestorePayLoad()) && callback != null) {
                    callback.onGameAccount(userInfo.getRestorePayLoad());
                }
            } else {
                AdLogger.warn("gamesdk_Request", "更新用户数据，token为空");
                new ErrorReporter().report(1, 2, "请求到的数据为空", "", "");
                return;
            }
        }
        notifyVipState();
    }

    /**
     * Like setRestorePayLoadInternal, it always writes the cache and updates the bean only when
     * one exists.
     */
    private void setToken(String token) {
        UserInfoBean info = getUserInfo();
        if (info != null) {
            info.setToken(token);
        }
        CacheStore.putString("key_biz_token_cache", token);
    }

    /**
     * Sets uid and token directly and blanks the restore payload in memory and cache, so a later
     * loginIfNeeded with no session would use a stashed payload or a guest login.
     */
    public void setUidAndToken(long uid, String token) {
        UserInfoBean info = getUserInfo();
        if (info != null) {
            info.setUid(uid);
            info.setToken(token);
            info.setRestorePayLoad("");
        }
        CacheStore.putLong("key_user_id_cache", uid);
        CacheStore.putString("key_biz_token_cache", token);
        CacheStore.putString("key_restore_payload_cache", "");
    }

    /**
     * Resets memory and cache to the values isLoggedIn reads as logged out: a null bean, token "",
     * uid 0 and payload "".
     */
    public void clearLoginInfo() {
        userInfo = null;
        CacheStore.putString("key_biz_token_cache", "");
        CacheStore.putLong("key_user_id_cache", 0L);
        CacheStore.putString("key_restore_payload_cache", "");
        // 设置用户未登录状态
        CacheStore.putBoolean("key_account_is_login", false);
        // 清除cmcp及其过期时间
        PreferencesUtils.putString("cmcp", "");
        PreferencesUtils.putLong("cmcp-expire-time", -1L);
    }

    /**
     * 刷新token
     */
    public void refreshToken() {
        // Only a logged-in account is refreshed. Every early return here is silent apart from a
        // log line.
        if (!isLoggedIn()) {
            AdLogger.info("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }
        // 0 means no login or refresh has ever been stamped.
        long lastRefreshTime = PreferencesUtils.getLong("key_last_refresh_token", 0L);
        // For example, a stamp taken earlier on the same calendar day stops the request. A stamp
        // from any earlier day lets it go ahead.
        if (lastRefreshTime > 0L && GameAdUtils.isToday(lastRefreshTime)) {
            AdLogger.info("gamesdk_Request", "今天刷新token已完成");
            return;
        }
        AdLogger.info("gamesdk_Request", "开始刷新token");
        String URL = UrlConfig.REFRESH_TOKEN_URL;
        // An invalid URL only logs and returns; there is no caller to notify.
        if (TextUtils.isEmpty(URL) || !(URL.startsWith("http:") || URL.startsWith("https:"))) {
            AdLogger.info("gamesdk_Request", "performRefreshToken error and url: " + URL);
            return;
        }
        final String payload = HttpClient.buildRequestParams();
        HttpClient.post(URL, HttpClient.buildHeaders(payload),
                RequestBody.create(HttpClient.MEDIA_TYPE, payload),
                new HttpClient.Callback() {
                    @Override
                    public void onSuccess(String response) {
                        RefreshTokenBean tokenBean = new Gson().fromJson(response, RefreshTokenBean.class);
                        if (tokenBean.getRespCommon() != null) {
                            int ret = tokenBean.getRespCommon().getRet();
                            if (ret == 0) {
                                // The time stamp is updated only after a non-empty token is
                                // stored. On failure the old token stays, and the next call may
                                // try again the same day.
                                if (!TextUtils.isEmpty(tokenBean.getRefreshToken())) {
                                    AdLogger.info("gamesdk_Request", "刷新token成功");
                                    setToken(tokenBean.getRefreshToken());
                                    PreferencesUtils.putLong(
                                            "key_last_refresh_token",
                                            System.currentTimeMillis());
                                    // The response may or may not carry a new restore payload.
                                    // When it does, it is stored and passed to the host callback
                                    // like a login result.
                                    if (!TextUtils.isEmpty(tokenBean.getRestorePayload())) {
                                        setRestorePayLoadInternal(tokenBean.getRestorePayload());
                                        IGameAccountCallback callback = SdkConfig.getGameAccountCallback();
                                        if (callback != null) {
                                            callback.onGameAccount(tokenBean.getRestorePayload());
                                        }
                                    }
                                } else {
                                    new ErrorReporter().report(2, 2, "请求到的数据为空", payload, response);
                                }
                            } else {
                                AdLogger.warn("gamesdk_Request", "刷新token失败，ret：" + ret);
                                new ErrorReporter().report(2, 3, "请求异常", payload, response);
                            }
                        } else {
                            AdLogger.warn("gamesdk_Request", "刷新token数据异常");
                            new ErrorReporter().report(2, 1, "请求失败", payload, response);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        AdLogger.error("gamesdk_Request", "请求刷新token接口异常了：", t);
                        new ErrorReporter().report(2, 3, "请求异常", payload, "error: " + t.getMessage());
                    }

                }
        );
    }

    //通知会员状态变更
    private void notifyVipState() {
        // A host-supplied callback takes precedence over the built-in MembershipManager request.
        IVipOutsideCallback callback = SdkConfig.getVipOutsideCallback();
        if (callback != null) {
            VipMembership.setListener(new VipMembership.VipStateListener() {
            });
            callback.requestVipState();
        } else {
            MembershipManager.requestVipState();
        }
    }

    /**
     * Holds the single instance created on first use of getInstance.
     */
    private static final class InstanceHolder {
        private static final GameAccountManager instance = new GameAccountManager();
    }
}
