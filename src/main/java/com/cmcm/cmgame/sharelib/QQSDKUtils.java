/*
 * Wraps the QQ SDK in a lazily created singleton that shares web pages, images and videos to QQ
 * and Qzone, shares text, and starts QQ login. The constructor creates the SDK instance from the
 * application context and the configured share id. If that creation throws, the api stays null and
 * the SDK-based share runnables return without doing anything. Each share method checks for an
 * Activity and non-empty input, saves the caller's listener in mIUiListener, then runs a UI-thread
 * runnable that builds the request and calls the SDK. The hosting activity reads the saved
 * listener in onActivityResult to deliver results; release() also frees the SDK and drops the
 * singleton so the next getInstance() rebuilds it.
 */
package com.cmcm.cmgame.sharelib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;

/**
 * 分享和登陆工具类
 */

public class QQSDKUtils {
    private static final String TAG = "QQSDKUtils";
    /**
     * Sent as "appName" in the QQ and Qzone web shares, and as the fixed summary of the Qzone
     * image and video publishes.
     */
    public static final String SHARE_APP_NAME = "快乐游戏";
    private Context mAppContext;
    /**
     * Null when SDK creation failed or after release(); the SDK-based share runnables test for
     * null and give up.
     */
    private Tencent mQQApi;
    /**
     * Holds the listener of the latest share or login call. Each call overwrites it, so only the
     * most recent request's listener gets results routed through onActivityResult.
     */
    private IUiListener mIUiListener = null;

    private static QQSDKUtils mInstance;

    /**
     * 获取单例
     */
    public static QQSDKUtils getInstance() {
        // Built on the first call, and again after release() has set mInstance back to null.
        if (mInstance == null) {
            mInstance = new QQSDKUtils(CmGameShareConstant.getAppContext());
        }
        return mInstance;
    }

    /**
     * Read by the hosting activity's onActivityResult to hand SDK result data to the listener of
     * the latest request.
     */
    public IUiListener getIUiListener() {
        return mIUiListener;
    }

    public void releaseUiListener() {
        // Clears only the listener; the SDK instance stays alive until release().
        if (null != mIUiListener) {
            mIUiListener = null;
        }
    }

    private QQSDKUtils(Context context) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // Activity.
        mAppContext = context.getApplicationContext();
        registerToQQ();
    }

    /**
     * 注册到QQ平台
     */
    private void registerToQQ() {
        // Both Exception and Error are caught, so a failure while creating the SDK instance leaves
        // mQQApi null instead of propagating to getInstance().
        try {
            mQQApi = Tencent.createInstance(CmGameShareConstant.getQQShareId(), mAppContext);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public Tencent getApi() {
        return mQQApi;
    }

    /**
     * @param title    标题
     * @param dec      详细说明
     * @param shareUrl 分享的网址
     * @param imageUrl   可能为网路图片，也可能为本地图片内存卡地址
     */
    public void shareToQQOnUIThread(final Context context, final String title, final String dec, final String shareUrl,
                                    final String imageUrl, final IUiListener iUiListener) {
        // An Activity is needed for runOnUiThread and for the SDK call. Any other context silently
        // does nothing, and the listener is neither stored nor called.
        if (!(context instanceof Activity)) {
            return;
        }
        // The summary (dec) may be empty; the title, link and image are required.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // Stored before the runnable is posted, so the result path can find it even though the
        // share itself runs later.
        mIUiListener = iUiListener;
        // When already on the UI thread, runOnUiThread runs the runnable at once, so this try also
        // catches its exceptions; from other threads it only covers the posting.
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Goes through getInstance(), so if release() ran before this runnable, a
                    // fresh instance with a new SDK object is created here.
                    Tencent api = getInstance().getApi();
                    if (api == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("req_type", 1);
                    bundle.putString("title", title);
                    bundle.putString("summary", dec);
                    bundle.putString("targetUrl", shareUrl);

                    // Passed as a single string here, while the Qzone web share below wraps the
                    // same value in a list.
                    bundle.putString("imageUrl", imageUrl);

                    bundle.putString("appName", SHARE_APP_NAME);

                    api.shareToQQ((Activity) context, bundle, iUiListener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param localImageUrl    本地图片地址
     */
    public void shareImageByQQ(final Context context, final String localImageUrl, final IUiListener iUiListener) {
        if (!(context instanceof Activity)) {
            return;
        }
        // Only the path is checked; whether the file exists is left to the SDK.
        if (TextUtils.isEmpty(localImageUrl)) {
            return;
        }
        mIUiListener = iUiListener;
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Tencent api = getInstance().getApi();
                    if (api == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("req_type", 5);
                    bundle.putString("imageLocalUrl", localImageUrl);
                    api.shareToQQ((Activity) context, bundle, iUiListener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param title    标题
     * @param desc     描述
     * @param shareUrl 打开 h5链接的url
     * @param imageUrl   可能为网路图片，也可能为本地图片内存卡地址
     */
    public void shareToQZone(final Context context, final String title, final String desc, final String shareUrl,
                             final String imageUrl, final IUiListener iUiListener) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        mIUiListener = iUiListener;
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Tencent api = getInstance().getApi();
                    if (api == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("req_type", 1);
                    bundle.putString("title", title);
                    bundle.putString("summary", desc);
                    bundle.putString("targetUrl", shareUrl);
                    // The Qzone share takes a list of image urls, so the one url is wrapped in a
                    // one-element list.
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(imageUrl);
                    bundle.putStringArrayList("imageUrl", imageUrls);
                    bundle.putString("appName", SHARE_APP_NAME);
                    api.shareToQzone((Activity) context, bundle, iUiListener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param localImageUrl    本地图片地址
     */
    public void shareImageToQzone(final Context context, final String localImageUrl, final IUiListener iUiListener) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (TextUtils.isEmpty(localImageUrl)) {
            return;
        }
        mIUiListener = iUiListener;
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike the two methods above, this reads this instance's mQQApi field
                    // directly rather than going through getInstance().
                    if (null == mQQApi) {
                        return;
                    }
                    Bundle params = new Bundle();
                    params.putInt("req_type", 3);
                    // The caller passes no text, so the summary is always the fixed app name.
                    params.putString("summary", SHARE_APP_NAME);
                    ArrayList<String> lists = new ArrayList<>();
                    lists.add(localImageUrl);
                    params.putStringArrayList("imageUrl", lists);
                    mQQApi.publishToQzone((Activity) context, params, iUiListener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param videoPath    视频本地路径
     */
    public void shareVideoByQQ(final Context context, final String videoPath, IUiListener iUiListener) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        mIUiListener = iUiListener;
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The URI authority is the package name plus ".fileprovider". A FileProvider
                    // with that authority must cover the file's directory, or getUriForFile throws
                    // IllegalArgumentException. This runnable does not check mQQApi, since it does
                    // not use the SDK.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(videoPath));
                    // Addresses the QQ app's JumpActivity directly but still goes through a
                    // chooser. The saved listener is never called on this route.
                    ComponentName comp = new ComponentName("com.tencent.mobileqq",
                            "com.tencent.mobileqq.activity.JumpActivity");
                    Intent shareIntent = new Intent();
                    shareIntent.setComponent(comp);
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the receiving app read the content URI that FileProvider produced.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("video/*");
                    context.startActivity(Intent.createChooser(shareIntent, "分享视频"));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param videoPath    视频本地路径
     */
    public void shareVideoToQzone(final Context context, final String videoPath, final IUiListener iUiListener) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        mIUiListener = iUiListener;
        try {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (null == mQQApi) {
                        return;
                    }
                    Bundle params = new Bundle();
                    params.putInt("req_type", 4);
                    params.putString("summary", SHARE_APP_NAME);
                    params.putString("videoPath", videoPath);
                    mQQApi.publishToQzone((Activity) context, params, iUiListener);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no Activity check and does not touch mIUiListener, so no result ever comes back.
     * FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
     */
    public void shareTextToQQ(Context context, String content) {
        //分享的是文字内容
        Intent share_intent = new Intent();
        //设置分享行为
        share_intent.setAction(Intent.ACTION_SEND);
        //设置分享内容类型,text表示纯文本
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        //设置要分享的文本内容
        share_intent.putExtra(Intent.EXTRA_TEXT, content);
        share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        share_intent.setComponent(new ComponentName("com.tencent.mobileqq",
                "com.tencent.mobileqq.activity.JumpActivity"));
        context.startActivity(share_intent);

    }

    public void loginByQQ(Activity context, IUiListener iUiListener) {
        // Saved so that the login result, delivered through an activity's onActivityResult,
        // reaches this listener.
        mIUiListener = iUiListener;
        mQQApi.login(context, "all", iUiListener);
    }

    public void release() {
        // First frees the SDK resources, then clears the listener, then drops the singleton, so
        // the next getInstance() starts over and registers again.
        if (null != mQQApi) {
            mQQApi.releaseResource();
            mQQApi = null;
        }
        if (null != mIUiListener) {
            mIUiListener = null;
        }
        mInstance = null;
    }

}
