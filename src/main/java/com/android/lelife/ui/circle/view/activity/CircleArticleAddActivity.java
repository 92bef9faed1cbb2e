/*
 * Builds an article as an ordered list of text, image and video blocks shown in a RecyclerView,
 * then passes the title, blocks and category id to ArticlePreviewActivity. initView creates the
 * shared datas list and its adapter and registers the adapter's move, delete and insert callbacks.
 * initListener wires the cancel, publish and add buttons, and those handlers expect datas and
 * adapter to exist already. onActivityResult merges picked images and edited text back into datas.
 * Every path that changes datas then calls notifyDataSetChanged so the list matches the data.
 */
package com.android.lelife.ui.circle.view.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.view.adapter.RichEditorAdapter;
import com.android.lelife.ui.common.model.bean.ImageBean;
import com.android.lelife.ui.common.view.activity.SelectImagesFromLocalActivity;
import com.android.lelife.utils.StringUtils;
import com.huangdali.base.EditorResultBean;
import com.huangdali.bean.EContent;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 添加文章
 */
public class CircleArticleAddActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_circle_article_add;
    }

    @Override
    public void initView() {
        // Starts empty; the title and contents are filled in only when the publish button is
        // pressed.
        editorResult=new EditorResultBean();
        setStatusBar(R.color.colorWhite);
        Bundle bundle=getIntent().getExtras();
        // getLong returns 0 when the key is absent, so mCategoryId stays null only if the intent
        // carried no extras at all.
        if(bundle!=null){
           mCategoryId=bundle.getLong("categoryId");
        }
        // Dark status-bar icons, to stay readable on the white status bar set just above.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // Vertical scrolling is turned off for this layout manager; swapDown and swapUp find
            // rows by getChildAt(position), using the list position as the child index.
            linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rvItemList.setLayoutManager(linearLayoutManager);
        // Collects every image returned by the multi-image picker and is handed back to it as
        // "Views" on the next pick.
        currSelectedImgs=new ArrayList<>();
        rvItemList.setItemAnimator(new DefaultItemAnimator());
        datas = new ArrayList<>();
        adapter = new RichEditorAdapter(this, datas);
        rvItemList.setAdapter(adapter);
        // Up and down animate the row trading places with its neighbour before the data is
        // swapped; drop removes the block at once.
        adapter.setOnDownUpChangeListener(new RichEditorAdapter.OnDownUpChangeListener() {
            @Override
            public void onDown(View view, int position) {
                swapDown(position);
            }

            @Override
            public void onUp(View view, int position) {
                swapUp(position);
            }

            @Override
            public void onDrop(View view, int position) {
                dropItem(position);
            }
        });
        adapter.setOnItemClickListener(new RichEditorAdapter.OnItemClickListener() {
            @Override
            public void onClick(String t,int position) {
                // The block takes the tapped type string; any other string appends a block whose
                // type is never set.
                EContent content = new EContent();
                switch (t){
                    case "img":
                        content.setType("img");
                        break;
                    case "video":
                        content.setType("video");
                        break;
                    case "txt":
                        content.setType("txt");
                        break;
                    default:
                        break;
                }
                // The new block always goes to the end of datas, whatever position was tapped.
                datas.add(content);
                adapter.notifyDataSetChanged();
                // Images open the picker and text opens the editor for index position + 1; video
                // gets the block only, with no follow-up screen.
                switch (t){
                    case "img":
                        adapter.toChoiseItemPic(position+1);
                        break;
                    case "video":
                        break;
                    case "txt":
                        adapter.toTxtEditorPage(position+1);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleArticleAddActivity.this.finish();
            }
        });
        textView_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Publishing stops with an alert when the title is empty or no blocks exist; in
                 // either case nothing is sent to the preview.
                 editorResult.setTitle(editText_title.getText().toString());
                editorResult.setContents(datas);
                if(StringUtils.isEmpty(editorResult.getTitle())){
                    showAlert("请先填写标题");
                    return;
                }
                if(datas==null||datas.size()==0){
                    showAlert("请添加内容");
                    return;
                }
                Bundle bundle=new Bundle();
                bundle.putSerializable("data", editorResult);
                // Sends 0 when the intent carried no extras.
                bundle.putLong("categoryId",mCategoryId==null?0:mCategoryId);
                startActivity(ArticlePreviewActivity.class,bundle);
            }
        });

        linearLayout_addTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding a text block closes the add panel and appends an empty "txt" block with
                // no content.
                hideAddArea();
                EContent content = new EContent();
                content.setType("txt");
                datas.add(content);
                adapter.notifyDataSetChanged();
            }
        });
        linearLayout_addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAddArea();
                // 添加图片
                Intent intent = new Intent(CircleArticleAddActivity.this, SelectImagesFromLocalActivity.class);
                Bundle bundle=new Bundle();
                // Opens the multi-image picker for up to 9 images, with request code 2; its result
                // is matched by result code 33 in onActivityResult.
                bundle.putParcelableArrayList("Views",currSelectedImgs);
                bundle.putInt("max",9);
                intent.putExtras(bundle);
                startActivityForResult(intent, 2);
            }
        });
        linearLayout_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add button toggles the panel: it hides the panel if it is visible and shows
                // it otherwise.
                View view = findViewById(R.id.ll_additem_addarea);
                if (view.getVisibility() == View.VISIBLE) {
                    hideAddArea();
                    return;
                }
                showAddItemArea();
            }
        });
    }

    /**
     * CircleArticleAddActivity_ViewBinding assigns these views and sets them back to null in
     * unbind, so they must stay non-private.
     */
    LinearLayout linearLayout_addTxt;
    LinearLayout linearLayout_addImg;
    LinearLayout linearLayout_add;
    RecyclerView rvItemList;
    TextView textView_cancel;
    TextView textView_right;
    EditText editText_title;


    /**
     * Ordered article blocks, shared with the adapter by reference; it is also the list handed to
     * editorResult as the contents when publishing.
     */
    private ArrayList<EContent> datas;
    private RichEditorAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * 要上移或下移的item高度（包括了间距10）
     */
    private float translateDistance = 0;
    //动画时间
    private static final int ANIMATION_DURATION = 300;

    private ArrayList<ImageBean> currSelectedImgs;

    private static final int REQUEST_CODE_CHOOSE_BG = 1001;
    /**
     * Matched in onActivityResult only when both the request code and the result code equal the
     * constant; the same holds for REQUEST_CODE_EDIT_TXT.
     */
    private static final int REQUEST_CODE_CHOOSE_ITEM_IMG = 1002;
    private static final int REQUEST_CODE_SET_TITLE = 1003;
    private static final int REQUEST_CODE_CHOOSE_IMGS = 1004;
    private static final int REQUEST_CODE_EDIT_TXT = 1005;
    EditorResultBean editorResult;
    /**
     * Null only when the intent carried no extras.
     */
    private Long mCategoryId;




    private void showAddItemArea() {
        findViewById(R.id.ll_additem_addarea).setVisibility(View.VISIBLE);
    }

    private void hideAddArea() {
        findViewById(R.id.ll_additem_addarea).setVisibility(View.GONE);
    }

    /**
     * Removes the block without animation, so every later block moves up one position.
     */
    private void dropItem(int position) {
        datas.remove(position);
        adapter.notifyDataSetChanged();
    }

    private void swapDown(final int postion) {
        // Measured once and then cached: an item height of 120 gives 130, and that value is reused
        // for all later moves.
        if (translateDistance == 0) {
            translateDistance = adapter.getItemHight(linearLayoutManager) + 10;
        }
        // The tapped row slides down by translateDistance while the row below slides up by the
        // same amount. When the first animation reaches its end value, the two blocks swap in
        // datas and the adapter is reattached to rebuild the rows.
        View child = linearLayoutManager.getChildAt(postion);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(child, "TranslationY", new float[]{0, translateDistance});
        objectAnimator.setDuration(ANIMATION_DURATION);
        objectAnimator.start();
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((float) animation.getAnimatedValue() == translateDistance) {
                    Collections.swap(datas, postion, postion + 1);
                    adapter.notifyDataSetChanged();
                    rvItemList.setAdapter(adapter);
                }
            }
        });
        View nextChild = linearLayoutManager.getChildAt(postion + 1);
        ObjectAnimator nextObjectAnimator = ObjectAnimator.ofFloat(nextChild, "TranslationY", new float[]{0, -translateDistance});
        nextObjectAnimator.setDuration(ANIMATION_DURATION);
        nextObjectAnimator.start();
    }

    private void swapUp(final int postion) {
        // Mirrors swapDown: the tapped row slides up while the row above slides down, then the
        // blocks at postion and postion - 1 swap.
        if (translateDistance == 0) {
            translateDistance = adapter.getItemHight(linearLayoutManager) + 10;
        }
        View child = linearLayoutManager.getChildAt(postion);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(child, "TranslationY", new float[]{0, -translateDistance});
        objectAnimator.setDuration(ANIMATION_DURATION);
        objectAnimator.start();
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((float) animation.getAnimatedValue() == -translateDistance) {
                    Collections.swap(datas, postion, postion - 1);
                    adapter.notifyDataSetChanged();
                    rvItemList.setAdapter(adapter);
                }
            }
        });
        View nextChild = linearLayoutManager.getChildAt(postion - 1);
        ObjectAnimator nextObjectAnimator = ObjectAnimator.ofFloat(nextChild, "TranslationY", new float[]{0, translateDistance});
        nextObjectAnimator.setDuration(ANIMATION_DURATION);
        nextObjectAnimator.start();
    }


    /**
     * Appends one "img" block per image, keeping the image order, and notifies the adapter once
     * after all are added.
     */
    private void formartImgContent(ArrayList<ImageBean> imgs){
        for (ImageBean imageBean : imgs) {
            EContent content = new EContent();
            content.setType("img");
            content.setUrl(imageBean.getImagePath());
            datas.add(content);
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The multi-picker result is matched by result code 33 alone, whatever the request code.
        // Its images are added both to currSelectedImgs and as new blocks.
        if (resultCode == 33) {
            // 添加图片
            ArrayList<ImageBean> imgs = data.getParcelableArrayListExtra("imgs");
            if(imgs!=null){
                currSelectedImgs.addAll(imgs);
                formartImgContent(imgs);
            }
        }
        else if(requestCode==REQUEST_CODE_EDIT_TXT&& resultCode==REQUEST_CODE_EDIT_TXT){
            // The edited text and style are copied onto the block the adapter last recorded as
            // clicked, rather than replacing that block.
            EContent eContent= (EContent) data.getSerializableExtra("eContent");
            datas.get(adapter.getCurClickItemIndex()).setContent(eContent.getContent());
            datas.get(adapter.getCurClickItemIndex()).setStyle(eContent.getStyle());
            adapter.notifyDataSetChanged();
        }
        else if (requestCode == REQUEST_CODE_CHOOSE_ITEM_IMG && resultCode==REQUEST_CODE_CHOOSE_ITEM_IMG) {
            // 添加图片
            ArrayList<ImageBean> imgs = data.getParcelableArrayListExtra("imgs");
            // Only the first returned image is used, and a null or empty list changes nothing;
            // updateItemData hands the new image block to the adapter.
            if (imgs != null && imgs.size() > 0) {
                ImageBean bean = imgs.get(0);
                EContent content = new EContent();
                content.setType("img");
                content.setUrl(bean.getImagePath());
                adapter.updateItemData(content);
            }
        }
    }
}
