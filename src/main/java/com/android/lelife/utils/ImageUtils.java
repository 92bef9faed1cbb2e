package com.android.lelife.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.android.lelife.R;
import com.android.lelife.widget.CircleTransform;
import com.android.lelife.widget.transform.BlurTransformation;
import com.android.lelife.widget.transform.RoundTransform;
import com.android.lelife.widget.transform.RoundedTransformationBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Loads images into ImageViews, mostly through Picasso with placeholder and error drawables and
 * circle, rounded-corner or blur transforms, and once through Glide with a rounded drawable. Two
 * blocking loaders also return a Bitmap from a URL or a local file path. Every view-based method
 * returns at once when the ImageView is null. The methods differ on empty input: some leave the
 * view untouched, while others load the error resource so that old content is replaced.
 */
public class ImageUtils {
	
	/**
	 * 加载图片正常，用于加载loading
	 * @param context
	 * @param imgUrl
	 * @param imageView
	 */
	public static void loadImgByPicasso(Context context, String imgUrl,ImageView imageView) {
		if (imageView == null)
			return;
		// A null or empty URL loads nothing, so the view keeps whatever it showed before;
		// R.mipmap.img_fail appears only when a non-empty URL fails.
		if(imgUrl != null && imgUrl.length() > 0){
			Picasso.with(context).load(imgUrl)
					.error(R.mipmap.img_fail).into(imageView);
		}
			
	}

	public static void loadHeadImgByPicasso(Context context, String imgUrl, ImageView imageView){
		if (imageView == null)
			return;
		if (imgUrl != null && imgUrl.length() > 0) {
			Picasso.with(context).load(imgUrl).error(R.mipmap.face_img).into(imageView);
		}
	}

	/**
	 * 加载图片正常，用于加载loading
	 * @param context
	 * @param imgResId
	 * @param imageView
	 */
	public static void loadImgByPicasso(Context context, int imgResId, ImageView imageView) {
		if (imageView == null)
			return;
		// A resource id of 0 is skipped, and the resource serves as its own placeholder, so it
		// appears immediately.
		if(imgResId != 0){
			Picasso.with(context).load(imgResId).placeholder(imgResId).into(imageView);
		}
			
	}
	
	/**
	 * 加载图片(圆形image）
	 * @param context
	 * @param imgRes
	 * @param imageView
	 */
	public static void loadImgByPicassoWithCircle(Context context, int imgRes, ImageView imageView) {
		if (imageView == null)
			return;
		if(imgRes > 0){
			Picasso.with(context).load(imgRes)
					.placeholder(R.mipmap.img_fail)
					.transform(new CircleTransform()).into(imageView);
		}
			
	}

	public static void loadImgByPicassoWithCircleCorner(Context context, String imgRes, ImageView imageView) {
		if (imageView == null)
			return;
		if(!StringUtils.isEmpty(imgRes)){
			// Rounds corners to a 10 dp radius with a transparent, zero-width border; oval(false)
			// keeps the rectangle shape rather than an ellipse.
			Transformation transformation = new RoundedTransformationBuilder()
					.borderColor(Color.TRANSPARENT)
					.borderWidthDp(0)
					.cornerRadiusDp(10)
					.oval(false)
					.build();

			Picasso.with(context).load(imgRes)
					.placeholder(R.mipmap.img_fail).transform(transformation).into(imageView);
		}
	}

	public static void loadImgByPicassoWithCircleCorner(Context context, int imgRes, ImageView imageView) {
		if (imageView == null)
			return;
		// Unlike the String overload, this makes no input check, so the transform is applied to
		// whatever id is passed.
		Transformation transformation = new RoundedTransformationBuilder()
				.borderColor(Color.TRANSPARENT)
				.borderWidthDp(0)
				.cornerRadiusDp(10)
				.oval(false)
				.build();

		Picasso.with(context).load(imgRes)
				.placeholder(R.mipmap.img_fail).transform(transformation).into(imageView);
	}
	
	public static void loadImgByPicassoPerson(Context context, String imgUrl, int errorResId, ImageView imageView) {
		if (imageView == null)
			return;
		if(imgUrl != null && imgUrl.length() > 0){
			Picasso.with(context).load(imgUrl)
			.error(errorResId).placeholder(errorResId)
			.transform(new CircleTransform()).into(imageView);
		}
		
			
	}
	
	public static void loadImgByPicasso(Context context, String imgUrl, int errorResId, ImageView imageView) {
		if (imageView == null)
			return;
		// A non-empty URL uses errorResId as both placeholder and error image, while an empty one
		// loads errorResId directly, so the view is always reset.
		if(imgUrl != null && imgUrl.length() > 0){
			Picasso.with(context).load(imgUrl).placeholder(errorResId)
			.error(errorResId).into(imageView);
		}else{
			Picasso.with(context).load(errorResId).placeholder(errorResId)
			.error(errorResId).into(imageView);
		}
			
	}
	
	public static void loadImgByPicasso(Context context, int imgResId, int errorResId, ImageView imageView) {
		if (imageView == null)
			return;
		// Only positive ids count as images; zero or negative falls back to errorResId.
		if(imgResId > 0){
			Picasso.with(context).load(imgResId).placeholder(errorResId)
			.error(errorResId).into(imageView);
		}else{
			Picasso.with(context).load(errorResId).placeholder(errorResId)
			.error(errorResId).into(imageView);
		}
			
	}
	
	public static void loadImgByPicassoWithBlur(Context context, String imgRes, ImageView imageView) {
		if (imageView == null)
			return;
		// The URL is loaded without an empty check and passed through BlurTransformation built
		// from the context.
		Picasso.with(context).load(imgRes)
					.placeholder(R.mipmap.img_fail)
					.transform(new BlurTransformation(context)).into(imageView);
	}
	
	public static void loadImgByPicassoError(Context context, String imgRes, int errorResId, ImageView imageView) {
		if (imageView == null)
			return;
		if(imgRes != null && imgRes.length() > 0 ){
			Picasso.with(context).load(imgRes).placeholder(errorResId)
			.error(errorResId).into(imageView);
		}else{
			Picasso.with(context).load(errorResId).placeholder(errorResId)
			.error(errorResId).into(imageView);
		}
		
	}
	
	/**
	 * 加载图片(圆角image）
	 * @param context
	 * @param imgRes
	 * @param imageView
	 */
	public static void loadImgByPicassoWithCorner(Context context, String imgRes, ImageView imageView) {
		if (imageView == null)
			return;
		// The rounding here comes from RoundTransform rather than the builder used above, and no
		// placeholder or error image is set.
		if(!StringUtils.isEmpty(imgRes))
			Picasso.with(context).load(imgRes).transform(new RoundTransform(context)).into(imageView);
	}

	/**
	 *
	 * @param context
	 * @param imgUrl 图片地址
	 * @param imgView ImageView
	 * @param corner 圆角
	 */
	public static void loadImgByGlideWithCorner(final Context context, String imgUrl, final ImageView imgView, final int corner) {
		// corner goes to setCornerRadius, so it is in pixels, not dp.
		if (imgView == null)
			return;
		// CenterCrop is applied first, so the rounded drawable is built from the cropped bitmap.
		RequestOptions options = new RequestOptions()
				.transform(new CenterCrop());
		Glide.with(context).asBitmap().load(imgUrl).apply(options).into(new BitmapImageViewTarget(imgView) {
			@Override
			protected void setResource(Bitmap resource) {
				// The parent first sets the plain bitmap, which is then replaced by a
				// RoundedBitmapDrawable built with the context's resources and the given corner
				// radius.
				super.setResource(resource);
				RoundedBitmapDrawable circleDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
				circleDrawable.setCornerRadius(corner);
				imgView.setImageDrawable(circleDrawable);
			}
		});
	}
	
	
	/**
	 * 从服务端获取图片
	 * @param imageUrl
	 * @return
	 */
	  public static Bitmap getBitMap(String imageUrl){
		  // Downloads and decodes an image over HttpURLConnection on the calling thread, so it
		  // must run off the main thread. A malformed URL or any I/O error yields null, and the
		  // stream and connection are closed in finally.
		  Bitmap bitmap = null; 
	       URL url = null; 
	       try { 
	            url = new URL(imageUrl); 
	        } catch (MalformedURLException e) { 
	            e.printStackTrace(); 
	            return null;
	        } 
	       HttpURLConnection conn = null;
	       InputStream is = null;
	       try { 
	            conn = (HttpURLConnection) url.openConnection(); 
	            conn.setDoInput(true); 
	            conn.connect(); 
	            is = conn.getInputStream(); 
	            bitmap = BitmapFactory.decodeStream(is); 
	        } catch (IOException e) { 
	            e.printStackTrace(); 
	        } finally {
	            if (is != null) {
	                try {
	                    is.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	            if (conn != null) {
	                conn.disconnect();
	            }
	        }
	       return bitmap;
	  }
	  
	  /** 
	     * 加载本地图片 
	     * @param url 
	     * @return 
	     */ 
	    public static Bitmap getLocalBitmap(String url) { 
	         FileInputStream fis = null;
			try {
				// A missing file is only logged, which leaves fis null for the decode; when the
				// stream was opened, it is closed in finally after decoding returns.
				fis = new FileInputStream(url);
			} catch (FileNotFoundException e) {
				LogUtils.e(e.getMessage());
			}
	         try {
	             return BitmapFactory.decodeStream(fis);
	         } finally {
	             if (fis != null) {
	                 try {
	                     fis.close();
	                 } catch (IOException e) {
	                     LogUtils.e(e.getMessage());
	                 }
	             }
	         }
	    } 
}
