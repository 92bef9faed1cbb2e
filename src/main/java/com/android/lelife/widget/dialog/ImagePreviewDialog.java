/*
 * Full-screen dialog that pages through image URLs with a ViewPager, shows a "current/total"
 * counter and closes on a tap on any image or on the back icon. The adapter creates one zoomable
 * PhotoView per page, loads it with Picasso and removes it when the pager destroys the page. The
 * pos field is shared: the constructor sets the starting page, and the page listener updates it
 * and the counter as the user swipes.
 */
package com.android.lelife.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.api.Constant;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.android.lelife.widget.photoview.PhotoView;

import java.util.ArrayList;

public class ImagePreviewDialog extends Dialog {
	private Context context;
	ImageView imageView_back;
	ArrayList<String> images = new ArrayList<String>();
	int pos;
	ViewPager viewpager1;
	TextView number;
	private final int CLOSE_DIALOG = 11;
	/**
	 * A Handler built without a Looper binds to the looper of the thread that creates the dialog;
	 * only CLOSE_DIALOG leads to dismiss.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CLOSE_DIALOG:
				dismiss();
				break;
			default:
				break;
			}
		}
	};
	PagerAdapter adapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the PhotoView itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			PhotoView iv = new PhotoView(context);
			String url = images.get(position);
			// Only non-empty values not starting with "http" get Constant.url_root_old prepended,
			// e.g. "a/b.jpg" becomes url_root_old + "a/b.jpg"; "https" URLs also pass unchanged.
			if (!StringUtils.isEmpty(url) && !url.startsWith("http")) {
				url = Constant.url_root_old + url;
			}
			ImageUtils.loadImgByPicasso(context,url, iv);
			container.addView(iv);
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// dispatchMessage calls handleMessage directly on the current thread, so
					// dismiss runs synchronously inside the click.
					Message msg = new Message();
					msg.what = CLOSE_DIALOG;
					handler.dispatchMessage(msg);
				}
			});
			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	};

	/**
	 * Without pos, the preview starts at page 0.
	 */
	public ImagePreviewDialog(Context context,
							  ArrayList<String> images) {
		super(context, R.style.normalDialogStyle);
		this.context = context;
		this.images = images;
	}

	public ImagePreviewDialog(Context context,
			ArrayList<String> images, int pos) {
		super(context, R.style.normalDialogStyle);
		this.context = context;
		this.images = images;
		this.pos = pos;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_image_preview);
		initViews();
		// The counter is 1-based: pos 2 with 5 images shows "3/5".
		number.setText(pos + 1 + "/" + images.size());
		viewpager1.setAdapter(adapter);
		viewpager1.setCurrentItem(pos);
		viewpager1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				pos = arg0;
				number.setText(pos + 1 + "/" + images.size());
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// 设置点击事件
		imageView_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		// 设置窗口位置
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.x = 0;// 新位置X坐标
		lp.y = AppUtil.getScreenWidthHeight(context)[1];// 新位置Y坐标
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
		// Unlike the SKU dialog, the window fills the screen in both directions.
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;// 高度
		getWindow().setAttributes(lp);
		getWindow().setWindowAnimations(R.style.bottomDialogAnim); // 添加动画
		// 设置点击外围消失
		this.setCanceledOnTouchOutside(true);
	}

	private void initViews() {
		imageView_back = (ImageView) findViewById(R.id.imageView_back);
		viewpager1 = (ViewPager) findViewById(R.id.viewpager1);
		number = (TextView) findViewById(R.id.number);
	}

	void onDismiss(DialogInterface di) {
	}
}
