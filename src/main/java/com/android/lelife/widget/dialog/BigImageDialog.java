/*
 * Shows a local image file in a full-window dialog and dismisses when the image is tapped. The
 * bitmap is decoded in initViews when the dialog is created and released in onStop through
 * onDismiss. onStart decodes it again if the dialog is shown again, so a reopened instance never
 * draws a recycled bitmap.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;

public class BigImageDialog extends Dialog {
    private Context context;
    private String localImgPath;

    private ImageView imageView_bigImg;

    public BigImageDialog(Context context, String localImgPath) {
        super(context, R.style.normalDialogStyle);
        this.context = context;

        this.localImgPath = localImgPath;
    }

    /**
     * Holds the decoded bitmap only while the dialog is visible; it is null after each stop.
     */
    Bitmap targetBitMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_big_image);
        initViews();

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;
        params.y = AppUtil.getScreenWidthHeight(context)[1];
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.bottomDialogAnim);

        this.setCanceledOnTouchOutside(true);
    }

    private void initViews() {
        imageView_bigImg = (ImageView) this.findViewById(R.id.imageView_bigImg);

        // An empty path skips decoding and leaves the ImageView without a bitmap.
        if (!StringUtils.isEmpty(localImgPath)) {
            targetBitMap = ImageUtils.getLocalBitmap(localImgPath);
            imageView_bigImg.setImageBitmap(targetBitMap);
        }

        imageView_bigImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Covers a second show after onStop has cleared targetBitMap. On the first show initViews
        // has already decoded the image, and the null check prevents decoding it twice.
        if (targetBitMap == null && imageView_bigImg != null && !StringUtils.isEmpty(localImgPath)) {
            targetBitMap = ImageUtils.getLocalBitmap(localImgPath);
            imageView_bigImg.setImageBitmap(targetBitMap);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        onDismiss(this);
    }

    /**
     * The order matters. The view drops its reference before recycle, so it never draws a recycled
     * bitmap. The field is then nulled so that onStart knows to decode again.
     */
    void onDismiss(DialogInterface dialog) {
        if (imageView_bigImg != null)
            imageView_bigImg.setImageBitmap(null);
        if (targetBitMap != null)
            targetBitMap.recycle();
        targetBitMap = null;
    }
}
