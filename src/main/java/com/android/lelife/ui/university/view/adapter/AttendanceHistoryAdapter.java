/*
 * Fills each row of the attendance history from an AttendanceBean. It shows the class name, an
 * hour:minute time range and the class date as yyyy-MM-dd. It also sets a status label, a text
 * colour and a status icon chosen from the bean's status code, 0 to 4. Colours and icons are read
 * through the mContext of the base adapter.
 */
package com.android.lelife.ui.university.view.adapter;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.university.model.bean.AttendanceBean;
import com.android.lelife.utils.DateUtil;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.StringUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

public class AttendanceHistoryAdapter extends BaseQuickAdapter<AttendanceBean>
{
    Handler handler;

    public AttendanceHistoryAdapter(int layoutResId, List<AttendanceBean> data, Handler handler)
    {
        super(layoutResId, data);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttendanceBean item)
    {
        ImageView imageView_status = (ImageView) helper.getView(R.id.imageView_status); // 状态
        TextView textView_className = (TextView) helper.getView(R.id.textView_className); // 课程名称
        TextView textView_classTime = (TextView) helper.getView(R.id.textView_classTime); // 上课时间
        TextView textView_checkinResult = (TextView) helper.getView(R.id.textView_checkinResult); // 签到结果
        TextView textView_createTime = (TextView) helper.getView(R.id.textView_createTime); // 上课日期

        // 上课时间
        String startTime = "";
        if (!StringUtils.isEmpty(item.getStartTime()))
        {
            // Keeps only the hour and minute, so "14:00:00" becomes "14:00"; the value must
            // contain at least one colon or split[1] is out of range.
            String[] split = item.getStartTime().split(":");
            startTime = split[0] + ":" + split[1];
        }
        String endTime = "";
        if (!StringUtils.isEmpty(item.getEndTime()))
        {
            String[] split = item.getEndTime().split(":");
            endTime = split[0] + ":" + split[1];
        }
        String createTime = "";
        // A null class date leaves the date text empty instead of failing; otherwise the Date's
        // milliseconds are formatted as, for example, "2024-03-05".
        if (item.getClassDate() != null)
        {
            createTime = DateUtil.date2String(item.getClassDate().getTime(), "yyyy-MM-dd");
        }
        // With start "14:00:00" and end "15:30:00" this yields "14:00-15:30"; empty inputs reduce
        // it to "-".
        String time = startTime + "-" + endTime;
        textView_className.setText(item.getClassName());
        textView_classTime.setText(time);
        textView_createTime.setText(createTime);

        // Each case sets the text, the colour, the visibility and the icon together, so a recycled
        // row fully takes on its new item's status; any other status code leaves the previous
        // item's label and icon in place.
        switch (item.getStatus())
        {
            case 0: // 未签到
                textView_checkinResult.setText("未签到");
                textView_checkinResult.setVisibility(View.VISIBLE);
                textView_checkinResult.setTextColor(ContextCompat.getColor(mContext, R.color.colorAttendanceGray));
                // The icon comes from a local mipmap resource id, loaded through the project's
                // Picasso helper instead of being set directly on the ImageView.
                ImageUtils.loadImgByPicasso(mContext, R.mipmap.status_unsign, imageView_status);
                break;

            case 1: // 正常
                textView_checkinResult.setText("正常");
                textView_checkinResult.setTextColor(ContextCompat.getColor(mContext, R.color.colorAttendanceBlue));
                textView_checkinResult.setVisibility(View.VISIBLE);
                ImageUtils.loadImgByPicasso(mContext, R.mipmap.lefttop_blue, imageView_status);
                break;

            case 2: // 迟到
                textView_checkinResult.setText("迟到");
                textView_checkinResult.setVisibility(View.VISIBLE);
                textView_checkinResult.setTextColor(ContextCompat.getColor(mContext, R.color.colorAttendanceOrange));
                ImageUtils.loadImgByPicasso(mContext, R.mipmap.status_late, imageView_status);
                break;

            case 3: // 早退
                textView_checkinResult.setVisibility(View.VISIBLE);
                textView_checkinResult.setText("早退");
                textView_checkinResult.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainTitleRed));
                ImageUtils.loadImgByPicasso(mContext, R.mipmap.status_quit, imageView_status);
                break;

            case 4: // 请假
                textView_checkinResult.setVisibility(View.VISIBLE);
                textView_checkinResult.setText("请假");
                textView_checkinResult.setTextColor(ContextCompat.getColor(mContext, R.color.colorMainTitleGreen));
                ImageUtils.loadImgByPicasso(mContext, R.mipmap.status_leave, imageView_status);
                break;
        }
    }
}
