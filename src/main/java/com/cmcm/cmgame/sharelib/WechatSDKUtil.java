/*
 * Wraps the WeChat open SDK in a lazily created singleton that is bound to the application context
 * and registers the app id once when it is built. Text, image and web-page shares wrap their
 * content in a WXMediaMessage, attach a thumbnail shrunk below 32 KB where needed, and send a
 * SendMessageToWX request. If the first send returns false, they re-register and retry once. Video
 * uses a system chooser aimed at WeChat instead of the SDK, and web-page shares first fetch their
 * thumbnail on a background thread. The send methods are synchronized on the singleton, so sends
 * run one at a time.
 */
package com.cmcm.cmgame.sharelib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WechatSDKUtil {
    /**
     * These are this class's own scene codes. transformScene maps 2 to the timeline scene and
     * every other value to the single-chat scene.
     */
    public static final int SEND_SCENE_SESSION = 1;
    public static final int SEND_SCENE_TIMELINE = 2;
    private static final String TAG = "CMWX";
    public static final String WECHAT_STATE = "wechat_state";
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static WechatSDKUtil mInstance;
    private IWXAPI mApi;
    private Context mContext;

    /**
     * 私有化构造方法
     *
     * @param context
     */
    private WechatSDKUtil(Context context) {
        // Registration runs here, so every instance has tried to obtain mApi before any send
        // method can use it.
        mContext = context;
        registerToWechat();
    }

    /**
     * 获取{@link WechatSDKUtil}实例
     *
     * @return {@link WechatSDKUtil}实例
     */
    public static WechatSDKUtil getInstance() {
        // The instance is built from CmGameShareConstant's application context. Later calls return
        // that same instance whatever context the caller holds.
        if (mInstance == null) {
            Context appContext = CmGameShareConstant.getAppContext();
            mInstance = new WechatSDKUtil(appContext);
        }
        return mInstance;
    }

    /**
     * 注册appId 到微信
     */
    private void registerToWechat() {
        try {
            if (mContext == null) {
                mContext = CmGameShareConstant.getAppContext();
            }
            // The third argument asks the SDK to check the WeChat app's signature. The same share
            // id is then registered, and the send paths register it again before retrying.
            mApi = WXAPIFactory.createWXAPI(mContext, CmGameShareConstant.getWXShareId(), true);
            mApi.registerApp(CmGameShareConstant.getWXShareId());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

    }

    /**
     * 得到微信api
     *
     * @return api
     */
    public IWXAPI getApi() {
        return mApi;
    }

    /**
     * 分享文字到对话
     *
     * @param text 待分享文字
     * @return 是否成功
     */
    public boolean sendTextToSession(String text) {
        return sendText(text, SEND_SCENE_SESSION);
    }

    /**
     * 分享文字到朋友圈
     *
     * @param text 待分享文字
     * @return 是否成功
     */
    public boolean sendTextToTimeline(String text) {
        return sendText(text, SEND_SCENE_TIMELINE);
    }

    /**
     * 分享文字
     *
     * @param text  待分享文字
     * @param scene 分享场景
     * @return 是否成功
     */
    public synchronized boolean sendText(String text, int scene) {
        // Returns false without sending when the text is empty or registration failed. The text is
        // used both as the message body and as its description.
        if (TextUtils.isEmpty(text) || mApi == null) {
            Log.e(TAG, "text is empty.");
            return false;
        }
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text");
        req.message = msg;
        req.scene = transformScene(scene);
        // A false result from sendReq triggers one re-registration and exactly one retry, and the
        // second result is final.
        boolean result = mApi.sendReq(req);
        if (!result) {
            mApi.registerApp(CmGameShareConstant.getWXShareId());

            result = mApi.sendReq(req);
        }
        if (result) {
            Log.e(TAG, "share text success.");
        } else {
            Log.e(TAG, "share text failed.");
        }
        return result;
    }

    /**
     * 分享图片到对话
     *
     * @param imagePath 待分享的图片
     * @return 是否成功
     */
    public boolean sendImageToSession(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        return sendImage(imagePath, SEND_SCENE_SESSION);
    }

    /**
     * 分享图片到朋友圈
     *
     * @param imagePath 待分享的图片
     * @return 是否成功
     */
    public boolean sendImageToTimeline(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return false;
        }
        return sendImage(imagePath, SEND_SCENE_TIMELINE);
    }

    /**
     * 分享网页到微信
     *
     * @param webpageUrl  分享的URL
     * @param scene       分享场景
     * @param title       待分享的标题
     * @param description 当前分享内容的描述
     * @param bitmap      缩略图
     * @return 是否成功
     */
    public synchronized boolean sendUrlWebpage(String webpageUrl, int scene, String title, String description, Bitmap bitmap) {
        // Needs a non-empty URL, title and description plus a decoded thumbnail bitmap, otherwise
        // it returns false. It is called from downLoadImg's background thread.
        if (TextUtils.isEmpty(webpageUrl) || bitmap == null || mApi == null) {
            Log.e(TAG, "image path is empty.");
            return false;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(webpageUrl) || TextUtils.isEmpty(description)) {
            return false;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        boolean ret ;
        try {
             // buildReq shrinks the bitmap into thumbData and fills in the request. Its exceptions
             // and a false result both end the share with false.
             ret = buildReq(req, msg, bitmap, scene, "webpage");
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "share webpage exception:" + e.getMessage());
            return false;
        }
        if (!ret) {
            return false;
        }
        boolean result = mApi.sendReq(req);
        if (!result) {
            mApi.registerApp(CmGameShareConstant.getWXShareId());
            result = mApi.sendReq(req);
        }
        if (result) {
            Log.e(TAG, "share image success.");
        } else {
            Log.e(TAG, "share image failed.");
        }
        return result;
    }
    /**
     * 分享视频到微信
     *
     * @param videoPath 待分享视频路径
     * @param scene     分享场景
     * @return 是否成功
     */
    public synchronized boolean sendVideo(String videoPath, int scene) {

        // Shares through a system chooser, not the SDK. Even so, it still needs mApi to be
        // non-null and the path to name an existing regular file.
        if (TextUtils.isEmpty(videoPath) || mApi == null) {
            Log.e(TAG, "image path is empty.");
            return false;
        }
        File file = new File(videoPath);
        if (!file.exists() || !file.isFile()) {
            Log.e(TAG, "image not exist.");
            return false;
        } else {
            // The authority must match the app's FileProvider declaration, and the video file must
            // lie under a path configured for that provider.
            Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
            //调用系统提供接口分享视频
            ComponentName comp = new ComponentName("com.tencent.mm", scene == SEND_SCENE_TIMELINE ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI");
            final Intent intent = new Intent();
            // mContext is the application context, and starting an activity from a non-activity
            // context requires FLAG_ACTIVITY_NEW_TASK. The read grant lets WeChat open the content
            // URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("video/*");
            // The chooser is itself started from the application context, so it needs the new-task
            // flag too.
            final Intent chooser = Intent.createChooser(intent, "分享视频");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                mContext.startActivity(chooser);
            }catch (Exception e){
                e.printStackTrace();
                return false;
            }
        }
        // A true result only means the chooser was started, not that the user completed the share.
        return true;

    }

    /**
     * 分享图片到微信
     *
     * @param imagePath 待分享图片的本地路径
     * @param scene     分享场景
     * @return 是否成功
     */
    public synchronized boolean sendImage(String imagePath, int scene) {
        // WeChat receives the image by file path, and a separate thumbnail is decoded from the
        // same file.
        if (TextUtils.isEmpty(imagePath) || mApi == null) {
            Log.e(TAG, "image path is empty.");
            return false;
        }
        File file = new File(imagePath);
        if (!file.exists() || !file.isFile()) {
            Log.e(TAG, "image not exist.");
            return false;
        }
        WXImageObject imageObject = new WXImageObject();
        imageObject.setImagePath(imagePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        boolean ret ;
        try {
            // decodeFile returns null for unreadable or non-image files, and buildReq then returns
            // false.
            ret = buildReq(req, msg, BitmapFactory.decodeFile(imagePath), scene, "img");
        }catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "share image exception:" + e.getMessage());
            return false;
        }
        if (!ret) {
            return false;
        }
        boolean result = mApi.sendReq(req);
        if (!result) {
            mApi.registerApp(CmGameShareConstant.getWXShareId());
            result = mApi.sendReq(req);
        }
        if (result) {
            Log.e(TAG, "share image success.");
        } else {
            Log.e(TAG, "share image failed.");
        }
        return result;
    }

    /**
     * 构建向微信发送的分享请求
     *
     * @param req    待填充的请求
     * @param msg    封装好的分享信息
     * @param bitmap 用于生成缩略图的图片
     * @param scene  分享的场景
     * @param type   消息类型
     * @return 请求是否构建成功
     */
    private boolean buildReq(SendMessageToWX.Req req, WXMediaMessage msg,
                             Bitmap bitmap, int scene, String type) {
        // Fills thumbData with PNG bytes no larger than 32 KB, then sets the transaction, message
        // and mapped scene on req.
        if (bitmap == null) {
            Log.e(TAG, "bitmap create failed.");
            return false;
        }
        byte[] bytes = compressBitmap(bitmap, 1.0f);
        if (bytes == null) {
            Log.e(TAG, "bitmap compress failed.");
            return false;
        }
        // Each pass raises the shrink factor by 1, which lowers the target pixel count by roughly
        // ratio/(ratio+1), until the PNG fits within 32768 bytes.
        float ratio = 1.0f;
        while (bytes.length > 32 * 1024) {
            ratio += 1.0f;
            bytes = compressBitmap(bitmap, ratio);
            if (bytes == null) {
                Log.e(TAG, "bitmap compress failed.");
                return false;
            }
        }
        msg.thumbData =bytes;

        req.transaction = buildTransaction(type);
        req.message = msg;
        req.scene = transformScene(scene);
        return true;
    }

    /**
     * 按比例缩小图片并转为PNG字节数组，原图会被回收
     *
     * @param bitmap 原图
     * @param ratio  缩小系数，越大生成的图越小
     * @return 压缩后的数据，失败返回null
     */
    private byte[] compressBitmap(Bitmap bitmap, float ratio) {
        // Picks a height so that width×height×4 stays near 30720/ratio bytes while keeping the
        // aspect ratio. For example, an 800×400 image at ratio 1 gives ratioHW=2 and
        // h=sqrt(30720/8)=61, so it is scaled to 122×61.
        float ratioHW = (float) bitmap.getWidth() / (float) bitmap.getHeight();
        int MAX_IMAGE_SIZE = 30 * 1024;
        int h = (int) Math.sqrt(MAX_IMAGE_SIZE / (4.0f * ratio * ratioHW));
        Bitmap compressBitmap = Bitmap.createScaledBitmap(bitmap, (int) (h * ratioHW), h, true);
        if (compressBitmap == null) {
            return null;
        }
        // Both the source and the scaled bitmap are recycled, so the caller must not draw the
        // original after this call.
        bitmap.recycle();
        return bmpToByteArray(compressBitmap, true);
    }

    /**
     * 构建唯一的字符串
     *
     * @param type 消息类型
     * @return 唯一字符串
     */
    private String buildTransaction(final String type) {
        // Prefixes the current time in milliseconds with the type, for example "text" followed by
        // the milliseconds, so requests sent in different milliseconds get different ids.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Bitmap to ByteArray
     *
     * @param image   待转化的图片
     * @param recycle 是否需要回收
     * @return ByteArray
     */
    private byte[] bmpToByteArray(final Bitmap image, final boolean recycle) {
        byte[] result;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument. The size is therefore controlled only
        // by the pixel dimensions chosen in compressBitmap.
        image.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            image.recycle();
        }
        result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 向微信发送请求，失败时重新注册后重试一次
     *
     * @param req
     */
    private void sendWechatRequest(SendMessageToWX.Req req) {
        if (req == null) {
            return;
        }
        if (!mApi.sendReq(req)) {
            mApi.registerApp(CmGameShareConstant.getWXShareId());
            mApi.sendReq(req);
        }
    }

    /**
     * 设定消息的缩略图
     *
     * @param context         上下文
     * @param msg             WXMediaMessage
     * @param bm              图片
     * @param hasLeastPadding 未使用
     */
    public void setMsgThumbData(Context context, WXMediaMessage msg, Bitmap bm,
                                Object hasLeastPadding) {
        // Stores a JPEG thumbnail of bm on msg without recycling bm. A null bitmap leaves msg
        // unchanged.
        if (bm == null) {
            return;
        }

        byte[] thumbData = bmpToByteArray(bm, false,
                Bitmap.CompressFormat.JPEG);
        if (thumbData != null) {
            msg.thumbData =thumbData;
        }
    }

    /**
     * 图片转化为byte[]
     *
     * @param bmp     待转化图片
     * @param needRec 是否需要回收
     * @param format  压缩格式
     * @return byte[]
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRec, Bitmap.CompressFormat format) {
        // Returns null for a null bitmap or format. Otherwise it compresses at quality 100 and
        // steps the quality down to keep the result at or under 32000 bytes where possible.
        if (bmp == null || format == null) {
            return null;
        }
        byte[] thumbData = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(format, 100, output);
        int quality = 90;
        // Each retry clears the stream and compresses again at 90, 80, and so on. For example,
        // 50000 bytes at 100, then 35000 at 90, then 28000 at 80 ends the loop. The last attempt
        // is at quality 10, whatever size it yields.
        while (output.size() > 32000 && quality > 0) {
            output.reset();
            bmp.compress(format, quality, output);
            quality -= 10;
        }
        thumbData = output.toByteArray();
        if (needRec) {
            bmp.recycle();
        }
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return thumbData;
    }

    /**
     * 下载图片并向微信分享网页
     *
     * @param url         分享的网页URL
     * @param scene       场景
     * @param title       分享标题
     * @param description 分享描述
     * @param imageUrl    缩略图url
     */
    public void downLoadImg(final String url, final int scene, final String title, final String description, final String imageUrl) {
        // Returns at once if any of the four strings is empty. Otherwise it loads the thumbnail
        // and sends on a new thread, so the caller is never blocked and gets no result.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url) || TextUtils.isEmpty(imageUrl) || TextUtils.isEmpty(description)) {
            return;
        }
        (new Thread(new Runnable() {
            @Override
            public void run() {
                // The bitmap is fetched through the module callback, away from the calling thread.
                // A null bitmap makes sendUrlWebpage return false.
                Bitmap bmp = CmGameShareConstant.getModuleCallBack().getBitmap(imageUrl);
                sendUrlWebpage(url, scene, title, description, bmp);
            }
        })).start();

    }


    /**
     * 微信授权登录
     *
     * @return 是否已发出登录请求
     */
    public boolean loginByWechat() {
        //是否安装了微信App
        if (!mApi.isWXAppInstalled()) {
            Log.d("TAG", "没有安装微信");
            return false;
        }
        //填写微信授权请求信息
        SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope and tags the request with WECHAT_STATE, so the auth
        // response can be matched by that state value.
        req.scope = "snsapi_userinfo";
        req.state = WECHAT_STATE;
        mApi.sendReq(req);
        return true;
    }

    /**
     * 是否安装了微信客户端
     *
     * @return 已安装返回true
     */
    public boolean IsInstallWX() {
        if (mApi.isWXAppInstalled()) {
            return true;
        } else
            return false;
    }

    /**
     * 将当前场景转换到微信sdk
     *
     * @param scene 本类定义的分享场景
     * @return 微信sdk的场景值
     */
    private int transformScene(int scene) {
        // Any scene other than SEND_SCENE_TIMELINE, including unknown values, falls back to a
        // single chat.
        switch (scene) {
            case SEND_SCENE_TIMELINE:
                return SendMessageToWX.Req.WXSceneTimeline;
            default:
                return SendMessageToWX.Req.WXSceneSession;
        }
    }
}
