/*
 * Lets the user compose a circle post: choose a topic circle, attach up to 9 local images, type
 * text and optionally pick a map location, then publish it to the server. The circle grid is
 * filled by loadCirCleList, and the handler reacts to SELECTED, DELETE and PREVIEW messages to
 * change the chosen circle and the image list. Results from the image picker, the preview, the map
 * and the circle list screens come back through onActivityResult. These steps share mCategoryId,
 * currSelectedImgs and mPoiItem. On publish, each image is read, compressed to JPEG and
 * Base64-encoded twice: once as img EContent HTML joined into the content, and once as a StImageVo
 * list serialized to JSON for the images field.
 */
package com.android.lelife.ui.circle.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.amap.api.services.core.PoiItem;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.view.adapter.CircleSelectorAdapter;
import com.android.lelife.ui.circle.view.adapter.SaySayAdapter;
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
import com.huangdali.bean.EContent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CirCleEssayAddActivity extends BaseActivity {

    /**
     * Message.what values the handler acts on: a SELECTED message carries a CmsCircle, DELETE an
     * ImageBean and PREVIEW an Integer position.
     */
    public static int SELECTED = 15;
    public static int DELETE = 2;
    public static int PREVIEW = 3;
    @BindView(R.id.textView_left)
    TextView textView_left;
    @BindView(R.id.textView_right)
    TextView textView_right;

    @BindView(R.id.linearLayout_selectedCircle)
    LinearLayout linearLayout_selectedCircle;
    @BindView(R.id.imageView_selectedCircle)
    ImageView imageView_selectedCircle;
    @BindView(R.id.textView_selectedCircle)
    TextView textView_selectedCircle;

    @BindView(R.id.recyclerView_data)
    RecyclerView recyclerView_data;

    @BindView(R.id.recyclerView_vertical)
    RecyclerView recyclerView_vertical;

    @BindView(R.id.editText_content)
    EditText editText_content;


    @BindView(R.id.textView_inputFontNum)
    TextView textView_inputFontNum;

    @BindView(R.id.linearLayout_map)
    LinearLayout linearLayout_map;

    @BindView(R.id.textView_location)
    TextView textView_location;

    @BindView(R.id.textView_moreCircle)
    TextView textView_moreCircle;


    /**
     * Two-column grid of selectable circles, filled from the server response in loadCirCleList.
     */
    CircleSelectorAdapter adapter;

    /**
     * Category id of the chosen circle; it stays null until selectedCircle runs, and prepublish
     * stops with an alert while it is null or not positive.
     */
    Long mCategoryId;
    private SaySayAdapter coverAdapter;
    /**
     * The same list object is passed to coverAdapter through setNewData, so adding or removing
     * here followed by notifyDataSetChanged redraws the image grid; the preview result replaces
     * the list and rebinds it.
     */
    private ArrayList<ImageBean> currSelectedImgs;
    /**
     * Footer placed after the images; its linearLayout_add child is hidden once 9 images are
     * selected.
     */
    private View viewAddImg;
    /**
     * Location chosen on CircleMapActivity; while it is null the post is sent without lat and lng.
     */
    private PoiItem mPoiItem;

    /**
     * The handler uses currSelectedImgs and coverAdapter, which are only created in initView, so
     * messages must not arrive before that.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == SELECTED) {
                CmsCircle cmsCircle = (CmsCircle) msg.obj;
                selectedCircle(cmsCircle);
            }

            if (msg.what == DELETE) {
                ImageBean imageBean = (ImageBean) msg.obj;
                // Removes the first element equal to the sent bean; the adapter sees the change
                // because it shares this list.
                currSelectedImgs.remove(imageBean);
                coverAdapter.notifyDataSetChanged();
                //显示或隐藏添加图片入口
                showOrHiddenAdd();
            }

            if (msg.what == PREVIEW) {
                // Only images with a non-empty path are passed to the preview, and the edited list
                // comes back as request 10086.
                ArrayList<ImageBean> images = new ArrayList<>();
                for (ImageBean imageBean : currSelectedImgs) {
                    if (!StringUtils.isEmpty(imageBean.getImagePath())) {
                        images.add(imageBean);
                    }
                }
                Integer position = (Integer) msg.obj;
                Bundle bundle = new Bundle();
                bundle.putSerializable("images", images);
                bundle.putInt("pos", position);
                startActivityForResult(ImagePreViewActivity.class, bundle, 10086);
            }

        }
    };

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        currSelectedImgs = new ArrayList<>();
        adapter = new CircleSelectorAdapter(R.layout.item_subscribe_h, handler);
        // Circles are shown two per row here, while images are shown three per row below.
        recyclerView_vertical.setLayoutManager(new GridLayoutManager(CirCleEssayAddActivity.this, 2));
        recyclerView_vertical.setAdapter(adapter);

        coverAdapter = new SaySayAdapter(handler);
        recyclerView_data.setLayoutManager(new GridLayoutManager(CirCleEssayAddActivity.this, 3));
        recyclerView_data.setAdapter(coverAdapter);
        coverAdapter.setNewData(currSelectedImgs);

        // The parent is passed only for layout params and is not attached, because addFooterView
        // inserts the view itself.
        viewAddImg = getLayoutInflater().inflate(R.layout.item_circle_saysay_add, (ViewGroup) recyclerView_data.getParent(), false);
        viewAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("Views", currSelectedImgs);
                // The limit of 9 is the same threshold showOrHiddenAdd uses. The picker result is
                // matched by result code 33, not by this request code 2.
                bundle.putInt("max", 9);
                startActivityForResult(SelectImagesFromLocalActivity.class, bundle, 2);
            }
        });
        coverAdapter.addFooterView(viewAddImg);
        coverAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the current length of the text, e.g. typing "hello" displays 5.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            textView_inputFontNum.setText(String.valueOf(s.length()));
        }
    };


    @Override
    public void initListener() {

        editText_content.addTextChangedListener(watcher);
        textView_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        linearLayout_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(CircleMapActivity.class, CircleMapActivity.RESULT_POI);
            }
        });


        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // prepublish runs only when isFastInvoke(2000) returns true; otherwise a toast
                // asks the user not to tap again.
                if (InvokeIntervalUtils.isFastInvoke(2000)) {
                    prepublish();
                } else {
                    ToastUtils.showShort("正在提交请求，请勿连续点击...");
                }
            }
        });

        textView_moreCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the circle list with "model" set to 1; the chosen circle comes back with
                // result code 10088.
                bundle.putInt("model", 1);
                startActivityForResult(CirCleListActivity.class, bundle, 10088);

            }
        });
    }

    /**
     * 预发布
     */
    private void prepublish() {
        try {
            // Disabled so the post cannot be sent twice. It is enabled again on every exit path:
            // when no category is chosen, on IOException, and in the subscriber's onCompleted or
            // onError.
            textView_right.setEnabled(false);
            if (mCategoryId == null || mCategoryId <= 0) {
                showAlert("请选择'话题圈子'");
                textView_right.setEnabled(true);
                return;
            }
            // The typed text becomes the post title; the content field holds only the image HTML
            // built below.
            String title = editText_content.getText().toString();
            showProgress("正在提交数据,请稍后...");
            List<EContent> imgEContents = new ArrayList<>();
            //插图转BASE64
            if (currSelectedImgs != null) {
                for (ImageBean imageBean : currSelectedImgs) {
                    EContent eContent = new EContent();
                    eContent.setType("img");
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Uri uri = Uri.parse("file://" + imageBean.getImagePath());
                    Bitmap bitmap = null;
                    try {
                        bitmap = AppUtil.getBitmapFormUri(CirCleEssayAddActivity.this, uri);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        String source = Base64.encode(baos.toByteArray());
                        eContent.setUrl(source);
                        imgEContents.add(eContent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.e("插图转化出错:" + e.getMessage());
                    }
                }
            }
            // Joins the HTML of all images in selection order; for example, two images give two
            // fragments placed one after the other.
            String content = "";
            for (EContent eContent : imgEContents) {
                content += eContent.getHtmlForSubmit();
            }
            // getPubishParams decodes every image again, and an IOException there goes to the
            // catch below.
            StMomentPulish pulish = getPubishParams(title, content);
            momentPubulish(pulish);
        } catch (IOException e) {
            cancelProgress();
            ToastUtils.showShort(Constant.ERROR_TITLE);
            textView_right.setEnabled(true);
        }
    }

    /**
     * Each cover gets id 1 and its JPEG Base64 as src, and the list is sent as one JSON array
     * string in images. The type is fixed at 4, and lat and lng come from mPoiItem only when a
     * location was chosen.
     */
    private StMomentPulish getPubishParams(String title, String content) throws IOException {
        List<StImageVo> covers = new ArrayList<>();
        if (currSelectedImgs != null) {
            for (ImageBean imageBean : currSelectedImgs) {
                StImageVo imageVo = new StImageVo();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Uri uri = Uri.parse("file://" + imageBean.getImagePath());
                Bitmap bitmap = AppUtil.getBitmapFormUri(CirCleEssayAddActivity.this, uri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                imageVo.setId(1L);
                imageVo.setSrc(Base64.encode(baos.toByteArray()));
                covers.add(imageVo);
            }
        }
        StMomentPulish pulish = new StMomentPulish();
        pulish.setTitle(title);
        pulish.setImages(JSON.toJSONString(covers));
        pulish.setContent(content);
        pulish.setType(4);
        pulish.setCategoryId(mCategoryId);
        if(mPoiItem != null){
            pulish.setLat(mPoiItem.getLatLonPoint().getLatitude());
            pulish.setLng(mPoiItem.getLatLonPoint().getLongitude());
        }

        return pulish;
    }

    /**
     * 发帖
     */
    private void momentPubulish(StMomentPulish pulish) {
        // The bean is converted to a JSONObject so ApiUtils can wrap it as the request body.
        JSONObject jsonObject = (JSONObject) JSON.toJSON(pulish);
        // The request runs on a new thread, and results are delivered on the main thread so the
        // callbacks can touch views.
        StMomentModel.getInstance().stMomentPublish(ApiUtils.getAuthorization(),
                ApiUtils.getRequestBody(jsonObject))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                        textView_right.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelProgress();
                        LogUtils.e(e.getMessage());
                        textView_right.setEnabled(true);
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        // Code 0 shows the message and closes the screen when the alert is
                        // dismissed; code 401 shows it with a click handler that opens login; any
                        // other code only shows the message.
                        int status = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        if (status == 0) {
                            showAlert(msg, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                        } else if (status == 401) {
                            showAlert(msg, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    toLogin();
                                }
                            });
                        } else {
                            showAlert(msg);
                        }
                    }
                });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_circle_saysay_add;
    }

    @Override
    public void initData() {
        //加载话题圈子列表
        loadCirCleList();
    }

    /**
     * 加载话题圈子列表
     */
    private void loadCirCleList() {
        // The progress dialog is dismissed in onCompleted or onError, whichever ends the stream.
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
                            int status = jsonObject.getInteger("code");
                            if (status == 0) {
                                // Parses the "data" string as a CmsCircle array; a null or empty
                                // list leaves the current grid unchanged, and any parsing
                                // exception is only logged.
                                List<CmsCircle> list = JSONObject.parseArray(jsonObject.getString("data"), CmsCircle.class);
                                if (list != null && list.size() > 0) {
                                    adapter.setNewData(list);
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


    /**
     * Called from both the handler's SELECTED message and result 10088; a null circle changes
     * nothing.
     */
    private void selectedCircle(CmsCircle cmsCircle) {
        if (cmsCircle != null) {
            mCategoryId = cmsCircle.getCategoryId();
            //显示选择的话题圈子
            ImageUtils.loadImgByPicassoPerson(CirCleEssayAddActivity.this, cmsCircle.getIcon(), R.mipmap.view_icon_data_emtry, imageView_selectedCircle);
            textView_selectedCircle.setText(cmsCircle.getName());
            linearLayout_selectedCircle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the add button inside the footer is hidden, not the footer itself; for example, 8
     * images keep it visible and 9 hide it.
     */
    private void showOrHiddenAdd() {
        if (currSelectedImgs.size() >= 9) {
            viewAddImg.findViewById(R.id.linearLayout_add).setVisibility(View.GONE);
        } else {
            viewAddImg.findViewById(R.id.linearLayout_add).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results 33, RESULT_POI and 10088 are matched by result code alone, whatever the request was.
        if (resultCode == 33) {
            // The returned images are appended to the current selection.
            ArrayList<ImageBean> list = data.getParcelableArrayListExtra("imgs");
            currSelectedImgs.addAll(list);
            coverAdapter.notifyDataSetChanged();
            //显示或隐藏添加图片入口
            showOrHiddenAdd();
        }

        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            // Both the field and the adapter are pointed at the returned list, so later deletes
            // still act on the list the adapter shows.
            currSelectedImgs = data.getParcelableArrayListExtra("imgs");
            coverAdapter.setNewData(currSelectedImgs);
            coverAdapter.notifyDataSetChanged();
            //显示或隐藏添加图片入口
            showOrHiddenAdd();
        }

        if (resultCode == CircleMapActivity.RESULT_POI) {
            // Stores the chosen POI so getPubishParams can read its coordinates, and shows its
            // title.
            mPoiItem = data.getParcelableExtra("poi");
            textView_location.setText(mPoiItem.getTitle());
        }

        if (resultCode == 10088) {
            // The circle picked on CirCleListActivity goes through the same path as a grid
            // selection.
            CmsCircle item = (CmsCircle) data.getSerializableExtra("circle");
            selectedCircle(item);
        }

    }
}
