/*
 * Wraps a single Volley JSON request. The constructor stores the URL, the parameters and an
 * optional progress dialog, and creates a request queue; doGet or doPost then enqueues the call.
 * Volley's success and error callbacks post a message to the handler. The handler calls the
 * registered listener with true and the response, or with false and null, then tears the instance
 * down. Because destroy stops and clears the queue, each instance serves one request, and the
 * listener should be set before doGet or doPost so the result is not dropped.
 */
package com.android.lelife.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求
 */
public class HttpRequest {

	private Context context;
	private RequestQueue requestQueue;
	/**
	 * These message codes are shared by the Volley callbacks and the handler; they only need to
	 * differ from each other.
	 */
	private int REQUEST_SUCCESS = 1;
	private int REQUEST_FAILED = 2;
	private int overtime = 5 * 1000;// 请求超时时长
	private int reconnectCount = 2;// 失败后重传最大次数
	protected ProgressDialog loadingDialog;
	private String requestUrl;
	private HashMap<String, Object> params;
	private boolean isShowProgressDialog;
	
	/**
	 * The handler is created without a Looper argument, so it binds to the thread that constructs
	 * HttpRequest, and that thread must have a Looper. Listener delivery and destroy both run on
	 * that thread.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == REQUEST_SUCCESS){
				if(onRequestResultListener != null)
					onRequestResultListener.OnRequestResult(true, (JSONObject)msg.obj);
				destroy();
			}else if(msg.what == REQUEST_FAILED){
				if(onRequestResultListener != null)
					onRequestResultListener.OnRequestResult(false, null);
				destroy();
			}
		}
	};
	
	public HttpRequest(Context context, String requestUrl, HashMap<String, Object> params, boolean isShowProgressDialog){
		this.context = context;
		this.requestUrl = requestUrl;
		this.params = params;
		this.isShowProgressDialog = isShowProgressDialog;
		this.requestQueue = Volley.newRequestQueue(context);
		// The dialog exists only when requested, and doGet and doPost check the same flag before
		// showing it.
		if(isShowProgressDialog){
			loadingDialog = new ProgressDialog(this.context);
		}
	}
	
	/**
	 * 拼接URL参数
	 * @param paramMap
	 * @return
	 */
		public String buildMap(Map<String, Object> paramMap) {
		// Builds a query string by joining key=encodedValue pairs with &, in the map's iteration
		// order; a null value yields key= with nothing after it. Example: {a=1, b=x y} gives
		// a=1&b=x+y, with the pair order following the HashMap.
		if(paramMap == null) return "";
		StringBuffer buffer = new StringBuffer();
		if (paramMap.size() > 0) {	//拼接参数
			for (String key : paramMap.keySet()) {
				// The separator depends on whether anything has been appended yet, so the first
				// pair gets no leading &.
				if (!StringUtils.isEmpty(buffer.toString()))
					buffer.append("&");
				buffer.append(key).append("=");
				Object obj = paramMap.get(key);
				if(obj == null) continue;
				String value = paramMap.get(key).toString();
				try {
					//对特殊字符进行UTF-8转换
					value = URLEncoder.encode(value, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				buffer.append(value);
			}
		}
		return buffer.toString();
	}
	
	/**
	 * 执行GET请求
	 */
	public void doGet(){
		if(isShowProgressDialog){
			loadingDialog.show();
		}
		String requestUrl = this.requestUrl;
		// When params is null the URL is used unchanged; an empty map still adds a trailing ?.
		if(this.params != null) requestUrl = requestUrl + "?" +  buildMap(this.params);
		JsonRequest<JSONObject> mJSONObjectRequest = new JsonObjectRequest(
				Request.Method.GET, requestUrl, null,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							//可以在这里对jsonObject进行操作
							Message message = new Message();
							message.what = REQUEST_SUCCESS;
							message.obj = jsonObject;
							handler.sendMessage(message);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						handler.sendEmptyMessage(REQUEST_FAILED);
						Log.e("HttpRequest", volleyError.getMessage(), volleyError);
					}
				});

		// 设置超时时间5s和超时次数2
		RetryPolicy retryPolicy = new DefaultRetryPolicy(overtime,
				reconnectCount,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
		// DefaultRetryPolicy(5000, 2, default multiplier) gives the request up to three attempts,
		// with the timeout growing from 5000 to 10000 to 20000 ms, before the error listener
		// fires.
		mJSONObjectRequest.setRetryPolicy(retryPolicy);
		requestQueue.add(mJSONObjectRequest);
	}
	
	/**
	 * 执行POST请求
	 */
	public void doPost(){
		if(isShowProgressDialog){
			loadingDialog.show();
		}
		try {
			// fastjson turns the parameter map into JSON text, which is reparsed as an org.json
			// object for the Volley body. A null map or an unconvertible value throws here and is
			// reported as a failure through the handler.
			JSONObject obj = new JSONObject(JSON.toJSON(params).toString());
			JsonRequest<JSONObject> mJSONObjectRequest = new JsonObjectRequest(
					Request.Method.POST, requestUrl, obj,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							try {
								//可以在这里对jsonObject进行操作
								Message message = new Message();
								message.what = REQUEST_SUCCESS;
								message.obj = jsonObject;
								handler.sendMessage(message);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							handler.sendEmptyMessage(REQUEST_FAILED);
							Log.e("HttpRequest", volleyError.getMessage(), volleyError);
						}
					});

			// 设置超时时间5s和超时次数2
			RetryPolicy retryPolicy = new DefaultRetryPolicy(overtime,
					reconnectCount,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
			mJSONObjectRequest.setRetryPolicy(retryPolicy);
			requestQueue.add(mJSONObjectRequest);
		} catch (Exception e) {
			handler.sendEmptyMessage(REQUEST_FAILED);
			e.printStackTrace();
		}
	}
	
	/**
	 * 参数封装
	 * @param params
	 * @return
	 */
	private JSONObject encodeParams(HashMap<String, Object> params){
		try {
			long time = System.currentTimeMillis();
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("data", JSON.toJSON(params).toString()); 
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Runs after the listener and dismisses the dialog. It then drops the context, URL and queue
	 * references; stopping the queue ends its dispatcher threads.
	 */
	private void destroy(){
		try {
			if(loadingDialog != null){
				loadingDialog.dismiss();
				loadingDialog = null;
			}
			context = null;
			requestUrl=null;
			requestQueue.stop();
			requestQueue = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private OnRequestResultListener onRequestResultListener;
	
	public void setOnRequestResultListener(OnRequestResultListener onRequestResultListener) {
		this.onRequestResultListener = onRequestResultListener;
	}

	public interface OnRequestResultListener{
		public void OnRequestResult(boolean result, JSONObject jsonObject);
	}
	
}
