/*
 * Collects a handwritten signature in a full-width dialog and reports the outcome through two
 * getters that callers read after dismissal. OK saves the pad through HandWriteView.save and
 * records the returned path. Clear wipes the pad without closing. Cancel closes without saving.
 * isConfirmed is true only when the save call did not throw.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.lelife.R;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.handwrite.HandWriteView;

import java.io.IOException;

public class SignPadDialog extends Dialog {

	private Button button_cancel;
	private Button button_OK;
	private Context context;

	private HandWriteView mSignaturePad;
	private Button mClearButton;

	/**
	 * Holds the path returned by the last successful save; a failing save leaves the previous
	 * value in place.
	 */
	private String _signImgPath = "";
	private boolean isConfirmed = false;

	public SignPadDialog(Context context) {
		super(context, R.style.normalDialogStyle);
		this.context = context;
	}

	public String getSignImgPath() {
		return _signImgPath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_signpad);

		initViews();

		button_OK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before saving so that the catch block can revert it. The dialog is dismissed
				// whether or not the save succeeds.
				isConfirmed = true;
				try {
					_signImgPath = mSignaturePad.save(true,10);
					LogUtils.e(_signImgPath);
				} catch (IOException e) {
					e.printStackTrace();
					isConfirmed = false;
				}
				dismiss();
			}
		});

		mClearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mSignaturePad.clear();
			}
		});

		button_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isConfirmed = false;
				dismiss();
			}
		});

		// Same placement as the other bottom dialogs: full width, left edge, offset vertically by
		// screen[1], with a slide animation.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.x = 0;
		int[] screen = AppUtil.getScreenWidthHeight(context);
		params.y = screen[1];
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(params);
		getWindow().setWindowAnimations(R.style.bottomDialogAnim);
	}

	private void initViews() {
		button_cancel = (Button) findViewById(R.id.button_cancel);
		button_OK = (Button) findViewById(R.id.button_OK);
		mSignaturePad = (HandWriteView) findViewById(R.id.signature_pad);
		mClearButton = (Button) findViewById(R.id.button_clear);
	}

	/**
	 * Keeps its last value across reopenings of the same instance; it starts false and is reset by
	 * Cancel or a failed save.
	 */
	public boolean isConfirmed() {
		return isConfirmed;
	}
}
