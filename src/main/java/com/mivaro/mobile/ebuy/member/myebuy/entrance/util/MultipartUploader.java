/*
 * Posts queued files, and any entries in its form-field map, to one URL as a multipart/form-data
 * request and returns the HTTP status and response body. The constructor fixes the target URL and
 * addFile queues file parts. execute then opens the connection, writes the file parts, the form
 * fields and the closing boundary in that order, and reads the reply. The connection and output
 * stream are instance state set inside execute, so the write helpers only work once execute has
 * opened them.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.SuningHurlStack;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class MultipartUploader {

    private URL url;
    private HttpURLConnection connection;
    private DataOutputStream outputStream;

    /**
     * The same value is sent in the Content-Type header and before each part, so changing it here
     * changes both.
     */
    private String boundary = "--------X23JKJF0ASUF940H9023HF0H2QW93FH293023DF2F2FAGFSDF-------";


    private Map<String, String> formFields = new HashMap<>();

    /**
     * Keyed by form field name, so adding a second file under the same name replaces the first.
     * HashMap iteration order decides the order of file parts in the body.
     */
    private Map<String, File> fileFields = new HashMap<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    public MultipartUploader(String urlString) throws MalformedURLException {


        url = new URL(urlString);


        // When the network caller supplies a task URL filter, the parsed URL is replaced by the
        // filter's result, so the request may go somewhere other than the string given.
        final SuningHurlStack.UrlFilter urlFilter = SuningCaller.getInstance().getTaskUrlFilter();
        if (urlFilter != null) {
            url = urlFilter.performFiltering(url);
        }


    }


    private void openConnection() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4248, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        // A fresh connection is opened on each execute. setDoOutput must be true before the body
        // stream is requested, or getOutputStream fails.
        connection = (HttpURLConnection) url.openConnection();
        connection.setDoOutput(true);

        // 不使用缓存
        connection.setUseCaches(false);

        // 连接超时 10 秒
        connection.setConnectTimeout(1000 * 10);

        // 设置请求方式
        connection.setRequestMethod("POST");

        // 设置请求内容类型
        connection.setRequestProperty("Content-Type",
                "multipart/form-data; boundary=" + boundary);
    }

    private void writeFormFields() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4249, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        String formFieldValue;
        for (String fieldName : formFields.keySet()) {
            formFieldValue = formFields.get(fieldName);
            // Each field becomes a part with only a Content-Disposition header and a blank line,
            // followed by the value URL-encoded as UTF-8; the value "a b" is sent as "a+b".
            outputStream.writeBytes("--" + boundary + "\r\n");
            outputStream.writeBytes("Content-Disposition: form-data; "
                    + "name=\"" + fieldName + "\"");
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes(urlEncode(formFieldValue) + "\r\n");
        }
    }


    private void writeFileParts() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4250, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        File file;
        for (String fieldName : fileFields.keySet()) {
            file = fileFields.get(fieldName);
            outputStream.writeBytes("--" + boundary + "\r\n");
            // The filename is URL-encoded too, so "my photo.jpg" goes out as "my+photo.jpg".
            outputStream.writeBytes("Content-Disposition: form-data; name=\""
                    + fieldName + "\"; filename=\""
                    + urlEncode(file.getName()) + "\"\r\n");
            outputStream.writeBytes("Content-Type: " + getContentType(file) + "\r\n");
            outputStream.writeBytes("\r\n");


            // The whole file is read into memory first, and a CRLF then ends the part before the
            // next boundary.
            outputStream.write(readFileBytes(file));
            outputStream.writeBytes("\r\n");
        }
    }

    private byte[] readFileBytes(File file) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 4251, new Class[]{File.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }


        FileInputStream fileInputStream = new FileInputStream(file);
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length = 0;
        while ((length = fileInputStream.read(buffer)) != -1) {
            byteArrayOutputStream.write(buffer, 0, length);
        }
        fileInputStream.close();

        return byteArrayOutputStream.toByteArray();
    }


    private void writeTrailer() throws IOException {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4252, new Class[0], Void.TYPE).isSupported) {
            return;
        }


        outputStream.writeBytes("--" + boundary + "--\r\n");

        // 再写一个 Blank Line
        outputStream.writeBytes("\r\n");
    }

    /**
     * Method url-encodes given string.
     */
    private String urlEncode(String s) throws UnsupportedEncodingException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 4253, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }


        return URLEncoder.encode(s, "UTF-8");
    }

    /**
     * Returns content type of the file; always the generic binary type.
     */
    private String getContentType(File file) {


        return "application/octet-stream";
    }


    public void addFile(String fieldName, File uploadFile) {
        if (PatchProxy.proxy(new Object[]{fieldName, uploadFile}, this, changeQuickRedirect, false, 4254, new Class[]{String.class, File.class}, Void.TYPE).isSupported) {
            return;
        }


        fileFields.put(fieldName, uploadFile);
    }

    @SneakyThrows
    public HashMap<String, Object> execute() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4255, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }


        openConnection();


        try {
            connection.connect();
        } catch (SocketTimeoutException e) {
            throw e;
        }


        outputStream = new DataOutputStream(connection.getOutputStream());
        // File parts come first, then form fields. writeTrailer must run last, because its
        // delimiter ends the body.
        writeFileParts();
        writeFormFields();
        writeTrailer();


        int serverResponseCode = connection.getResponseCode();
        InputStream inputStream;
        // For error statuses HttpURLConnection throws here instead of returning a stream. The
        // output stream is closed and the connection dropped before rethrowing, so a 500 reply
        // surfaces as an IOException and not as a result map.
        try {
            inputStream = connection.getInputStream();
        } catch (IOException e) {
            outputStream.close();
            connection.disconnect();
            throw e;
        }
        //  发送多个文件信息到服务器，完成后断开与服务器的连接。

        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        int i = -1;
        // The body is copied one byte at a time and then decoded with the platform default
        // charset.
        while ((i = inputStream.read()) != -1) {
            //一次读取一个字节然后写到字节流中
            bout.write(i);
        }
        connection.disconnect();
        // The map holds the Integer status under "rspCode" and the decoded body under "jsonStr".
        // For example, a 200 reply with body {} gives rspCode 200 and jsonStr "{}".
        HashMap<String,Object> data = new HashMap<>();
        data.put("rspCode",serverResponseCode);
        data.put("jsonStr",new String(bout.toByteArray()));

        inputStream.close();
        bout.close();


        return data;
    }
}
