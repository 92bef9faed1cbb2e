/*
 * Shows the user's course history with a rounded thumbnail, title, progress percentage, department
 * name and department logo. A tap on a row is sent to a Handler as CourseHistoryActivity.DETAIL
 * with that history entry. The vertical divider is hidden on the last row only.
 */
package com.android.lelife.ui.edu.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.lelife.R;
import com.android.lelife.ui.edu.model.bean.EduCourseHistory;
import com.android.lelife.ui.edu.view.activity.CourseHistoryActivity;
import com.android.lelife.utils.ImageUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

public class EduHistoryAdapter extends BaseQuickAdapter<EduCourseHistory> {

    Handler handler;

    public EduHistoryAdapter(int layResId, Handler handler) {
        super(layResId, null);
        this.handler = handler;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EduCourseHistory course) {
        ImageView imageView_course=(ImageView)helper.getView(R.id.imageView_course);
        TextView textView_courseTitle=(TextView)helper.getView(R.id.textView_courseTitle);
        TextView tvProgress=(TextView)helper.getView(R.id.textView_progress);
        TextView textView_deptName=(TextView)helper.getView(R.id.textView_deptName);
        ImageView imageView_deptLogo=(ImageView)helper.getView(R.id.imageView_deptLogo);
        // The course image is loaded with rounded corners, while the department logo below uses
        // the person loader with the empty-data icon as placeholder.
        ImageUtils.loadImgByPicassoWithCircleCorner(mContext,course.getThumb(),imageView_course);
        textView_courseTitle.setText(course.getTitle());
        // Progress is shown as-is with a percent sign, so 45 is shown as "45%".
        tvProgress.setText(course.getProgress() + "%");
        textView_deptName.setText(course.getDeptName());
        ImageUtils.loadImgByPicassoPerson(mContext,course.getIconUrl(),R.mipmap.view_icon_data_emtry,imageView_deptLogo);
        helper.getView(R.id.linearLayout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message message=new Message();
                message.what=CourseHistoryActivity.DETAIL;
                message.obj=course;
                // dispatchMessage calls the handler directly, so the detail action runs before the
                // click handler returns.
                handler.dispatchMessage(message);
            }
        });
        // Only the last position hides the divider. Example: with 3 entries, position 2 hides it
        // and positions 0 and 1 keep it. Reused rows get the divider set again in the else branch.
        if (helper.getAdapterPosition() == getData().size() - 1) {
            helper.getView(R.id.view_vertical).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.view_vertical).setVisibility(View.VISIBLE);
        }
    }
}
