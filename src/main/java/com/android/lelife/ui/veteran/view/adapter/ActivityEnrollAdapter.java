/*
 * Binds each ActivityEnrollBean to one row of an enrollment list and wires two taps on it: the row
 * opens EnrollActivity with the activity's id, end time and status, and the navigation area opens
 * a ChooseNavigationDialog. When that dialog is dismissed, its chosen type picks one of three
 * private navigation methods. Each of them checks that a map app package is installed, builds a
 * URI from the bean's latitude, longitude and address, parses it with Intent.URI_INTENT_SCHEME and
 * starts it on mContext. BaseQuickAdapter supplies mContext and calls convert once for every row
 * it binds.
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollBean;
import com.android.lelife.ui.veteran.view.activity.EnrollActivity;
import com.android.lelife.utils.AppUtil;
import com.android.lelife.utils.CoodinateCovertor;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.widget.dialog.ChooseNavigationDialog;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.net.URISyntaxException;
import java.util.List;

public class ActivityEnrollAdapter extends BaseQuickAdapter<ActivityEnrollBean> {

    public ActivityEnrollAdapter(int layoutResId, List<ActivityEnrollBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final ActivityEnrollBean item) {
        // Every text, colour and listener below is set again on each bind, because the holder may
        // have been recycled from another row.
        LinearLayout linearLayout_activityStatus = holder.getView(R.id.linearLayout_activityStatus);
        TextView textView_enrollTitle = holder.getView(R.id.textView_enrollTitle);
        TextView textView_activityStatus = holder.getView(R.id.textView_activityStatus);
        TextView textView_activityAddress = holder.getView(R.id.textView_activityAddress);
        TextView textView_activityTime = holder.getView(R.id.textView_activityTime);
        TextView textView_enrollCount = holder.getView(R.id.textView_enrollCount);
        TextView textView_organizer = holder.getView(R.id.textView_organizer);
        LinearLayout linearLayout_navigation = holder.getView(R.id.linearLayout_navigation);
        ImageView imageView_organizer = holder.getView(R.id.imageView_organizer);
        ImageView imageView_cover = holder.getView(R.id.imageView_cover);
        TextView textView_activityPrice = holder.getView(R.id.textView_activityPrice);
        textView_activityAddress.setText("活动地址：" + item.getAddress());
        textView_activityTime.setText("报名时间：" + item.getStartTime() + " 至 " + item.getEndTime());
        textView_enrollTitle.setText(item.getActivityName());
        // Concatenating with an empty string hands setText a String; a bare numeric argument could
        // instead resolve to setText(int), which expects a string resource id.
        textView_enrollCount.setText("" + item.getEnrollCount());
        ImageUtils.loadImgByPicasso(mContext, item.getCoverImgurl(), imageView_cover);
        // The listener captures the final item, so a click uses the bean bound in this call;
        // rebinding the row replaces the listener.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EnrollActivity.class);
                Bundle bundle=new Bundle();
                // A null activityBaseId is sent as 0 so putLong never unboxes null; the three keys
                // here are the ones the receiving screen has to read.
                bundle.putLong("activityBaseId",item.getActivityBaseId()==null?0:item.getActivityBaseId());
                bundle.putString("endTime",item.getEndTime());
                bundle.putInt("activityStatus",item.getActivityStatus());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        ImageUtils.loadImgByPicassoPerson(mContext, item.getHeaderImg(), R.mipmap.logo, imageView_organizer);
        textView_organizer.setText(item.getOrganizer());
        // A fee of 0 shows the free-activity label in grey; any other fee is shown as its value
        // followed by the literal ".00/每人", in yellow.
        if (item.getEnrollFee() == 0) {
            textView_activityPrice.setText("免费活动");
            textView_activityPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorBaoMingBaGrayFont));
        } else {
            textView_activityPrice.setText("¥" + item.getEnrollFee() + ".00/每人");
            textView_activityPrice.setTextColor(ContextCompat.getColor(mContext, R.color.colorBaoMingBaYellow));
        }
        // Status 1 gets a red badge with white text and 2 a grey badge with dark text; other
        // values set nothing, so the badge keeps what the layout or an earlier bind gave it.
        switch (item.getActivityStatus()) {
            case 1:
                linearLayout_activityStatus.setBackgroundResource(R.drawable.shape_circle_all_red);
                textView_activityStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
                textView_activityStatus.setText("火热报名中");
                break;
            case 2:
                linearLayout_activityStatus.setBackgroundResource(R.drawable.shape_circle_all_gray);
                textView_activityStatus.setTextColor(ContextCompat.getColor(mContext, R.color.blackText2));
                textView_activityStatus.setText("报名已结束");
                break;
        }

        linearLayout_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap, and its choice is read only in onDismiss, so
                // the value getChooseType returns at dismissal decides which app opens. Types 2, 3
                // and 4 map to the three navigation methods; any other value does nothing.
                final ChooseNavigationDialog chooseNavigationDialog = new ChooseNavigationDialog(mContext);
                chooseNavigationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        switch (chooseNavigationDialog.getChooseType()) {
                            case 2:
                                navigationByGaode(item.getLat(), item.getLng(), item.getAddress());
                                break;
                            case 3:
                                navigationByBaidu(item.getLat(), item.getLng(), item.getAddress());
                                break;
                            case 4:
                                navigationByTencent(item.getLat(), item.getLng(), item.getAddress());
                                break;
                        }
                    }
                });
                chooseNavigationDialog.show();
            }
        });
    }

    /**
     * Starts navigation in the app with package com.autonavi.minimap. Latitude and longitude go
     * into the URI as given, without conversion; only the place name passes through Uri.encode, so
     * spaces or '&' in the address cannot split the query. A malformed URI is logged and nothing
     * starts; a missing app gives a toast instead.
     */
    private void navigationByGaode(String lat, String lng, String name) {
        if (AppUtil.isPackageExist(mContext, "com.autonavi.minimap")) {
            Intent intent = null;
            try {
                intent = Intent.parseUri("androidamap://navi?sourceApplication=" + "com.android.lelife" + "&poiname=" + Uri.encode(name) + "&lat=" + lat + "&lon=" + lng + "&dev=0",
                        Intent.URI_INTENT_SCHEME);
                mContext.startActivity(intent);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            AppUtil.showToast(mContext, "您尚未安装高德地图!");
        }
    }

    /**
     * Coordinates are converted with gaoDeToBaidu before use. It is called as (lng, lat), and the
     * result is written after "latlng:" as doubles[1],doubles[0]. Double.valueOf throws for a
     * null or non-numeric string; that is caught and logged like URISyntaxException, and nothing
     * starts.
     */
    private void navigationByBaidu(String lat, String lng, String name) {
        if (AppUtil.isPackageExist(mContext, "com.baidu.BaiduMap")) {
            try {
                double[] doubles = CoodinateCovertor.gaoDeToBaidu(Double.valueOf(lng), Double.valueOf(lat));
                // With URI_INTENT_SCHEME, the "#Intent;...;end" suffix makes parseUri set the
                // bdapp data scheme and the explicit package, so the intent is aimed at that app
                // alone.
                Intent intent = Intent.parseUri("intent://map/direction?destination=latlng:"
                        + doubles[1] + "," + doubles[0] + "|name:" + Uri.encode(name) +        //终点
                        "&mode=driving&src=" + "com.android.lelife" + "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", Intent.URI_INTENT_SCHEME);
                mContext.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            AppUtil.showToast(mContext, "您尚未安装百度地图!");
        }
    }

    /**
     * Follows the same steps as navigationByGaode for package com.tencent.map: the coordinates go
     * into tocoord as "lat,lng" unchanged, the name is URI-encoded, and a parse error is only
     * logged.
     */
    private void navigationByTencent(String lat, String lng, String name) {
        if (AppUtil.isPackageExist(mContext, "com.tencent.map")) {
            try {
                Intent intent = Intent.parseUri("qqmap://map/routeplan?type=drive" +
                                "&to=" + Uri.encode(name) +        //终点
                                "&tocoord=" + lat + "," + lng +        //终点坐标
                                "&policy=1&referer=" + "com.android.lelife",
                        Intent.URI_INTENT_SCHEME);
                mContext.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            AppUtil.showToast(mContext, "您尚未安装腾讯地图!");
        }
    }
}
