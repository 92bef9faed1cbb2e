/*
 * Final step before publishing a circle post. It takes the editor result and an optional preset
 * category from the launching Intent, shows the title and a default cover, and loads selectable
 * circles into a two-column grid. A circle can be chosen in the grid, which reports through the
 * Handler given to the adapter, or on a list screen whose answer arrives in onActivityResult. Both
 * paths go through selectedCircle, which sets mCategoryId. The right-hand button runs prepublish:
 * it Base64-encodes the images, builds the request via getPubishParams and hands it to
 * momentPubulish, with the button disabled until the attempt ends.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import com.aliyun.svideo.common.utils.InvokeIntervalUtils;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.api.Constant;
import com.android.lelife.base.AppManager;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.model.CmsCircleModel;
import com.android.lelife.ui.circle.model.bean.CmsCircle;
import com.android.lelife.ui.circle.view.adapter.CircleSelectorAdapter;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.yoosure.model.StMomentModel;
import com.android.lelife.ui.yoosure.model.bean.StImageVo;
import com.android.lelife.ui.yoosure.model.bean.StMomentPulish;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.Base64;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.utils.ToastUtils;
import com.huangdali.base.EditorResultBean;
import com.huangdali.bean.EContent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrePublishActivity extends BaseActivity {

    @BindView(R.id.editText_title)
    EditText editText_title;
    @BindView(R.id.textView_right)
    TextView textView_right;
    @BindView(R.id.textView_left)
    TextView textView_left;
    @BindView(R.id.textView_tempSave)
    TextView textView_tempSave;

    @BindView(R.id.linearLayout_selectedCircle)
    LinearLayout linearLayout_selectedCircle;
    @BindView(R.id.imageView_selectedCircle)
    ImageView imageView_selectedCircle;
    @BindView(R.id.textView_selectedCircle)
    TextView textView_selectedCircle;

    @BindView(R.id.relativeLayout_changeCover)
    RelativeLayout relativeLayout_changeCover;
    @BindView(R.id.textView_moreCircle)
    TextView textView_moreCircle;

    @BindView(R.id.imageView_cover)
    ImageView imageView_cover;

    @BindView(R.id.recyclerView_vertical)
    RecyclerView recyclerView_vertical;


    /**
     * Editor output passed in as the "data" extra. Its contents are rewritten in place during
     * prepublish, and its face image url holds the current cover path.
     */
    EditorResultBean editorResult;

    /**
     * Target circle id. It is null when no extras arrived and 0 when the extras lacked
     * "categoryId". Only a value above 0 lets prepublish go ahead.
     */
    Long mCategoryId;

    CircleSelectorAdapter adapter;

    /**
     * Local image paths taken from the editor contents, in order. The first is the default cover,
     * and the whole list is passed to the cover picker.
     */
    ArrayList<ImageBean> list;

    /**
     * Receives picks from CircleSelectorAdapter, which gets this handler in initView. A message
     * whose what equals CirCleEssayAddActivity.SELECTED carries the chosen CmsCircle in obj. The
     * handler is created with the activity on the UI thread, so handleMessage runs there as well.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CirCleEssayAddActivity.SELECTED) {
                CmsCircle selector = (CmsCircle) msg.obj;
                selectedCircle(selector);
            }
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_circle_prepublish;
    }


    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        adapter = new CircleSelectorAdapter(R.layout.item_subscribe_h, handler);
        recyclerView_vertical.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView_vertical.setAdapter(adapter);

        list = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            editorResult = (EditorResultBean) bundle.getSerializable("data");
            // Bundle.getLong returns 0 when the key is absent. That keeps the circle picker
            // visible and still fails the check in prepublish.
            mCategoryId = bundle.getLong("categoryId");
            if (editorResult != null) {
                editText_title.setText(editorResult.getTitle());
                List<EContent> contents = editorResult.getContents();
                // Only "img" entries are collected here; items of other types are left for the
                // HTML step.
                for (EContent item : contents) {
                    if (item.getType().equals("img")) {
                        list.add(new ImageBean(item.getUrl()));
                    }
                }
                if (list != null && list.size() > 0) {
                    // The default cover is the image at index 0; with three images, that is the
                    // first. It is also stored on editorResult, so getPubishParams sends it unless
                    // the user picks another cover.
                    Uri uri = Uri.fromFile(new File(list.get(0).getImagePath()));
                    imageView_cover.setImageURI(uri);
                    editorResult.setFaceImgUrl(list.get(0).getImagePath());
                }
            }
        }
        // When the caller supplies a category, no circle choice is needed, so the circle section
        // is hidden.
        if (mCategoryId != null && mCategoryId > 0) {
            findViewById(R.id.linearLayout_circle).setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        textView_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 不保存草稿直接退出
                finish();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publishing starts only when this check with a 2000 ms interval returns true;
                // otherwise a toast asks the user not to click repeatedly.
                if (InvokeIntervalUtils.isFastInvoke(2000)) {
                    prepublish();
                } else {
                    ToastUtils.showShort("正在提交请求，请勿连续点击...");
                }
            }
        });
        textView_tempSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        relativeLayout_changeCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The cover picker receives every collected image. Its answer, with request and
                // result code 10086, is handled in onActivityResult.
                bundle.putParcelableArrayList("data", list);
                startActivityForResult(CoverSelectorActivity.class, bundle, 10086);
            }
        });
        textView_moreCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The circle list answers with result code 10088, which onActivityResult handles
                // whatever the request code.
                bundle.putInt("model", 1);
                startActivityForResult(CirCleListActivity.class, bundle, 10088);
            }
        });
    }

    /**
     * Checks the circle, turns each image item into a Base64 JPEG, joins every item's submit HTML
     * into editorResult and sends the request. The button is disabled first to block a second
     * submission. Each early exit here re-enables it; once the request is under way, the
     * subscriber in momentPubulish does so.
     */
    private void prepublish() {
        try {
            textView_right.setEnabled(false);
            if (mCategoryId == null || mCategoryId <= 0) {
                showAlert("请选择'话题圈子'");
                textView_right.setEnabled(true);
                return;
            }
            showProgress("正在提交数据,请稍后...");
            List<EContent> contents = editorResult.getContents();
            for (EContent item : contents) {
                // The item's url changes from a local file path to the Base64 text of the bitmap
                // re-encoded as JPEG at quality 100. This alters editorResult's contents in place.
                if ("img".equals(item.getType())) {// base64
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Uri uri = Uri.parse("file://" + item.getUrl());
                    try {
                        AppUtil.getBitmapFormUri(this, uri).compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        String tempBaseStr = Base64.encode(bytes);
                        item.setUrl(tempBaseStr);
                    } catch (IOException e) {
                        e.printStackTrace();
                        LogUtils.e("插图转化出错:" + e.getMessage());
                        // Rethrown so the outer catch stops the progress dialog and re-enables the
                        // button, and nothing is submitted.
                        throw e;
                    }
                }
            }
            // Built after the conversion loop, so every item is read in its updated state. The
            // HTML follows the order of the contents.
            String tempResult = "";
            for (EContent item : contents) {
                tempResult += item.getHtmlForSubmit();
            }
            editorResult.setHtmlContent(tempResult);
            momentPubulish(getPubishParams(editText_title.getText().toString(), editorResult.getFaceImgUrl(), editorResult.getHtmlContent()));
        } catch (IOException e) {
            cancelProgress();
            ToastUtils.showShort(Constant.ERROR_TITLE);
            textView_right.setEnabled(true);
        }
    }

    @Override
    public void initData() {
        loadCirCleList();
    }


    /**
     * 加载订阅列表
     */
    private void loadCirCleList() {
        showProgress("正在加载数据,请稍后...");
        // Callbacks arrive on the main thread, because the last observeOn before subscribe decides
        // where onNext and the others are delivered.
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
                            // A missing code unboxes null and throws, and the catch below only
                            // logs it. A successful but empty list leaves the adapter's earlier
                            // data in place.
                            if (jsonObject.getInteger("code") == 0) {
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
     * 推文发布
     */
    private void momentPubulish(StMomentPulish pulish) {
        // fastjson turns the bean into a JSONObject, which ApiUtils wraps as the request body.
        JSONObject json = (JSONObject) JSON.toJSON(pulish);
        StMomentModel.getInstance().stMomentPublish(ApiUtils.getAuthorization(),
                ApiUtils.getRequestBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                        // The button is re-enabled here and in onError, ending the lock that
                        // prepublish set.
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
                        int code = jsonObject.getInteger("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            // On success, dismissing the alert closes the article editor and
                            // preview screens along with this one, which ends the publish flow.
                            showAlert(msg, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    AppManager.getAppManager().finishActivity(CircleArticleAddActivity.class);
                                    AppManager.getAppManager().finishActivity(ArticlePreviewActivity.class);
                                    finish();
                                }
                            });
                        } else if (code == 401) {
                            // On 401, the user is sent to log in only after tapping the alert.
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

    /**
     * 设置选中的圈子
     */
    private void selectedCircle(CmsCircle selector) {
        // A null pick is ignored, so any earlier circle and mCategoryId stay as they were.
        if (selector != null) {
            // Setting this is what passes the category check in prepublish.
            mCategoryId = selector.getCategoryId();
            ImageUtils.loadImgByPicassoPerson(this, selector.getIcon(), R.mipmap.view_icon_data_emtry, imageView_selectedCircle);
            textView_selectedCircle.setText(selector.getName());
            linearLayout_selectedCircle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取推文参数
     */
    private StMomentPulish getPubishParams(String title, String faceImgUrl, String htmlContent) throws IOException {
        List<StImageVo> list = new ArrayList<>();
        // With no cover, the images field is still sent, as the empty JSON array "[]".
        if (!StringUtils.isEmpty(faceImgUrl)) {
            StImageVo imageVo = new StImageVo();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            Uri uri = Uri.parse("file://" + faceImgUrl);
            // The cover is read again from its file and encoded like the inline images: JPEG at
            // quality 100, then Base64.
            AppUtil.getBitmapFormUri(this, uri).compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            String tempBaseStr = Base64.encode(bytes);
            imageVo.setId(1l);
            imageVo.setSrc(tempBaseStr);
            list.add(imageVo);
        }
        StMomentPulish pulish = new StMomentPulish();
        pulish.setTitle(title);
        // Images travel as a JSON string rather than a nested array. With a cover, it holds one
        // entry with id 1.
        pulish.setImages(JSON.toJSONString(list));
        pulish.setContent(htmlContent);
        pulish.setType(1);
        pulish.setCategoryId(mCategoryId);
        return pulish;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10086. A missing "img" extra leaves the current cover in place.
        if (requestCode == 10086 && resultCode == 10086) {
            ImageBean bean = data.getParcelableExtra("img");
            if (bean != null) {
                editorResult.setFaceImgUrl(bean.getImagePath());
                Uri uri = Uri.fromFile(new File(bean.getImagePath()));
                imageView_cover.setImageURI(uri);
            }
        }
        // Only the result code is checked here, so any screen that returns 10088 is taken as a
        // circle pick.
        if (resultCode == 10088) {
            CmsCircle selector = (CmsCircle) data.getSerializableExtra("circle");
            selectedCircle(selector);
        }
    }
}
