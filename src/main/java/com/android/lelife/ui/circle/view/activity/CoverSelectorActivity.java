/*
 * Shows a set of images in a three-column grid and returns the image the user taps to the activity
 * that started it. The images come from the "data" parcelable list extra. The adapter is given the
 * Handler, and a CHANGE_COVER message carrying an ImageBean puts that bean into the starting
 * intent as "img", sets result code 10086 and finishes. The back text view finishes without
 * setting a result.
 */
package com.android.lelife.ui.circle.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.circle.view.adapter.CoverAdapter;
import com.android.lelife.ui.common.model.bean.ImageBean;

import java.util.ArrayList;

public class CoverSelectorActivity extends BaseActivity {

    TextView textView_left;

    RecyclerView recyclerView_data;

    //相册图片
    public static ArrayList<ImageBean> selectedIcons = new ArrayList<>();

    private CoverAdapter adapter;

    /**
     * Message code the adapter must use in msg.what; the message's obj must be an ImageBean, or
     * the cast in handleMessage fails.
     */
    public static int CHANGE_COVER = 2;

    /**
     * Runs on the thread that created the activity, so the result is set and the activity closed
     * on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHANGE_COVER) {
                ImageBean img = (ImageBean) msg.obj;
                Intent intent = getIntent();
                intent.putExtra("img", img);
                // The caller sees the chosen image only if it checks for result code 10086 and
                // reads the "img" extra.
                setResult(10086, intent);
                finish();
            }
        }
    };

    @Override
    public void initView() {
        setStatusBar(R.color.colorWhite);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        selectedIcons = getIntent().getParcelableArrayListExtra("data");
        if (selectedIcons == null)
            selectedIcons = new ArrayList<>();

        adapter = new CoverAdapter(handler);
        recyclerView_data.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView_data.setAdapter(adapter);
        // The adapter gets the same list object as the static field, so changes made through
        // either are visible to both.
        adapter.setNewData(selectedIcons);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        textView_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_circle_coverselector;
    }
}
