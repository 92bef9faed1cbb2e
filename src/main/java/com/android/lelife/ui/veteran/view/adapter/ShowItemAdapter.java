/*
 * Binds each enrollment record to a card that shows its review status, a rejection reason when
 * there is one, and a read-only-looking form rebuilt from the record's JSON. Delete and edit taps
 * do not act here: they send a Message to the Handler given at construction, with what 1 for
 * delete or 2 for edit and the record as obj. The owner decides what those mean. The isLeader
 * flag, set through setIsLeader, is read during each bind. It therefore takes effect only on rows
 * bound after the change, where it shows or hides the message-handler row.
 */
package com.android.lelife.ui.veteran.view.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollRecords;
import com.android.lelife.ui.veteran.model.bean.FormTemplate;
import com.android.lelife.utils.IdiUtils;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.utils.DensityUtil;

import java.util.List;

public class ShowItemAdapter extends BaseQuickAdapter<ActivityEnrollRecords> {

    /**
     * Receives every row action; the click listeners send to it directly, so it has to be set
     * before any delete or edit tap.
     */
    private Handler handler;
    /**
     * convert acts only on the values 1 (show the message-handler row) and 0 (hide it); the
     * default of 0 starts with the row hidden.
     */
    private Integer isLeader=0;

    public ShowItemAdapter(int layoutResId, List<ActivityEnrollRecords> data,Handler handler) {
        super(layoutResId, data);
        this.handler = handler;
    }

    public Integer getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(Integer isLeader) {
        this.isLeader = isLeader;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityEnrollRecords item) {
         LinearLayout linearLayout_content=(LinearLayout)helper.getView(R.id.linearLayout_content);
         TextView textView_remark=(TextView)helper.getView(R.id.textView_remark);
        TextView textView_del=(TextView)helper.getView(R.id.textView_del);
        TextView textView_edit=(TextView)helper.getView(R.id.textView_edit);
        TextView textView_approveContent=(TextView)helper.getView(R.id.textView_approveContent);
        // Listeners are replaced on every bind, so a recycled row always reports the record it
        // currently shows rather than the one it showed before.
        textView_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message=new Message();
                message.what=1;
                message.obj=item;
                handler.sendMessage(message);
            }
        });
        textView_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message=new Message();
                message.what=2;
                message.obj=item;
                handler.sendMessage(message);
            }
        });
            // The form is rebuilt from the JSON on every bind; initForm decides whether the views
            // left from the previous record are cleared first.
            initForm(linearLayout_content,item.getItemJson());
        LinearLayout linearlayout_msgHandler=(LinearLayout)helper.getView(R.id.linearlayout_msgHandler);

        // Each status sets the visibility of the remark, delete, edit and reason views. Pending
        // (0) and rejected (2) keep delete and edit, while approved (1) hides both, so an approved
        // record cannot be changed from this row.
        int enrollStstus=item.getEnrollStatus();
        switch (enrollStstus){
            //待审核
            case 0:
                textView_remark.setVisibility(View.VISIBLE);
                textView_del.setVisibility(View.VISIBLE);
                textView_edit.setVisibility(View.VISIBLE);
                textView_remark.setText("等待审核");
                textView_approveContent.setVisibility(View.GONE);
                textView_remark.setTextColor(ContextCompat.getColor(mContext,R.color.colorDeDaoYellow));
                break;
            //审核通过
            case 1:
                textView_remark.setVisibility(View.VISIBLE);
                textView_del.setVisibility(View.GONE);
                textView_edit.setVisibility(View.GONE);
                textView_remark.setText("审核通过");
                textView_approveContent.setVisibility(View.GONE);
                textView_remark.setTextColor(ContextCompat.getColor(mContext,R.color.colorGaoDeBlue));
                break;
            //拒绝
            case 2:
                textView_remark.setVisibility(View.VISIBLE);
                textView_remark.setText("拒绝");
                textView_del.setVisibility(View.VISIBLE);
                textView_edit.setVisibility(View.VISIBLE);
                textView_remark.setTextColor(ContextCompat.getColor(mContext,R.color.colorRedFont));
                textView_approveContent.setVisibility(View.VISIBLE);
                // The server's rejection text is shown behind a fixed prefix; only status 2 makes
                // this view visible.
                textView_approveContent.setText("拒绝原由:"+item.getApproveContent());
                break;

        }
        // The two checks compare the boxed flag against the literals, so it is unboxed; a value
        // other than 0 or 1 leaves the row's visibility as it was.
        if(isLeader==1){
            linearlayout_msgHandler.setVisibility(View.VISIBLE);
        }
        if(isLeader==0){
            linearlayout_msgHandler.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化表单列表
     * @param linearLayout
     * @param itemJson
     */
    private void initForm(LinearLayout linearLayout, String itemJson) {
        // Parses the JSON array into one FormTemplate per form line, in array order, which becomes
        // the on-screen order.
        List<FormTemplate> formTemplateList = JSONObject.parseArray(itemJson, FormTemplate.class);
        // Old rows are cleared only when the new list has entries. A null result returns right
        // after, and an empty list runs no loop iterations, so in both cases the container keeps
        // whatever it held.
        if(formTemplateList!=null&&formTemplateList.size()>0){
            //先把之前的清空
            linearLayout.removeAllViews();
        }
        if(formTemplateList==null){
            return;
        }
        for(int i=0;i<formTemplateList.size();i++){
            FormTemplate formTemplate=formTemplateList.get(i);
            String field=formTemplate.getField();
            String value=formTemplate.getValue();
            String inputType=formTemplate.getInputType();
            int isNeed=formTemplate.getIsNeed();
            String hint=formTemplate.getHint();
            int  maxLength=formTemplate.getMaxLength();
            //每一行内部的线性布局,加前置 *
            LinearLayout linearLayout_line=new LinearLayout(mContext);
            // Every line gets the same fixed height, taken from DensityUtil.getDpValue for 50, and
            // spans the full width.
            ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DensityUtil.getDpValue(mContext,50));
            linearLayout_line.setLayoutParams(layoutParams);
            linearLayout_line.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            TextView textView_star=new TextView(mContext);
            // This one params object is also given to the label below, so the star and the label
            // both wrap their width and fill the line's height.
            LinearLayout.LayoutParams layoutParamsStar=
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
            textView_star.setLayoutParams(layoutParamsStar);
            textView_star.setText("*");

            textView_star.setTextSize(18);
            textView_star.setPadding(10,0,10,0);
            textView_star.setGravity(Gravity.CENTER);
            textView_star.setTextColor(ContextCompat.getColor(mContext,R.color.colorRedFont));
            // Only isNeed 1 shows the red star. 0 and any other value use INVISIBLE rather than
            // GONE, so the star keeps its width and labels line up whether a field is required or
            // not.
            switch (isNeed){
                case 0:
                     textView_star.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    textView_star.setVisibility(View.VISIBLE);
                    break;
                default:
                    textView_star.setVisibility(View.INVISIBLE);
                    break;
            }
            //创建textView
            TextView textView=new TextView(mContext);
            textView.setLayoutParams(layoutParamsStar);
            textView.setText(field+"：");
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(10,0,10,0);
            textView.setTextColor(ContextCompat.getColor(mContext, R.color.blackText1));
            //创建EditText
            LinearLayout.LayoutParams editParams=
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            EditText editText=new EditText(mContext);
            // A fresh id is generated on every bind and written both to the EditText and back onto
            // the template object.
            int editId= IdiUtils.generateViewId();
            formTemplate.setResId(editId);
            editText.setId(editId);
            editText.setLayoutParams(editParams);
            editText.setBackground(null);
            editText.setPadding(10,0,10,0);
            editText.setHint(hint);
            // TextView filters also apply to setText, so a stored value longer than maxLength is
            // cut: with maxLength 11 and a 13-character value, only the first 11 characters
            // appear.
            InputFilter[] inputFilters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(inputFilters);
            editText.setText(value);
            // Only the exact string "number" selects a signed numeric keyboard; every other value
            // gets plain text input.
            if(inputType.equals("number")){
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }else{
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The order of the children sets the layout: star, then label, then the EditText,
            // whose MATCH_PARENT width takes the space the two wrapped views leave.
            linearLayout_line.addView(textView_star);
            linearLayout_line.addView(textView);
            linearLayout_line.addView(editText);
            linearLayout.addView(linearLayout_line);
            //分割线
            if(i<formTemplateList.size()-1){
                LinearLayout linearLayout_divider=new LinearLayout(mContext);
                ViewGroup.LayoutParams layoutParamsDivider=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout_divider.setLayoutParams(layoutParamsDivider);
                linearLayout_divider.setOrientation(LinearLayout.HORIZONTAL);
                View line1=new View(mContext);
                // A 20-pixel white spacer comes first, then a 2-pixel gray line with weight 1 that
                // fills the rest of the width, so the divider looks indented from the left edge.
                LinearLayout.LayoutParams layoutParamsl=new LinearLayout.LayoutParams(20,1);
                line1.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorWhite));
                line1.setLayoutParams(layoutParamsl);
                View line2=new View(mContext);
                LinearLayout.LayoutParams layoutParamsr=new LinearLayout.LayoutParams(0, 2);
                layoutParamsr.weight=1;
                line2.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorLightGray));
                line2.setLayoutParams(layoutParamsr);
                linearLayout_divider.addView(line1);
                linearLayout_divider.addView(line2);
                linearLayout.addView(linearLayout_divider);

            }

        }
    }
}
