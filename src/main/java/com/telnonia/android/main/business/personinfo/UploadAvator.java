/*
 * Uploads the clipped avatar image and reports the outcome through MyHandler. uploadUserAvatar
 * first checks for external storage and that both the upload URL and the clip path are set. It
 * then fires uploadBefore and hands the file to a one-thread executor, where UploadRunnable calls
 * uploadFile. uploadFile POSTs the Base64 image with its file name and state as a form body, reads
 * the reply and checks its resultCode through Gson. The result reaches MyHandler as message what 0
 * or 1; the toasts use the context set by setContext, so it should be set first.
 */
package com.telnonia.android.main.business.personinfo;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tianrun.zhanghongyangclipimageupgrade.UpgradeClipConfig;
import com.telnonia.android.common.CommonString;
import com.telnonia.android.main.activity.MyHandler;
import com.telnonia.android.main.bean.UploadAvatarReceiveServerInfoBean;
import com.telnonia.android.utils.FileUtils;
import com.telnonia.android.utils.SDCardUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 上传带有用户名，状态，参数的头像图片的工具类
 */
public class UploadAvator {

    // 上传文件需用到的属性：
    private final static String TAG = "uploadFile";
    /**
     * In milliseconds, used for both the connect and the read timeout; 100000000 ms is about 27.8
     * hours.
     */
    private final static int TIME_OUT = 100000000;   //超时时间
    private final static String CHARSET = "utf-8"; //设置编码
    public static final int RESPONSE_STATUS_SUCCESS = 200;

    public static final String SUCCESS = "SUCCESS";
    public static final String FAILURE = "FAILURE";
    /**
     * Static and shared by all uploads; uploadFile resets it before each read, and it stays null
     * if reading the reply fails.
     */
    public static String RESPONSE_MESSAGE = null;

    /**
     * Used only for the toasts in uploadUserAvatar; null until setContext is called.
     */
    public Context context = null;

    public UploadAvatorInterface uploadAvatorInterface = null;

    /**
     * 在上传图片前的接口方法
     */
    public interface UploadAvatorInterface{
        /**
         * Called on the calling thread just before the background upload is queued; it is skipped
         * when any check in uploadUserAvatar fails.
         */
        public void uploadBefore();
    }

    public UploadAvator(UploadAvatorInterface uploadAvatorInterface){
        this.uploadAvatorInterface = uploadAvatorInterface;
    }

    /**
     * 上传用户头像
     */
    public void uploadUserAvatar(){

        // Without external storage nothing is uploaded and only a toast is shown.
        if(SDCardUtils.existSDCard()){

            // An empty URL or clip path ends in a failure toast without calling uploadBefore or
            // posting to MyHandler.
            if(TextUtils.isEmpty(AccountAvatarInfo.UPLOAD_AVATAR_URL)
                    || TextUtils.isEmpty(UpgradeClipConfig.clipImagePath)){
                // 上传失败
                Toast.makeText(context, CommonString.UPLOADFAIL, Toast.LENGTH_SHORT).show();
            }else {

                //在上传头像时显示自定义上传旋转等待的进度
                if(uploadAvatorInterface != null){
                    uploadAvatorInterface.uploadBefore();
                }

                // 上传地址    上传后的图片的状态
                asyncUploadImage(AccountAvatarInfo.UPLOAD_AVATAR_URL, new File(UpgradeClipConfig.clipImagePath), AccountAvatarInfo.STATE);
            }

        }else {
            Toast.makeText(context, CommonString.NOSDCARD, Toast.LENGTH_SHORT).show();
        }
    }


    public void setContext(Context context){
        this.context = context;
    }

    /**
     * 在一个新线程中上传图片
     * @param uploadUrl     上传的地址
     * @param file
     * @param state
     */
    private static void asyncUploadImage(String uploadUrl, File file, String state){

        // The file name sent to the server is the last path segment of the clip path.
        UploadRunnable uploadRunnable = new UploadRunnable(uploadUrl, file, file.getName(), state);

        // 单线程池
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        // Each call gets its own executor, so uploadUserAvatar returns at once and the request
        // runs in the background; the thread ends with the upload.
        executorService.execute(uploadRunnable);
        executorService.shutdown();

    }

    /**
     * 在新线程中上传图片
     */
    private static class UploadRunnable implements Runnable {

        /**
         * The values are captured at construction, so later changes to AccountAvatarInfo do not
         * affect a queued upload.
         */
        String uploadUrl = null;
        File file = null;
        String fileName = null;
        String state = null;

        UploadRunnable(String uploadUrl, File file, String fileName, String state){
            this.uploadUrl = uploadUrl;
            this.file = file;
            this.fileName = fileName;
            this.state = state;
            Log.d("幸福逍遥人:上传头像的地址", uploadUrl);
            Log.d("幸福逍遥人:上传头像的图片名称", fileName);
            Log.d("幸福逍遥人:上传头像的状态", state);
        }

        @Override
        public void run() {
            try {
                // 调用上传文件的方法
                String uploadResult = uploadFile(file, uploadUrl, fileName, state);
                // Identity comparison holds because uploadFile only returns the SUCCESS or FAILURE
                // constants. Success posts what=0 to MyHandler, a failure what=1.
                if(SUCCESS == uploadResult){
                    // 上传成功
                    Message msg = new Message();
                    msg.what = 0;
                    MyHandler.getSingleton().sendMessage(msg);
                } else {
                    MyHandler.getSingleton().sendEmptyMessage(1);
                }
            } catch (Exception e) {
                // Runtime errors, such as from JSON parsing, are logged and reported as a failure.
                e.printStackTrace();
                MyHandler.getSingleton().sendEmptyMessage(1);
            }
        }
    }

    /**
     *  上传文件的方法
     *
     * @param file
     * @param requestURL
     * @param fileName
     * @param state
     * @return
     */
    private static String uploadFile(File file, String requestURL, String fileName, String state){

        try {
            // A malformed URL is caught below and yields FAILURE.
            URL url = new URL(requestURL);

            // 开始http请求
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // 连接超时及读取超时的时间设置
            conn.setReadTimeout(TIME_OUT);
            conn.setConnectTimeout(TIME_OUT);

            conn.setDoInput(true);
            // Output is enabled so the form body can be written, and input so the reply can be
            // read.
            conn.setDoOutput(true);
            // 上传不使用缓存
            conn.setUseCaches(false);
            // post方式提交
            conn.setRequestMethod("POST");

            // 设置其编码方式
            conn.setRequestProperty("Accept-Encoding", "identity");
            conn.setRequestProperty("Charset", CHARSET);
            conn.setRequestProperty("connection", "keep-alive");
            // The body is a URL-encoded form, so each value has to be escaped by hand below.
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // 朝服务器发送数据
            if(file != null){
                // Only reached with a file; with a null file no body is written and the method
                // returns FAILURE.
                OutputStream outputSteam = conn.getOutputStream();
                DataOutputStream dos = new DataOutputStream(outputSteam);

                // 图片的头信息
                StringBuffer sb = new StringBuffer();

                // 图片做Base64编码，并把符号"+"替换成%2B
                int fileStrLength =(int) file.length();
                // The whole image is held in memory as one array sized from file.length().
                byte[] fileorg = new byte[fileStrLength];
                FileInputStream f=new FileInputStream(file);
                f.read(fileorg);
                // Default wrapping with the CRLF flag puts a CR LF after every 76 output
                // characters.
                String filestr = Base64.encodeToString(fileorg, Base64.CRLF);
                // Only '+' is escaped: for example "ab+c/=" becomes "ab%2Bc/=". '/', '=' and the
                // line breaks go out as they are, unlike filename and state, which pass through
                // URLEncoder.
                filestr = filestr.replace("+", "%2B");

                // The fields are sent in the order image, filename, state, joined by '&' with none
                // after state.
                sb.append("image="+filestr+"&");

                // 自定义发送图片名称的属性
                sb.append("filename="+URLEncoder.encode(fileName, "UTF-8")+"&");
                sb.append("state="+URLEncoder.encode(state, "UTF-8"));

                // 把存储图片的属性写进 byte数组中
                dos.write(sb.toString().getBytes());
                // The bytes are plain ASCII, because Base64, URLEncoder output and the field names
                // use only ASCII characters.
                dos.flush();
                // Closing the stream ends the body before getResponseCode reads the server's
                // status.
                dos.close();
                f.close();

                // 读取服务器的响应
                int res = conn.getResponseCode();

                // 响应值为200时读取响应流
                if(res == RESPONSE_STATUS_SUCCESS){
                    // Any status other than 200 skips the body and falls through to FAILURE.
                    InputStream in = conn.getInputStream();

                    try{
                        // The whole body is read, with or without Content-Length. Any exception
                        // while reading is logged and the stream closed; RESPONSE_MESSAGE is then
                        // null, so the upload counts as failed.
                        RESPONSE_MESSAGE = null;
                        RESPONSE_MESSAGE = FileUtils.readString(in);
                        Log.d("幸福逍遥人:上传头像服务器返回的数据", RESPONSE_MESSAGE);
                        in.close();
                    }catch(Exception e){
                        in.close();
                        e.printStackTrace();
                    }

                    // 验证上传图片是否成功
                    boolean isSuccess = isUploadImageSuccess(RESPONSE_MESSAGE);
                    // Success needs both a 200 status and a reply whose resultCode is 1.
                    return isSuccess==true ? SUCCESS : FAILURE;
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached on a non-200 status, on a null file, or after a caught URL or I/O error.
        return FAILURE;
    }

    /**
     * 上传图片后服务器返回的JSON字符串中resultCode是否为1
     */
    private static boolean isUploadImageSuccess(String json){
        boolean isSuccess = false;
        // A null or empty reply counts as failure without parsing; malformed JSON throws from Gson
        // and is caught in UploadRunnable.run.
        if(!TextUtils.isEmpty(json)){
            Gson gson = new Gson();
            UploadAvatarReceiveServerInfoBean avatarInfoBean = gson.fromJson(json, UploadAvatarReceiveServerInfoBean.class);
            // Any other code, such as 0 or 2, leaves isSuccess false.
            if(1==avatarInfoBean.getResultCode()){
                isSuccess = true;
            }
        }
        return isSuccess;
    }

}
