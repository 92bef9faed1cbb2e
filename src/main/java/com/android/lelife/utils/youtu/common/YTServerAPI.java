/*
 * Sends an ID card image to the server's OCR endpoint as JSON and reports the outcome to one
 * OnRequestListener. idCardOcr builds the body, post performs the blocking HTTP exchange, and read
 * turns a 200 response stream into a string. Non-200 replies pass their HTTP status to onFailure.
 * The listener is optional; with none set, the result is dropped.
 */
package com.android.lelife.utils.youtu.common;

import com.android.lelife.api.Constant;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 身份证 OCR 请求。请求发往 Constant.url_root 下的 youtu/ocrapi/idcardocr，
 * 在调用线程同步执行，结果通过 OnRequestListener 返回，网络错误时 onFailure 的状态码为 -1。
 */
public class YTServerAPI {

    private static final String PATH_IDCARD_OCR = "youtu/ocrapi/idcardocr";
    /**
     * Applies to both connecting and reading, in milliseconds.
     */
    private static final int TIMEOUT = 30000;

    private OnRequestListener listener;

    public void setRequestListener(OnRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 识别身份证
     *
     * @param imageBase64 图片的 Base64 字符串
     * @param cardType    0 人像面，1 国徽面
     */
    public void idCardOcr(String imageBase64, int cardType) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("image", imageBase64);
        body.put("card_type", cardType);
        try {
            // Any IOException thrown in post lands here, including one from getResponseCode or
            // from reading the body after a 200.
            post(Constant.url_root + PATH_IDCARD_OCR, body.toString());
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailure(-1);
            }
        }
    }

    private void post(String url, String body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            // The body must be fully written before getResponseCode, which sends the request and
            // waits for the reply.
            out.close();
            int status = conn.getResponseCode();
            // Error bodies are not read; only the status is passed on.
            if (status != HttpURLConnection.HTTP_OK) {
                if (listener != null) {
                    listener.onFailure(status);
                }
                return;
            }
            String response = read(conn.getInputStream());
            if (listener != null) {
                listener.onSuccess(status, response);
            }
        } finally {
            // Runs on every path, including the early return and exceptions.
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads in 4 KB chunks until end of stream; the bytes are decoded only once at the end, so
        // a multibyte UTF-8 character split between chunks stays intact.
        while ((n = in.read(buf)) != -1) {
            baos.write(buf, 0, n);
        }
        in.close();
        return baos.toString("UTF-8");
    }

    /**
     * 请求结果回调
     */
    public interface OnRequestListener {
        void onSuccess(int statusCode, String responseBody);

        void onFailure(int statusCode);
    }
}
