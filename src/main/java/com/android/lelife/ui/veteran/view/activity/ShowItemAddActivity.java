/*
 * Builds a form for adding or editing a show item from a JSON field template and posts the
 * filled-in form to the server. initView reads the launch extras. A record under "item" with no
 * team id opens edit mode and builds the form from that record's saved JSON. An add launch waits
 * for the user to pick a type from the list that initData loads. Picking a type calls initForm,
 * which replaces templates and gives each field an EditText with a generated id; on submit those
 * ids are used to read the typed text back into templates before they are serialized.
 */
package com.android.lelife.ui.veteran.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.veteran.model.ActivityEnrollModel;
import com.android.lelife.ui.veteran.model.bean.ActivityEnrollRecords;
import com.android.lelife.ui.veteran.model.bean.ActivityTypeBean;
import com.android.lelife.ui.veteran.model.bean.FormTemplate;
import com.android.lelife.utils.IdiUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.ToastUtils;
import com.android.lelife.widget.dialog.ListSelectDialog;
import com.xiaochao.lcrapiddeveloplibrary.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShowItemAddActivity extends BaseActivity {

    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_showType)
    TextView textView_showType;
    @BindView(R.id.textView_submit)
    TextView textView_submit;
    @BindView(R.id.linearLayout_showType)
    LinearLayout linearLayout_showType;
    @BindView(R.id.linearLayout_content)
    LinearLayout linearLayout_content;

    /**
     * Set from the launch extras in initView: an add launch supplies activityId and teamId, while
     * an edit launch supplies only the record, kept in showItem.
     */
    Long activityId;
    Long teamId;
    ActivityEnrollRecords showItem;

    /**
     * Filled by initData. Its order must match the names shown in the type dialog, because the
     * dialog's selected index is used to look up the type here.
     */
    List<ActivityTypeBean> typeBeanList=new ArrayList<>();
    /**
     * Code of the type picked in the dialog. It stays empty in edit mode, where the type row is
     * hidden, and is sent as it is.
     */
    String typeCode="";

    @Override
    public int getContentView() {
        return R.layout.activity_add_showitem;
    }

    /**
     * Current form fields, shared by initForm and the submit handler. Each entry carries the view
     * id of its EditText, so this must be the list initForm last built or findViewById will not
     * find the inputs.
     */
    private List<FormTemplate> templates = new ArrayList<>();

    @Override
    public void initView() {
        textView_title.setText("添加节目");
        findViewById(R.id.relativeLayout_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < templates.size(); i++) {
                    FormTemplate formTemplate= templates.get(i);
                    if (formTemplate != null) {
                        EditText editText = findViewById(formTemplate.getResId());
                        formTemplate.setValue(editText.getText().toString());
                    }
                }
                String jsonData=JSON.toJSONString(templates);
                LogUtils.e("jsonData:"+jsonData);
            }
        });

        Bundle bundle = getIntent().getExtras();
        // getLong returns 0 when the key is missing, so an edit launch, which passes only "item",
        // leaves teamId at 0.
        teamId = bundle.getLong("teamId");
        activityId = bundle.getLong("activityId");
        showItem= (ActivityEnrollRecords) bundle.getSerializable("item");

        if(teamId!=null&&showItem==null){
            textView_title.setText("添加节目");
        }

        // In edit mode the type picker is hidden because the form comes straight from the record's
        // saved JSON, with its stored values pre-filled.
        if((teamId==null||teamId==0L)&&showItem!=null){//修改节目
            textView_title.setText("编辑节目");
            linearLayout_showType.setVisibility(View.GONE);
                initForm(showItem.getItemJson());

        }

    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.linearLayout_showType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Names are copied in typeBeanList order, so index i in the dialog is index i in
                // typeBeanList. If the type list has not loaded, the array is empty.
                String[] items = new String[typeBeanList.size()];
                int i=0;
                for(ActivityTypeBean typeBean:typeBeanList){
                    items[i]=typeBean.getActivityTypeName();
                    i++;
                }
                dialogList(items,textView_showType);
            }
        });

        textView_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgress("正在提交数据,请稍后...");
                // Copies each field's current text into its template by finding the EditText
                // through the id that initForm assigned. This must run before serialization so
                // that itemJson carries the typed values.
                for (int i = 0; i < templates.size(); i++) {
                    FormTemplate formTemplate= templates.get(i);
                    if (formTemplate != null) {
                        EditText editText = findViewById(formTemplate.getResId());
                        formTemplate.setValue(editText.getText().toString());
                    }
                }
              String jsonData=JSON.toJSONString(templates);
                LogUtils.e("jsonData:"+jsonData);

                // recordsId identifies the record when editing. activityId and teamId are added
                // only for a non-zero teamId, which is an add launch. itemJson holds the templates
                // as a JSON string, not as a nested object.
                JSONObject jsonObject=new JSONObject();
                if(showItem!=null){
                    jsonObject.put("recordsId",showItem.getRecordsId());
                }
                if(teamId!=null&&teamId!=0L){
                    jsonObject.put("activityId",activityId);
                    jsonObject.put("teamId",teamId);
                }
                jsonObject.put("itemJson",jsonData);
                jsonObject.put("typeCode",typeCode);
                // Subscription starts on a new thread, and the last observeOn delivers every
                // callback on the main thread, so the toasts, finish and progress calls run on the
                // UI thread. Progress is dismissed in either onCompleted or onError.
                ActivityEnrollModel.getInstance().addShowItem(ApiUtils.getAuthorization(),ApiUtils.getRequestBody(jsonObject)).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {
                        cancelProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        cancelProgress();
                        ToastUtils.showShort("提交失败,请稍后重试");
                    }

                    @Override
                    public void onNext(JSONObject jsonObject) {
                        try {
                            // Code 0 shows the server's "data" text and then closes with
                            // RESULT_OK. The caller reloads its list when this screen returns.
                            // Any other code shows that text too and keeps the form open.
                            int code=jsonObject.getInteger("code");
                            if(code!=0){
                                ToastUtils.showShort(jsonObject.getString("data"));
                                return;
                            }
                            ToastUtils.showShort(jsonObject.getString("data"));
                            Intent intent=new Intent();
                            setResult(RESULT_OK,intent);
                            finish();
                        }catch (Exception e){
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        showProgress("正在加载类别数据,请稍后...");
        // Fetches the selectable types for activityId. In edit mode activityId reads 0 because no
        // such extra is passed, and the picker that uses this list is hidden there.
        ActivityEnrollModel.getInstance().getTypeList(activityId).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {
                cancelProgress();
            }

            @Override
            public void onError(Throwable e) {
                cancelProgress();
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                try {
                    int code=jsonObject.getInteger("code");
                    String data=jsonObject.getString("data");
                    // Only code 0 replaces the type list. Any other code leaves the previous list
                    // and shows the server's "data" text.
                    if(code==0){
                        typeBeanList=JSONObject.parseArray(data,ActivityTypeBean.class);
                    }else {
                        ToastUtils.showShort(data);
                    }
                }catch (Exception e){
                    LogUtils.e(e.getMessage());
                }
            }
        });

    }
    /**
     * Shows the type list. On dismiss it applies the chosen type: the label, a form rebuilt from
     * that type's template, and the type's code. Cancelling leaves the form as it was.
     */
    private void dialogList(String[] items, TextView targetEt){
        final ListSelectDialog typeDialog = new ListSelectDialog(this,items);
        typeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(typeDialog.getIsCancel()){
                    return;
                }
                targetEt.setText(typeDialog.getSelectedItem());
                int currentSelect=typeDialog.getCurrentSelected();
                // currentSelect indexes typeBeanList directly, which relies on the dialog items
                // having been built in the same order.
                String formData= typeBeanList.get(currentSelect).getFormTemplate();
                initForm(formData);
                typeCode= typeBeanList.get(currentSelect).getActivityTypeCode();
            }
        });
        typeDialog.show();
    }

    /**
     * Parses data into templates and rebuilds linearLayout_content with one 50dp row per field: a
     * red asterisk, the field label and an EditText. A null parse result becomes an empty list so
     * that the submit loop still runs.
     */
    private void initForm(String data) {
        templates=JSONObject.parseArray(data,FormTemplate.class);
        // Old rows are always cleared, so an empty template leaves no rows on screen.
        linearLayout_content.removeAllViews();
        if(templates==null){
            templates=new ArrayList<>();
        }

        for(int i = 0; i<templates.size(); i++){
            FormTemplate formTemplate= templates.get(i);
            String field=formTemplate.getField();
            String value=formTemplate.getValue();
            String inputType=formTemplate.getInputType();
            int isNeed=formTemplate.getIsNeed();
            String hint=formTemplate.getHint();
            int maxLength=formTemplate.getMaxLength();
            LinearLayout linearLayout_item=new LinearLayout(ShowItemAddActivity.this);
            linearLayout_item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.getDpValue(ShowItemAddActivity.this, 50)));
            linearLayout_item.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout_item.setBackgroundColor(ContextCompat.getColor(ShowItemAddActivity.this,R.color.colorWhite));
            TextView textView1=new TextView(ShowItemAddActivity.this);
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView1.setLayoutParams(param);
            textView1.setText("*");
            textView1.setTextSize(18);
            textView1.setPadding(10,0,10,0);
            textView1.setGravity(Gravity.CENTER);
            textView1.setTextColor(ContextCompat.getColor(ShowItemAddActivity.this,R.color.colorRedFont));
            // Only isNeed 1 shows the asterisk. Any other value hides it with INVISIBLE rather
            // than GONE, so it keeps its width and the labels of required and optional rows start
            // at the same position.
            switch (isNeed){
                case 0:
                    textView1.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    textView1.setVisibility(View.VISIBLE);
                    break;
                default:
                    textView1.setVisibility(View.INVISIBLE);
                    break;
            }

            TextView textView_field=new TextView(ShowItemAddActivity.this);
            textView_field.setLayoutParams(param);
            textView_field.setText(field+"：");
            textView_field.setTextSize(18);
            textView_field.setGravity(Gravity.CENTER);
            textView_field.setPadding(10,0,10,0);
            textView_field.setTextColor(ContextCompat.getColor(ShowItemAddActivity.this,R.color.blackText1));

            LinearLayout.LayoutParams param2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            EditText editText=new EditText(ShowItemAddActivity.this);
            // The generated id is stored on the template as well as on the view, and the submit
            // handler reads it back to find this EditText.
            int resId=IdiUtils.generateViewId();
            formTemplate.setResId(resId);
            editText.setId(resId);
            editText.setLayoutParams(param2);
            editText.setBackground(null);
            editText.setPadding(10,0,10,0);
            editText.setHint(hint);
            // The length filter also applies to setText below, so a stored value longer than
            // maxLength, for example 12 characters with maxLength 10, shows only its first 10.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            editText.setText(value);
            // Only the exact string "number" gives a numeric keyboard, and the signed flag allows
            // a leading minus. Every other type falls back to plain text.
            if(inputType.equals("number")){
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
            }else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            linearLayout_item.addView(textView1);
            linearLayout_item.addView(textView_field);
            linearLayout_item.addView(editText);
            linearLayout_content.addView(linearLayout_item);

            // Dividers go only between rows, so 3 fields give 2 divider lines and there is none
            // after the last row.
            if(i< templates.size()-1){
                LinearLayout lineParent=new LinearLayout(ShowItemAddActivity.this);
                lineParent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lineParent.setOrientation(LinearLayout.HORIZONTAL);
                // A 20px white stub placed before the weighted line indents the divider from the
                // left edge, and the line takes the remaining width.
                View view=new View(ShowItemAddActivity.this);
                LinearLayout.LayoutParams paramx=new LinearLayout.LayoutParams(20,1);
                view.setBackgroundColor(ContextCompat.getColor(ShowItemAddActivity.this,R.color.colorWhite));
                view.setLayoutParams(paramx);

                View line=new View(ShowItemAddActivity.this);
                //线条的的布局参数设置和线条颜色
                //width:0 表示让layoutWeight起作用; height:2 表示线条粗细
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0,2);
                linearParams.weight = 1;
                line.setBackgroundColor(ContextCompat.getColor(ShowItemAddActivity.this,R.color.colorLightGray));
                line.setLayoutParams(linearParams);

                lineParent.addView(view);
                lineParent.addView(line);
                linearLayout_content.addView(lineParent);
            }
        }
    }
}
