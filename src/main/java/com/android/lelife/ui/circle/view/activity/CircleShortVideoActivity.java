/*
 * Prepares and publishes a short-video post to a topic circle. On start it reads the video path
 * from the launching extras and shows it as the cover. It writes a thumbnail to a temp JPEG that
 * serves as the default cover, and loads the circle list into a two-column grid. Tapping publish
 * validates the form, fetches STS credentials and uploads the video with its cover through the VOD
 * short-video client; the returned video id then travels through the Handler's PUBLISH message to
 * build and post the moment. The upload client is created in initView, paused and resumed with the
 * activity and released in onDestroy, where the temp thumbnail is also deleted.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClient;
import com.alibaba.sdk.android.vod.upload.VODSVideoUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.aliyun.activity.VideoPreviewActivity;
import com.aliyun.svideo.common.utils.FastClickUtil;
import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.aliyun.svideo.snap.record.AliyunVideoRecorder;
import com.aliyun.svideosdk.common.struct.common.AliyunSnapVideoParam;
import com.aliyun.svideosdk.common.struct.common.VideoDisplayMode;
import com.aliyun.svideosdk.common.struct.common.VideoQuality;
import com.aliyun.svideosdk.common.struct.encoder.VideoCodecs;
import com.aliyun.svideosdk.common.struct.recorder.CameraType;
import com.aliyun.svideosdk.common.struct.recorder.FlashType;
import com.amap.api.services.core.PoiItem;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.view.adapter.CircleSelectorAdapter;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.common.view.activity.SelectImagesFromLocalActivity;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StImageVo;
import com.android.lelife.ui.yoosure.model.bean.StMomentPulish;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.Base64;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.utils.VideoUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fields carry state between the click handlers, activity results and async callbacks: mVideoFile,
 * faceImgUrl, mCategoryId and mPoiItem are filled by user picks and read together when publishing.
 */
public class CircleShortVideoActivity extends BaseActivity {

  RecyclerView recyclerView_vertical;
  EditText editText_title;
  ImageView imageView_cover, imageView_selectedCircle, imageView_bg;
  TextView textView_left, textView_right, textView_selectedCircle, textView_changeVideo, textView_changeCover,
      textView_moreCircle, textView_location, textView_tempSave;
  LinearLayout linearLayout_map,linearLayout_selectedCircle;
  RelativeLayout relativeLayout_changeCover;
  /**
   * Location chosen on the map screen; it stays null when none is picked, and then no coordinates
   * are added to the publish body.
   */
  private PoiItem mPoiItem;
  public static final int REQUEST_CODE = 100;
  /**
   * Used both as the request code and as the result code handed to the image picker;
   * onActivityResult accepts the pick only when both match this value.
   */
  private static final int REQUEST_CODE_CHOOSE_ITEM_IMG = 1002;
  /**
   * Request code for the recorder; its results are told apart by the result_type extra.
   */
  private static final int REQUEST_RECORD = 2001;
  /**
   * Set only through selectedCircle; prepublish refuses null or non-positive values.
   */
  Long mCategoryId;
  CircleSelectorAdapter adapter;
  /**
   * Local path of the video to upload, taken from the extras or replaced by a recording or crop
   * result.
   */
  private String mVideoFile;
  private String faceImgUrl;
  VODSVideoUploadClient vodsVideoUploadClient;
  private String requestID = null;
  private long progress;
  /**
   * Handler message code that turns a finished upload into the publish request.
   */
  private final int PUBLISH=1;
  /**
   * The incoming video's thumbnail is written here and used as the default cover; the file is
   * removed in onDestroy.
   */
  private String mTempPath = Environment.getExternalStorageDirectory() + "/temp.jpg";



  @Override
  public int getContentView() {
    return R.layout.activity_circle_shortvideo_prepublish;
  }

  @Override
  public void initView() {
    setStatusBar(R.color.colorWhite);//设置状态栏颜色
    //设置顶部字体深色，沉浸式
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    // Extras are optional; without them mVideoFile and faceImgUrl stay null and prepublish blocks
    // until a video is recorded and a cover is picked.
    Bundle bundle=getIntent().getExtras();
    if(bundle!=null){
        mVideoFile=bundle.getString("videoFile");
      if (!StringUtils.isEmpty(mVideoFile)) {//视频源文件不为空
        RequestOptions options = new RequestOptions().centerCrop()
            .placeholder(R.color.colorDeDaoLightGray).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(this).load(mVideoFile).apply(options)
            .into(imageView_cover);
        // faceImgUrl is pointed at the temp file as the default cover; a later pick in
        // onActivityResult replaces it.
        VideoUtils.createVideoThumbnail(mVideoFile, mTempPath);
        faceImgUrl = mTempPath;//默认
        ImageUtils.loadImgByPicasso(this, "file://"+faceImgUrl, imageView_bg);
      }
    }
    //阿里云点播
    vodsVideoUploadClient = new VODSVideoUploadClientImpl(getApplicationContext());
    vodsVideoUploadClient.setRegion("cn-shenzhen");
    vodsVideoUploadClient.init();

    // The handler is passed in; its SELECTED branch below takes a CmsCircle and applies it through
    // selectedCircle.
    adapter=new CircleSelectorAdapter(R.layout.item_subscribe_h,handler);
    recyclerView_vertical.setLayoutManager(new GridLayoutManager(this,2));
    recyclerView_vertical.setAdapter(adapter);



  }

  @Override
  public void initListener() {
    textView_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    textView_moreCircle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle=new Bundle();
        // The result of this screen is picked out in onActivityResult by result code 10088, not by
        // this request code.
        bundle.putInt("model",1);
        startActivityForResult(CirCleListActivity.class,bundle,10088);
      }
    });

    linearLayout_map.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The picked location is read in onActivityResult when the result code is RESULT_POI.
        startActivityForResult(CircleMapActivity.class, CircleMapActivity.RESULT_POI);
      }
    });

    textView_right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A true result lets prepublish run, with 2000 ms passed as the interval; otherwise a
        // toast asks the user not to tap repeatedly.
        if (InvokeIntervalUtils.isFastInvoke(2000)){
          prepublish();
        }else{
          ToastUtils.showShort("正在提交请求，请勿连续点击...");
        }
      }
    });
    textView_changeCover.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle bundle=new Bundle();
        // onActivityResult uses only the first returned image, and only when request and result
        // code both equal REQUEST_CODE_CHOOSE_ITEM_IMG.
        bundle.putInt("max",1);
        bundle.putInt("resultCode",REQUEST_CODE_CHOOSE_ITEM_IMG);
        startActivityForResult(SelectImagesFromLocalActivity.class,bundle,REQUEST_CODE_CHOOSE_ITEM_IMG);
      }
    });

    textView_changeVideo.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //配置短视频的参数
        AliyunSnapVideoParam svideoParam = new AliyunSnapVideoParam.Builder()
                .setResolutionMode(3)
                .setRatioMode(2)
                .setRecordMode(2)
                .setFilterList(null)
                .setBeautyLevel(80)
                .setBeautyStatus(true)
                .setCameraType(CameraType.BACK)
                .setFlashType(FlashType.ON)
                .setNeedClip(true)//设置是否需要支持裁剪功能
                .setMaxDuration(120 * 1000)
                .setMinDuration(5 * 1000)
                .setMaxVideoDuration(120 * 1000)
                .setVideoQuality(VideoQuality.SD)
                .setGop(5)
                .setVideoCodec(VideoCodecs.H264_HARDWARE)
                .setFrameRate(25)
                .setCropMode(VideoDisplayMode.FILL)
                .setSortMode(0)
                .build();
            // The recorder starts only when the fast-click check for its class name returns false;
            // the params above cap recording at 120000 ms and require at least 5000 ms, and the
            // result comes back under REQUEST_RECORD.
            if (!FastClickUtil.isFastClickActivity(AliyunVideoRecorder.class.getSimpleName())) {
                AliyunVideoRecorder.startRecordForResult(CircleShortVideoActivity.this, REQUEST_RECORD, svideoParam);
            }
      }
    });
    imageView_cover.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The preview gets the current mVideoFile, which may be null when no video has been
        // chosen.
        Intent intent = new Intent(CircleShortVideoActivity.this, VideoPreviewActivity.class);
        intent.putExtra("mViewPath", mVideoFile);
        startActivity(intent);
      }
    });
  }
  //校验后获取上传凭证并上传视频
  private void prepublish(){
    // Checks run in order and stop at the first failure with an alert: video, title, circle,
    // cover. The progress dialog is shown only after all of them pass.
    if(StringUtils.isEmpty(mVideoFile)){
      showAlert("您还未选择要上传的视频");
      return;
    }
    if(StringUtils.isEmpty(editText_title.getText().toString())){
      showAlert("请填写标题");
      return;
    }
    if (null==mCategoryId||mCategoryId<=0){
      showAlert("请选择'话题圈子'");
      return;
    }
    if(StringUtils.isEmpty(faceImgUrl)){
      showAlert("请先设置封面");
      return;
    }
    //提交处理
    showProgress("正在处理视频数据,请稍后...");
    // The later observeOn decides delivery, so onNext and onError run on the main thread. The
    // progress dialog stays up through the upload and is closed here only on error, a non-zero
    // code or an exception.
    CmsCircleModel.getInstance().vodSts(ApiUtils.getAuthorization(),Constant.appId)
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JSONObject>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            cancelProgress();
            LogUtils.e(e.getMessage());
          }

          @Override
          public void onNext(JSONObject jsonObject) {
            try {
              // getInteger returns an Integer that is unboxed for the comparison, so a response
              // without code throws and ends in the catch, which closes the dialog.
              if (jsonObject.getInteger("code") == 0) {
                JSONObject resultJsonObject=jsonObject.getJSONObject("data");
                if (null==resultJsonObject){
                  resultJsonObject=jsonObject.getJSONObject("data").getJSONObject("credentials");
                }
                // Credentials go to the upload in the order key id, secret, token, expiration.
                uploadVideoTiAliCloud(resultJsonObject.getString("accessKeyId"),resultJsonObject.getString("accessKeySecret"),resultJsonObject.getString("securityToken"),resultJsonObject.getString("expiration"));
              } else {
                cancelProgress();
                ToastUtils.showShort(jsonObject.getString("msg"));
              }
            } catch (Exception e) {
              cancelProgress();
              LogUtils.e(e.getMessage());
            }
          }
        });
  }

  private void uploadVideoTiAliCloud(String accessKeyId,String accessKeySecret,String securityToken,String expriedTime){
      // Each upload gets at most 2 retries and 15 s connect and socket timeouts.
      VodHttpClientConfig vodHttpClientConfig = new VodHttpClientConfig.Builder()
              .setMaxRetryCount(2)
              .setConnectionTimeout(15 * 1000)
              .setSocketTimeout(15 * 1000)
              .build();

      String videoLocalPath = mVideoFile;//必填，指定上传的视频本地文件路径
      LogUtils.e("videoLocalPath:"+videoLocalPath);
      // 视频信息
      String desc = "";  //视频描述
      String title = editText_title.getText().toString();  //视频标题
      // Category id and user data are fixed values here; the chosen circle's mCategoryId goes into
      // the publish body instead.
      int cateId = 843;  //分类id
      String svideoUserData = "{\"Extend\":{\"cateId\":\"843\"}}";//用户自定义扩展数据，json格式
      SvideoInfo svideoInfo = new SvideoInfo();
      svideoInfo.setTitle(title);
      svideoInfo.setDesc(desc);
      svideoInfo.setCateId(cateId);
      svideoInfo.setUserData(svideoUserData);

      // Video and cover upload together in one session with transcoding off; requestID is passed
      // as held in the field.
      VodSessionCreateInfo vodSessionCreateInfo = new VodSessionCreateInfo.Builder()
              .setImagePath(faceImgUrl)
              .setVideoPath(videoLocalPath)
              .setAccessKeyId(accessKeyId)
              .setAccessKeySecret(accessKeySecret)
              .setSecurityToken(securityToken)
              .setExpriedTime(expriedTime)
              .setRequestID(requestID)
              .setIsTranscode(false)
              .setSvideoInfo(svideoInfo)
              .setVodHttpClientConfig(vodHttpClientConfig)
              .build();
      vodsVideoUploadClient.uploadWithVideoAndImg(vodSessionCreateInfo, new VODSVideoUploadCallback() {
          @Override
          public void onUploadSucceed(String videoId, String imageUrl) {
              cancelProgress();
              LogUtils.d("onUploadSucceedvideoId:"+videoId+"imageUrl"+imageUrl);
              Message message = new Message();
              message.what = PUBLISH;
              message.obj=videoId;
              // dispatchMessage calls handleMessage directly on the thread running this callback
              // rather than queueing on the handler's looper, so the cover is encoded and the
              // publish request built on that thread.
              handler.dispatchMessage(message);
          }

          @Override
          public void onUploadFailed(String code, String message) {
              // On failure the message is shown and the dialog closed; no publish request is made.
              ToastUtils.showShort(message);
              cancelProgress();
              LogUtils.d("onUploadFailedcode"+code+"message"+message);
          }

          @Override
          public void onUploadProgress(long uploadedSize, long totalSize) {
              // Percentage from byte counts: 3000000 of 12000000 gives 300000000 / 12000000 = 25.
              // Multiplying before dividing keeps whole-number precision.
              long currentProgress = uploadedSize * 100 / totalSize;
              LogUtils.d("onUploadProgress"+currentProgress);
              progress = currentProgress;
          }

          @Override
          public void onSTSTokenExpried() {
              // STS过期时刷新凭证
              LogUtils.d("onSTSTokenExpried");

              // This refresh requests new STS credentials and hands them to the upload client.
              CmsCircleModel.getInstance().vodSts(ApiUtils.getAuthorization(),Constant.appId)
                  .subscribeOn(Schedulers.newThread())
                  .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                      LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                      try {
                        // Unlike prepublish, this path reads the credentials only from data, and
                        // any error or non-zero code is only logged. With no observeOn, onNext
                        // runs on the new thread.
                        if (jsonObject.getInteger("code") == 0) {
                          JSONObject credentials = jsonObject.getJSONObject("data");
                          vodsVideoUploadClient.refreshSTSToken(credentials.getString("accessKeyId"), credentials.getString("accessKeySecret"), credentials.getString("securityToken"), credentials.getString("expiration"));
                        }
                      } catch (Exception e) {
                        LogUtils.e(e.getMessage());
                      }
                    }
                  });
          }


          @Override
          public void onUploadRetry(String code, String message) {
              // 当上传发生重试时触发
              LogUtils.d("onUploadRetrycode"+code+"message"+message);

          }

          @Override
          public void onUploadRetryResume() {
              LogUtils.d("onUploadRetryResume");

          }
      });
  }

  /**
   * Builds the publish body. The cover is re-encoded as JPEG at quality 100, Base64-encoded and
   * sent as a one-element JSON array with id 1. An IOException while loading the bitmap propagates
   * to the handler, which prints it and shows a toast, so nothing is published.
   */
  private StMomentPulish getPubishParams(String videoId) throws IOException {
        String title = editText_title.getText().toString();
    List<StImageVo> imgs = new ArrayList<>();
    //图片文件：
    if (!StringUtils.isEmpty(faceImgUrl)) {
      StImageVo vo = new StImageVo();
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      Bitmap bit = null;
      // The cover is decoded from its file URI before re-encoding; with an empty faceImgUrl this
      // block is skipped and the image list stays empty.
      bit = AppUtil
          .getBitmapFormUri(this, Uri.parse("file://" + faceImgUrl));
      bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
      vo.setId(1L);
      vo.setSrc(Base64.encode(baos.toByteArray()));
      imgs.add(vo);
    }
    StMomentPulish momentPulish = new StMomentPulish();
    momentPulish.setTitle(title);
    // The image list is stored as a JSON string, so an empty list is sent as [].
    momentPulish.setImages(JSON.toJSONString(imgs));
    momentPulish.setType(3);
    momentPulish.setCategoryId(mCategoryId);
    momentPulish.setAliyunVideoId(videoId);
    // Coordinates are added only when a map location was chosen.
    if (null != mPoiItem) {
      momentPulish.setLat(mPoiItem.getLatLonPoint().getLatitude());
      momentPulish.setLng(mPoiItem.getLatLonPoint().getLongitude());
    }
    return momentPulish;
  }

  private void momentPubulish(StMomentPulish momentPulish) {
    // The bean is converted to a fastjson JSONObject and wrapped as the request body.
    JSONObject jsonItem = (JSONObject) JSON.toJSON(momentPulish);
    StMomentModel.getInstance()
        .stMomentPublish(ApiUtils.getAuthorization(),
            ApiUtils.getRequestBody(jsonItem))
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JSONObject>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
            LogUtils.e(e.getMessage());
          }

          @Override
          public void onNext(JSONObject jsonObject) {
            // Code 0 shows the message and closes the activity once the dialog is dismissed, 401
            // shows it and goes to login on a button click, and any other code is shown as a
            // toast. Network errors are only logged.
            int code = jsonObject.getInteger("code");
            String msg = jsonObject.getString("msg");
            if (code == 0) {
              showAlert(msg, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                  CircleShortVideoActivity.this.finish();
                }
              });
            } else if (code == 401) {
              showAlert(msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  toLogin();
                }
              });
            } else {
              ToastUtils.showShort(msg);
            }
          }
        });
  }

  @Override
  public void initData() {
    loadCirCleList();
  }

  private void loadCirCleList(){
    // The progress dialog closes on completion or error, whichever ends the stream.
    showProgress("正在加载数据,请稍后...");
    CmsCircleModel.getInstance().circleSelector(ApiUtils.getAuthorization())
        .subscribeOn(Schedulers.newThread())
        .observeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<JSONObject>() {
          @Override
          public void onCompleted() {
            cancelProgress();
          }

          @Override
          public void onError(Throwable e) {
            cancelProgress();
            LogUtils.e(e.getMessage());
          }

          @Override
          public void onNext(JSONObject jsonObject) {
            try {
              if (jsonObject.getInteger("code") == 0) {
                // The data field is read as a string and parsed into CmsCircle objects; the grid
                // is refreshed only for a non-empty list, so an empty result leaves any earlier
                // data in place.
                List<CmsCircle> cols=JSONObject.parseArray(jsonObject.getString("data"), CmsCircle.class);
                if(cols!=null&&cols.size()>0){
                  adapter.setNewData(cols);
                  adapter.notifyDataSetChanged();
                }
              } else {
                ToastUtils.showShort(jsonObject.getString("msg"));
              }
            } catch (Exception e) {
              LogUtils.e(e.getMessage());
            }
          }
        });
  }

  private void selectedCircle(CmsCircle circle){
    // Null is ignored. Otherwise this sets mCategoryId, which prepublish requires, and reveals the
    // selected-circle row with its icon and name.
    if(circle!=null){
      mCategoryId=circle.getCategoryId();
      ImageUtils.loadImgByPicassoPerson(this,circle.getIcon(),R.mipmap.view_icon_data_emtry,imageView_selectedCircle);
      textView_selectedCircle.setText(circle.getName());
      linearLayout_selectedCircle.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The branches below are independent ifs checked in turn; the location and circle results are
    // matched by result code alone.
    super.onActivityResult(requestCode, resultCode, data);
    //地址位置
    if (resultCode == CircleMapActivity.RESULT_POI) {
      // The title of the chosen place is shown, and the coordinates are read again when the
      // publish body is built.
      mPoiItem = data.getParcelableExtra("poi");
      textView_location.setText(mPoiItem.getTitle());
    }
    //选定的圈子
    if (resultCode == 10088) {
      CmsCircle circleSelect = (CmsCircle) data.getSerializableExtra("circle");
      selectedCircle(circleSelect);
    }
    if (requestCode == REQUEST_CODE_CHOOSE_ITEM_IMG&&
        resultCode == REQUEST_CODE_CHOOSE_ITEM_IMG) {
      ArrayList<ImageBean> cols = data.getParcelableArrayListExtra("imgs");
      if (cols != null && cols.size() > 0) {
        // Only the first image's path becomes the cover; the temp thumbnail stays on disk until
        // onDestroy.
        faceImgUrl=cols.get(0).getImagePath();
        ImageUtils.loadImgByPicasso(this, "file://"+faceImgUrl, imageView_bg);
      }
    }
    //阿里云相关
    if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK&&data!=null) {
      // 4001 delivers a cropped video under crop_path and 4002 a recorded one under output_path;
      // any other type is ignored.
      int resultType = data.getIntExtra("result_type", 0);
      if (resultType == 4001) { // crop
        String cropPath = data.getStringExtra("crop_path");
        changeVideoData(cropPath);
      }else if (resultType == 4002) {//record
        String videoPath = data.getStringExtra("output_path");
          changeVideoData(videoPath);
      }
    }
  }
  private void changeVideoData(String videoPath){
    // Replaces the video and its preview but not faceImgUrl, so the earlier cover remains until a
    // new one is picked. An empty path clears the video, and prepublish then blocks.
    mVideoFile=videoPath;
    if (!StringUtils.isEmpty(mVideoFile)) {//视频源文件不为空
      RequestOptions options = new RequestOptions().centerCrop()
              .placeholder(R.color.colorDeDaoLightGray).diskCacheStrategy(DiskCacheStrategy.ALL);
      Glide.with(this).load(mVideoFile).apply(options)
              .into(imageView_cover);
    }
  }
  /**
   * Handles two message kinds: SELECTED applies a circle, and PUBLISH turns an uploaded video id
   * into the publish request.
   */
  private  Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if(msg.what== CirCleEssayAddActivity.SELECTED){
        CmsCircle circle=(CmsCircle)msg.obj;
        selectedCircle(circle);
      }
      if(msg.what== PUBLISH){
        try {
          String videoId=(String)msg.obj;
          StMomentPulish momentPulish = getPubishParams(videoId);
          momentPubulish(momentPulish);
        } catch (IOException e) {
          e.printStackTrace();
          ToastUtils.showShort("封面图片读取失败，发布未完成");
        }
      }
    }
  };

  @Override
  protected void onResume() {
    super.onResume();
    // The upload client resumes and pauses with the activity, so an upload in progress is held
    // while the screen is in the background.
    vodsVideoUploadClient.resume();
  }
  @Override
  protected void onPause() {
    super.onPause();
    vodsVideoUploadClient.pause();
  }
  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The client is released first, then the temp thumbnail is deleted whether or not it is still
    // the chosen cover.
    vodsVideoUploadClient.release();
    File file=new File(mTempPath);
    if(file.exists()){
      file.delete();
    }
  }
}
