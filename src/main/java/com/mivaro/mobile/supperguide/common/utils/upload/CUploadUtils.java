/*
 * Uploads one or more images to a server as a multipart/form-data POST and reports the outcome to
 * an Android Handler. The instance uploadImage starts a worker thread. That thread loads each path
 * as a Bitmap, JPEG-compresses it under a size limit into a CUFile, then calls upload. upload adds
 * the printerCode field, posts everything through the static uploadFile and turns the JSON reply
 * into a message. uploadFile writes text fields first, then file parts, then the closing boundary,
 * all separated by the one static BOUNDARY. Each method first offers its call to the Robust
 * PatchProxy and returns the patch's result instead when a loaded patch handles it.
 */
package com.mivaro.mobile.supperguide.common.utils.upload;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.ebuy.snsdk.util.SuningImageUtil;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 图片上传使用的工具类
 * 
 */
public class CUploadUtils {
    /**
     * Read by every PatchProxy.proxy call below; when a patch is loaded through it, the patched
     * code runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "UploadUtils";
    /**
     * Generated once per class load, so every request made in this process uses the same boundary,
     * and the part contents must not contain this text.
     */
    private static final String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
    private static final String PREFIX = "--";
    private static final String LINE_END = "\r\n";
    private static final String CHARSET = "utf-8"; // 设置编码
    /**
     * Message.what codes sent to the caller's Handler. On success obj holds the url from the
     * reply; on failure obj holds an error text or may be null.
     */
    public static final int UPLOAD_IMAGE_FILED = 1101;
    public static final int UPLOAD_IMAGE_SUCCESS = 1102;
    /* 请求使用多长时间 */
    private static final int TIME_OUT = 20 * 1000; // 超时时间

    /**
     * @param picPaths
     *            各个图片的文件路径
     * @param handler
     * @param printerCode
     *            打印机
     */
    public void uploadImage(final String url, final Set<String> picPaths, String printerCode, final Handler handler) {
        if (PatchProxy.proxy(new Object[]{url, picPaths, printerCode, handler}, this, changeQuickRedirect, false, 29284, new Class[]{String.class, Set.class, String.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with a limit of 1024, which compressImage reads as kilobytes, so each image is
        // squeezed toward 1024 * 1024 = 1048576 bytes.
        uploadImage(url, picPaths, 1024, printerCode, handler);
    }

    /**
     * 上传图片，并给定上传小图的大小
     * 
     * @param url
     *            上传到服务器的url地址
     * @param picPaths
     *            各个图片的路径
     * @param maxSize
     *            压缩后图片的大小
     * @param printerCode
     *            打印机
     * @param handler
     */
    public void uploadImage(final String url, final Set<String> picPaths, final int maxSize, final String printerCode, final Handler handler) {
        if (PatchProxy.proxy(new Object[]{url, picPaths, new Integer(maxSize), printerCode, handler}, this, changeQuickRedirect, false, 29285, new Class[]{String.class, Set.class, int.class, String.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Decoding, compression and the network call run on a new thread so the caller is not
        // blocked. Results only come back through handler, whose Looper decides which thread
        // handles them.
        new Thread() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29291, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                List<CUFile> uFiles = new ArrayList<>();
                // The part order in the request follows the Set's iterator, not necessarily the
                // order the caller added paths.
                for (String path : picPaths) {
                    CUFile uFile = new CUFile();
                    uFile.setFormName("images");
                    uFile.setPrinterCode(printerCode);

                    Bitmap bitmap = SuningImageUtil.getBitmapFromSd(path);
                    // One unreadable path aborts the whole batch: a failure message is sent and
                    // nothing is uploaded, even for images already prepared.
                    if (bitmap == null) {
                        Message msg = Message.obtain();
                        msg.what = UPLOAD_IMAGE_FILED;
                        msg.obj = "上传失败";
                        handler.sendMessage(msg);
                        return;
                    }
                    // The file name comes from the Bitmap's hashCode, not from the source path.
                    uFile.setFileName("" + bitmap.hashCode() + ".jpg");
                    uFile.setData(compressImage(bitmap, maxSize));
                    uFiles.add(uFile);
                }
                // Runs on the same worker thread. An empty picPaths still sends a request carrying
                // only the printerCode field.
                upload(url, uFiles, printerCode, handler);
            }
        }.start();
    }

    /**
     * 压缩上传图片
     * 
     * @param bitmap
     *            原图片
     * @param maxSize
     *            图片大小
     * @return 压缩后的byte[]
     */
    private byte[] compressImage(Bitmap bitmap, int maxSize) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap, new Integer(maxSize)}, this, changeQuickRedirect, false, 29286, new Class[]{Bitmap.class, Integer.TYPE}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Starts from quality 100 and, while the output exceeds maxSize KB, re-encodes at
        // qualities falling in steps of 10 down to 0. For example, maxSize 1024 gives a limit of
        // 1048576 bytes. A photo still larger at quality 0 is returned at that size, because the
        // loop ends once quality drops below 0.
        while (baos.toByteArray().length > maxSize * 1024 && quality >= 0) {
            // reset discards the previous attempt, so only the newest encoding is measured and
            // returned.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        // 需要的byte[]
        byte[] buff = baos.toByteArray();
        SuningLog.e("------------", "upload image data.length = " + buff.length);
        return buff;
    }

    private void upload(String url, List<CUFile> uFiles, String printerCode, Handler handler) {
        if (PatchProxy.proxy(new Object[]{url, uFiles, printerCode, handler}, this, changeQuickRedirect, false, 29287, new Class[]{String.class, List.class, String.class, Handler.class}, Void.TYPE).isSupported) {
            return;
        }
        // Starts as success; each failure path below overwrites what, and obj is set only where
        // the reply gives a value or a fallback text applies.
        Message msg = new Message();

        msg.what = UPLOAD_IMAGE_SUCCESS;
        String result = null;
        try {
            Map<Object, Object> textParams = new HashMap<>();
            textParams.put("printerCode", printerCode);
            result = CUploadUtils.uploadFile(url, textParams.entrySet(), uFiles);

            SuningLog.d(" = UploadPicActivity upload = ", result);
        } catch (RuntimeException e) { // 捕获 uploadFile 中的异常
            msg.what = UPLOAD_IMAGE_FILED;
        }
        if (result != null) {
            try {
                JSONObject jsonobj = new JSONObject(result);
                String errorCode = jsonobj.getString("errorCode");
                // An errorCode of "1" marks a server-side failure. Any other value counts as
                // success, and the image url is read from the "url" key.
                if ("1".equalsIgnoreCase(errorCode)) {
                    msg.what = UPLOAD_IMAGE_FILED;
                    String errorMsg = jsonobj.getString("errorMessage");
                    msg.obj = TextUtils.isEmpty(errorMsg) ? "上传失败" : errorMsg;
                } else {
                    String img_url = jsonobj.getString("url");
                    msg.obj = img_url;
                }

            } catch (Exception e) {
                // Reached on a malformed reply or a missing key; obj keeps whatever was set before
                // the throw, possibly null.
                msg.what = UPLOAD_IMAGE_FILED;
            }
        } else {
            msg.what = UPLOAD_IMAGE_FILED;
            msg.obj = "上传失败";
        }

        // Exactly one message is sent per call, whichever branch was taken.
        handler.sendMessage(msg);
    }

    /**
     * 上传的表单参数有文件，有字段
     */
    public static String uploadFile(String actionUrl, Set<Map.Entry<Object, Object>> params,
            List<CUFile> files) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{actionUrl, params, files}, null, changeQuickRedirect, true, 29288, new Class[]{String.class, Set.class, List.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String serverResponse = null;

        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        BufferedReader responseReader = null;

        try {
            URL url = new URL(actionUrl);
            connection = HttpUrlConnectionUtils.openConnection(url);
            connection.setReadTimeout(TIME_OUT);
            connection.setConnectTimeout(TIME_OUT);
            // 允许输入输出流
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // 使用POST方法
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Charset", CHARSET);
            // 设置contentType
            connection.setRequestProperty("Connection", "Keep-Alive");
            // This boundary must match the one that addFormField, addFileContent and the closing
            // line write between parts.
            connection.setRequestProperty("Content-Type", "multipart/form-data; charset=" + CHARSET + "; boundary=" + BOUNDARY);

            // Opening the body stream starts the request, so every header above must already be
            // set.
            outputStream = new DataOutputStream(connection.getOutputStream());

            // Text fields go first, then file parts; these two calls fix that order in the body.
            addFormField(params, outputStream);
            // 2.写入文件内容
            addFileContent(files, outputStream);

            // 请求结束标志
            outputStream.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);
            /* 刷新 */
            outputStream.flush();
            int responseCode = -1;
            // Reading the status completes the request. Only 200 counts as success; any other
            // code, including other 2xx codes, becomes a RuntimeException.
            responseCode = connection.getResponseCode();
            SuningLog.d(" =    ~~~~~~~~~~~~~      = ", "" + responseCode);
            if (responseCode != 200) { // 服务器返回错误
                throw new RuntimeException("request '" + actionUrl + "' error!");
            } else {
                InputStream inputStream = connection.getInputStream();
                responseReader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder responseBuilder = new StringBuilder();
                String aLine;
                // Each line gets CRLF appended, so the returned text ends with "\r\n". An empty
                // body yields an empty string, not null.
                while ((aLine = responseReader.readLine()) != null) {
                    responseBuilder.append(aLine).append(LINE_END);
                }
                serverResponse = responseBuilder.toString();
            }
        } catch (IOException e) {
            // Checked I/O errors are rethrown unchecked, so upload only needs to catch
            // RuntimeException.
            throw new RuntimeException(e);
        } finally {
            // Closes the writer and the reader before disconnect releases the connection; an error
            // while closing is also rethrown unchecked.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (responseReader != null) {
                    responseReader.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        // On a normal return this holds the body text, because every error path above throws
        // instead.
        return serverResponse;
    }

    /**
     * @Description: 传送文件二进制数据
     * 
     * @param files
     * @param outputStream
     */
    private static void addFileContent(List<CUFile> files, DataOutputStream outputStream) {
        if (PatchProxy.proxy(new Object[]{files, outputStream}, null, changeQuickRedirect, true, 29289, new Class[]{List.class, DataOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each file becomes one part: a boundary line, then Content-Disposition with formName,
        // printerCode and fileName. Content-Type, a blank line, the raw bytes and CRLF follow. An
        // empty list writes no parts.
        int len = files.size();
        CUFile CUFile;
        StringBuilder fileSb;
        for (int i = 0; i < len; i++) {
            CUFile = files.get(i);
            fileSb = new StringBuilder();
            fileSb.append(PREFIX).append(BOUNDARY).append(LINE_END);
            // 上传图片参数添加printerCode
            fileSb.append("Content-Disposition: form-data; name=\"").append(CUFile.getFormName()).append("\"; printerCode=\"").append(CUFile.getPrinterCode()).append("\"; filename=\"").append(CUFile.getFileName()).append("\"").append(LINE_END);
            fileSb.append("Content-Type: ").append(CUFile.getContentType()).append(LINE_END);
            fileSb.append(LINE_END);
            try {
                // writeBytes keeps only the low byte of each char, so header values such as file
                // names come through intact only when they use single-byte characters.
                outputStream.writeBytes(fileSb.toString());
                InputStream is = new ByteArrayInputStream(CUFile.getData());
                int bytes = 0;
                byte[] bufferOut = new byte[1024];
                // Copies the in-memory JPEG in 1024-byte chunks; read returns -1 once getData is
                // fully consumed.
                while ((bytes = is.read(bufferOut)) != -1) {
                    outputStream.write(bufferOut, 0, bytes);
                }
                is.close();
                outputStream.writeBytes(LINE_END);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * @Description: 传送文件表单字段
     * 
     * @param params
     * @param outputStream
     */
    private static void addFormField(Set<Map.Entry<Object, Object>> params, DataOutputStream outputStream) {
        if (PatchProxy.proxy(new Object[]{params, outputStream}, null, changeQuickRedirect, true, 29290, new Class[]{Set.class, DataOutputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null set writes no fields. upload always passes a set holding the single printerCode
        // entry.
        if (params == null)
            return;
        for (Map.Entry<Object, Object> entry : params) {
            StringBuilder formSb = new StringBuilder();
            formSb.append(PREFIX).append(BOUNDARY).append(LINE_END);
            formSb.append("Content-Disposition: form-data; name=\"").append(entry.getKey()).append("\"").append(LINE_END);
            formSb.append(LINE_END);
            try {
                outputStream.writeBytes(formSb.toString());
                // The value is encoded through getBytes with the platform default charset, unlike
                // the header, which goes through writeBytes. A null printerCode makes toString
                // throw NullPointerException, which upload catches as a RuntimeException and
                // reports as a failure.
                byte[] tmp = entry.getValue().toString().getBytes();
                outputStream.write(tmp);
                outputStream.writeBytes(LINE_END);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
