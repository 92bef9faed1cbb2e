package com.android.lelife.api;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.utils.StringUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 接口请求工具
 */
public class ApiUtils {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * The Authorization header of the logged-in user: "Bearer " and the stored token, or an empty
     * string when nobody is logged in.
     */
    public static String getAuthorization() {
        String token = SPUtils.getInstance().getString(Constant.access_token);
        if (StringUtils.isEmpty(token)) {
            return "";
        }
        return "Bearer " + token;
    }

    /**
     * The object as a JSON request body.
     */
    public static RequestBody getRequestBody(JSONObject json) {
        return RequestBody.create(JSON_TYPE, json.toJSONString());
    }

    /**
     * The parameters posted as they are.
     */
    public static JSONObject getPostParams(JSONObject json) {
        return json;
    }
}
