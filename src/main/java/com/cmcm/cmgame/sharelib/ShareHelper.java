/*
 * Routes share requests from the game to WeChat or QQ/Qzone. Every public share method follows the
 * same order: return on a null context, check that the target app is installed (showing a toast if
 * it is not), record the share action in CmGameShareConstant, and then hand the content to the
 * WechatSDKUtil or QQSDKUtils singleton. The WeChat methods also record the share type, which is
 * the ordinal of the SHARE_MEDIA value. shareWithImageFromOS and shareImgByOS skip the SDKs and
 * send an explicit ACTION_SEND intent straight to a known activity of the target app.
 */
package com.cmcm.cmgame.sharelib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.tencent.tauth.IUiListener;

import java.io.File;

public class ShareHelper {


    /**
     * Static, so each new ShareHelper overwrites it for every instance. It stays "" when the
     * external cache directory cannot be resolved.
     */
    private static String mShareFilePath = "";
    /**
     * These package and activity names are used in two places: the install checks, and the
     * explicit component of the system share intents built in shareImgByOS.
     */
    public static final String MOBILE_QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    public static final String WECHAT_PACKAGE_NAME = "com.tencent.mm";
    public static final String WECHAT_TARGET_UI = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String WECHAT_FRIENDS_CIRCLE_TARGET_UI = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    public static final String MOBILE_QZONE_PACKAGE_NAME = "com.qzone";
    public static final String QQ_TARGET_UI = "com.tencent.mobileqq.activity.JumpActivity";
    public static final String QZONE_TARGET_UI = "com.qzonex.module.operation.ui.QZonePublishMoodActivity";
    /**
     * getExternalCacheDir can return null when shared storage is unavailable. The resulting
     * NullPointerException is caught and logged, so construction never fails on it.
     */
    public ShareHelper() {
        try {
            mShareFilePath = CmGameShareConstant.getAppContext().getExternalCacheDir().getAbsolutePath();
        } catch (Exception e) {
            Log.e("ShareHelper", "init share path error");
        }
    }

    /**
     * The stored int is narrowed to a byte, so only its low 8 bits survive. For example, 300 comes
     * back as 44.
     */
    public static byte getShareAction() {
        return (byte) CmGameShareConstant.getShareAction();
    }

    public static byte getShareType() {
        return (byte) CmGameShareConstant.getShareType();
    }


    /**
     * Returns true only when the app needed for the given medium is installed. It returns false on
     * a null context, and it also returns false, with no toast, for any medium other than the four
     * checked here.
     */
    public boolean isPkgInstall(Context context, CmShare.SHARE_MEDIA media){
       if(context==null)
           return false;
       // Qzone is checked against the mobile QQ package, not the Qzone app. shareWithImageFromOS
       // adds its own separate check for the Qzone app.
       if(CmShare.SHARE_MEDIA.QQ == media || CmShare.SHARE_MEDIA.QZONE == media){
           if(!isPkgInstalled(context,MOBILE_QQ_PACKAGE_NAME)){
               Toast.makeText(context, CmGameShareConstant.getAppContext().getString(R.string.no_install_qq),Toast.LENGTH_SHORT).show();
               return  false;
           }
       }else if(CmShare.SHARE_MEDIA.WEIXIN == media || CmShare.SHARE_MEDIA.WEIXIN_CIRCLE == media){
           if(!isPkgInstalled(context,WECHAT_PACKAGE_NAME)){
               Toast.makeText(context, CmGameShareConstant.getAppContext().getString(R.string.no_install_weixin),Toast.LENGTH_SHORT).show();
               return  false;
           }
       }else
           return false;

       return true;
    }

    /**
     * Shares a web link to a WeChat chat. The call returns at once, because downLoadImg fetches
     * the thumbnail on a background thread, and no result is reported back to the caller.
     */
    public void downloadPicAndShareMMS(Context context, String url, String title, String description, String imageUrl, int shareAction) {
       if(context ==null)
           return;
        if(!isPkgInstall(context,CmShare.SHARE_MEDIA.WEIXIN))
            return;
        // The action and type are stored before the SDK call, so they are already set when the
        // send begins. The type is kept as an enum ordinal, for example the ordinal of WEIXIN.
        CmGameShareConstant.setShareAction(shareAction);
        CmGameShareConstant.setShareType(CmShare.SHARE_MEDIA.WEIXIN.ordinal());
        WechatSDKUtil.getInstance().downLoadImg(url, WechatSDKUtil.SEND_SCENE_SESSION, title, description, imageUrl);
    }

    /**
     * Same as downloadPicAndShareMMS, except that it checks WEIXIN_CIRCLE and passes the timeline
     * scene, so the link is posted to Moments instead of a chat.
     */
    public void downloadPicAndMMS_GROUP(Context context, String url, String title, String description, String imageUrl, int shareAction) {
        if(context ==null)
            return;
        if(!isPkgInstall(context,CmShare.SHARE_MEDIA.WEIXIN_CIRCLE))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        CmGameShareConstant.setShareType(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE.ordinal());
        WechatSDKUtil.getInstance().downLoadImg(url, WechatSDKUtil.SEND_SCENE_TIMELINE, title, description, imageUrl);
    }

    /**
     * Sends plain text through the WeChat SDK to a single chat. WechatSDKUtil.sendText does
     * nothing and returns false when the text is empty.
     */
    public void shareTextByMMS(Context context, String text, int shareAction) {

        if(context ==null)
            return;
        if(!isPkgInstall(context,CmShare.SHARE_MEDIA.WEIXIN))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        CmGameShareConstant.setShareType(CmShare.SHARE_MEDIA.WEIXIN.ordinal());
        WechatSDKUtil.getInstance().sendText(text, WechatSDKUtil.SEND_SCENE_SESSION);

    }

    /**
     * The image path must point to an existing local file. WechatSDKUtil.sendImage reads it both
     * for the message and to build the thumbnail.
     */
    public void shareImageByMMS(Context context, String path, int shareAction) {

        if(context ==null)
            return;
        if(!isPkgInstall(context,CmShare.SHARE_MEDIA.WEIXIN))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        CmGameShareConstant.setShareType(CmShare.SHARE_MEDIA.WEIXIN.ordinal());
        WechatSDKUtil.getInstance().sendImage(path, WechatSDKUtil.SEND_SCENE_SESSION);
    }

    /**
     * Posts a local image to the WeChat timeline, using the same checks and stored state as
     * shareImageByMMS.
     */
    public void shareImageByMMS_GROUP(Context context, String path, int shareAction) {

        if(context ==null)
            return;
        if(!isPkgInstall(context,CmShare.SHARE_MEDIA.WEIXIN_CIRCLE))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        CmGameShareConstant.setShareType(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE.ordinal());
        WechatSDKUtil.getInstance().sendImage(path, WechatSDKUtil.SEND_SCENE_TIMELINE);
    }

    /**
     * Posts plain text to the WeChat timeline, using the same checks and stored state as
     * shareTextByMMS.
     */
    public void shareTextByMMS_GROUP(Context context, String text, int shareAction) {

        if(context ==null)
            return;
        if(!isPkgInstall(context,CmShare.SHARE_MEDIA.WEIXIN_CIRCLE))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        CmGameShareConstant.setShareType(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE.ordinal());
        WechatSDKUtil.getInstance().sendText(text, WechatSDKUtil.SEND_SCENE_TIMELINE);
    }

    /**
     * Video is not sent through the WeChat SDK. sendVideo opens a system chooser aimed at the
     * WeChat share activity instead.
     */
    public void shareVideoByMMS(Context context,String path, int shareAction) {
        if(context ==null)
            return;
        if(!isPkgInstall(context,CmShare.SHARE_MEDIA.WEIXIN))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        CmGameShareConstant.setShareType(CmShare.SHARE_MEDIA.WEIXIN.ordinal());
        WechatSDKUtil.getInstance().sendVideo(path, WechatSDKUtil.SEND_SCENE_SESSION);
    }

    /**
     * Timeline version of shareVideoByMMS. Only the target WeChat activity differs.
     */
    public void shareVideoByMMS_GROUP(Context context,String path, int shareAction) {
        if(context ==null)
            return;
        if(!isPkgInstall(context,CmShare.SHARE_MEDIA.WEIXIN_CIRCLE))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        CmGameShareConstant.setShareType(CmShare.SHARE_MEDIA.WEIXIN_CIRCLE.ordinal());
        WechatSDKUtil.getInstance().sendVideo(path, WechatSDKUtil.SEND_SCENE_TIMELINE);
    }

    /**
     * The QQ paths record only the share action and leave the share type as it was. The listener
     * receives the QQ SDK's callbacks.
     */
    public void shareByQzone(Activity activity, String title, String text, String url, String iconUrl, int shareAction, IUiListener qqShareListener) {
        if(activity ==null)
            return;
        if(!isPkgInstall(activity,CmShare.SHARE_MEDIA.QZONE))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        QQSDKUtils.getInstance().shareToQZone(activity, title, text, url, iconUrl, qqShareListener);
    }

    /**
     * Forwards to the QQ SDK helper's UI-thread variant, so the caller may run on any thread the
     * helper supports.
     */
    public void shareByQQ(Activity activity, String title, String text, String url, String iconUrl, int shareAction, IUiListener qqShareListener) {
        if(activity ==null)
            return;
        if(!isPkgInstall(activity,CmShare.SHARE_MEDIA.QQ))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        QQSDKUtils.getInstance().shareToQQOnUIThread(activity, title, text, url, iconUrl, qqShareListener);
    }

    /**
     * No listener is passed here, so this caller gets no completion callback.
     */
    public void shareTextByQQ(Activity activity,String text, int shareAction) {

        if(activity ==null)
            return;
        if(!isPkgInstall(activity,CmShare.SHARE_MEDIA.QQ))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        QQSDKUtils.getInstance().shareTextToQQ(activity, text);
    }

    public void shareVideoByQQ(Activity activity, String path, int shareAction, IUiListener qqShareListener) {

        if(activity ==null)
            return;
        if(!isPkgInstall(activity,CmShare.SHARE_MEDIA.QQ))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        QQSDKUtils.getInstance().shareVideoByQQ(activity, path, qqShareListener);
    }

    public void shareVideoByQzone(Activity activity, String path, int shareAction, IUiListener qqShareListener) {
        if(activity ==null)
            return;
        if(!isPkgInstall(activity,CmShare.SHARE_MEDIA.QZONE))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        QQSDKUtils.getInstance().shareVideoToQzone(activity, path, qqShareListener);
    }

    public void shareImageByQQ(Activity activity, String path, int shareAction, IUiListener qqShareListener) {
        if(activity ==null)
            return;
        if(!isPkgInstall(activity,CmShare.SHARE_MEDIA.QQ))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        QQSDKUtils.getInstance().shareImageByQQ(activity, path, qqShareListener);
    }

    public void shareImageByQzone(Activity activity, String path, int shareAction, IUiListener qqShareListener) {
        if(activity ==null)
            return;
        if(!isPkgInstall(activity,CmShare.SHARE_MEDIA.QZONE))
            return;
        CmGameShareConstant.setShareAction(shareAction);
        QQSDKUtils.getInstance().shareImageToQzone(activity, path, qqShareListener);
    }

   /**
    * Shares an image with text through a system intent instead of an SDK. It returns early on a
    * null activity, on empty text, or when the needed app is missing. An empty picPath is rejected
    * later, inside shareImgByOS.
    */
   public void shareWithImageFromOS(Activity context, CmShare.SHARE_MEDIA media, String picPath, String  msgContent){
       if(context ==null)
           return;
       if (TextUtils.isEmpty(msgContent)) {
           return;
       }
       if(!isPkgInstall(context,media))
           return;
       if(CmShare.SHARE_MEDIA.QQ == media){
           shareImgByOS (context,MOBILE_QQ_PACKAGE_NAME,QQ_TARGET_UI,picPath,msgContent);
       }else if(CmShare.SHARE_MEDIA.QZONE == media){
           // isPkgInstall has only confirmed mobile QQ at this point, and posting to Qzone this
           // way also needs the separate Qzone app.
           if(!isPkgInstalled(context,MOBILE_QZONE_PACKAGE_NAME)){
               Toast.makeText(context, CmGameShareConstant.getAppContext().getString(R.string.no_install_qzone),Toast.LENGTH_SHORT).show();
               return;
           }
           shareImgByOS(context,MOBILE_QZONE_PACKAGE_NAME,QZONE_TARGET_UI, picPath, msgContent);
       }else if(CmShare.SHARE_MEDIA.WEIXIN ==media || CmShare.SHARE_MEDIA.WEIXIN_CIRCLE == media){
           // The same WeChat package serves both media. WEIXIN goes to the chat share activity,
           // and WEIXIN_CIRCLE goes to the timeline activity.
           shareImgByOS (context,WECHAT_PACKAGE_NAME, CmShare.SHARE_MEDIA.WEIXIN ==media?WECHAT_TARGET_UI:WECHAT_FRIENDS_CIRCLE_TARGET_UI, picPath, msgContent);
       }
   }

    /**
     * Builds an explicit ACTION_SEND intent for one activity of one package and returns silently
     * if any argument is null or empty. No FLAG_ACTIVITY_NEW_TASK is added, so the context needs
     * to be an Activity, as it is when called from shareWithImageFromOS.
     */
    public static void shareImgByOS(Context mContext, String pkgName, String targetUI, String fileName, String msgContent) {
        if ((mContext == null) || (TextUtils.isEmpty(pkgName)) || (TextUtils.isEmpty(targetUI))
                || (TextUtils.isEmpty(fileName)) || (TextUtils.isEmpty(msgContent))) {
            return;
        }
        Intent shareIntent = new Intent();
        ComponentName comp = new ComponentName(pkgName, targetUI);
        shareIntent.setComponent(comp);
        shareIntent.setAction(android.content.Intent.ACTION_SEND);
        // Grants the receiving app read access to the content URI attached below, so it can open
        // the image without file permissions of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/*");
        // The message text is sent twice, as a custom "Kdescription" extra and as the standard
        // EXTRA_TEXT, so a receiver reading either key finds it.
        shareIntent.putExtra("Kdescription", msgContent);
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, msgContent);
        // The authority must match a FileProvider declared as package name + ".fileprovider".
        // getUriForFile throws if the file lies outside that provider's configured paths.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(fileName)));
        try {
            // If the named activity does not exist, the resulting ActivityNotFoundException is
            // logged and the share is silently dropped.
            mContext.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws when the package is absent. That exception is caught and reported as
     * false. A found package counts as installed only if it has an applicationInfo.
     */
    public static boolean isPkgInstalled(Context mContext, String pkgName) {
        PackageInfo packageInfo = null;
        PackageManager pm = mContext.getPackageManager();
        try {
            packageInfo = pm.getPackageInfo(pkgName, 0);
            if (packageInfo != null) {
                return (packageInfo.applicationInfo != null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
