/*
 * Confirms an order for one course: it reads the course id from the launching intent, asks
 * EduHomeModel for confirmation data and fills the course, price, gift and receiver views from the
 * reply. The user can change the receiver by picking from AddressListActivity, whose result comes
 * back in onActivityResult under request code 10087. mCourse and mAddressId are written by the
 * confirm reply and by the picker, and read by submitData. submitData posts the order and, once
 * the success dialog is dismissed, opens EduOrderDetailActivity. initData's reply uses the adapter
 * built in initView, so initView must have run before that reply is handled.
 */
package com.android.lelife.ui.edu.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.ui.edu.model.EduHomeModel;
import com.android.lelife.ui.edu.model.bean.EduCourse;
import com.android.lelife.ui.edu.model.bean.EduGift;
import com.android.lelife.ui.edu.view.adapter.EduGiftAdapter;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.mine.view.activity.AddressListActivity;
import com.android.lelife.utils.ImageUtils;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.utils.NumberUtil;
import com.android.lelife.utils.StringUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EduOrderConfirmActivity extends BaseActivity {
    @BindView(R.id.imageView_back)
    ImageView imageView_back;
    @BindView(R.id.textView_title)
    TextView textView_title;
    @BindView(R.id.textView_submit)
    TextView textView_submit;//订单提交
    @BindView(R.id.imageView_course)
    ImageView imageView_course;
    @BindView(R.id.textView_courseTitle)
    TextView textView_courseTitle;
    @BindView(R.id.imageView_deptLogo)
    ImageView imageView_deptLogo;
    @BindView(R.id.textView_deptName)
    TextView textView_deptName;
    @BindView(R.id.linearLayout_gifts)
    LinearLayout linearLayout_gifts;//礼品
    @BindView(R.id.linearLayout_reciver)
    LinearLayout linearLayout_reciver;
    @BindView(R.id.recyclerView_gifts)
    RecyclerView recyclerView_gifts;
    /**
     * Gift list adapter, built in initView with the activity's handler and filled by initData's
     * reply through setNewData.
     */
    EduGiftAdapter adapter;

    @BindView(R.id.order_reciver)
    TextView order_reciver;//收货人
    @BindView(R.id.order_contact)
    TextView order_contact;//收货人联系方式
    @BindView(R.id.textView_address)
    TextView textView_address;//收货地址

    @BindView(R.id.textView_discount)
    TextView textView_discount;
    @BindView(R.id.textView_totalPrice)
    TextView textView_totalPrice;
    @BindView(R.id.textView_discountPrice)
    TextView textView_discountPrice;
    @BindView(R.id.textView_payPrice)
    TextView textView_payPrice;

    /**
     * Read from the intent extras in initView and stays null when no extras were passed; it is
     * then sent as it is in both the confirm and the submit request.
     */
    private Long courseId;//课程id
    /**
     * Set from the confirm reply's address or from the address picker, and set to 0 when the
     * picker returns no address; submitData sends whatever it holds, including null if neither
     * source supplied one.
     */
    private Long mAddressId;//地址id
    /**
     * Filled by initData's reply; submitData copies its icon URL and department name into the
     * order only when it is non-null.
     */
    private EduCourse mCourse;//课程
    List<EduGift> mEduGifts;

    @Override
    public void initView() {
        setStatusBar(R.color.colorMainTitleBlue);
        textView_title.setText("订单确认");

        Bundle b = getIntent().getExtras();
        if (b != null) {
            // getLong yields 0 when the bundle exists but has no courseId key, so the id is then 0
            // rather than null.
            courseId = b.getLong("courseId");
        }

        recyclerView_gifts.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EduGiftAdapter(handler);
        recyclerView_gifts.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Opens the address list in choosing mode under request code 10087; the chosen address is
        // applied in onActivityResult.
        linearLayout_reciver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("chooseAble", true);
                startActivityForResult(AddressListActivity.class, bundle, 10087);
            }
        });
        textView_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });
    }

    /**
     * Requests the confirmation data for courseId and fills the screen from it, and runs again
     * when the order detail screen returns RESULT_OK. The request runs on a new thread and results
     * are delivered on the main thread, where all the view updates below happen.
     */
    @Override
    public void initData() {
        //确认订单
        EduHomeModel.getInstance().confirmOrder(ApiUtils.getAuthorization(), courseId).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Request failures are only logged, so the screen keeps whatever it showed before.
                LogUtils.e(e.getMessage());
            }

            @Override
            public void onNext(JSONObject data) {
                try {
                    // A reply without code makes this unboxing throw; the catch at the end only
                    // logs it and leaves the views unchanged.
                    int code = data.getInteger("code");
                    String msg = data.getString("msg");
                    // 0 means success, 401 sends the user to log in, and any other code shows the
                    // server's msg text.
                    if (code == 0) {
                        // address and course come as JSON strings inside data and are parsed into
                        // beans; a reply without a data object throws here and lands in the catch.
                        String address = data.getJSONObject("data").getString("address");
                        String course = data.getJSONObject("data").getString("course");
                        Boolean needAddress = data.getJSONObject("data").getBoolean("needAddr");
                        mCourse = JSONObject.parseObject(course, EduCourse.class);
                        AddressBean addressBean = JSONObject.parseObject(address, AddressBean.class);

                        // The receiver block is shown only when needAddr is exactly true; a
                        // missing or false value hides it.
                        if (needAddress != null && needAddress == true) {
                            linearLayout_reciver.setVisibility(View.VISIBLE);
                        } else {
                            linearLayout_reciver.setVisibility(View.GONE);
                        }
                        //地址
                        if (addressBean != null) {
                            // The default address fills the receiver fields and its id becomes the
                            // one submitData will send unless the user picks another.
                            mAddressId = addressBean.getId();
                            order_reciver.setText(addressBean.getName());
                            order_contact.setText(addressBean.getPhoneNumber());
                            textView_address.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getRegion() + addressBean.getDetailAddress());
                        }

                        mEduGifts = JSONObject.parseArray(data.getJSONObject("data").getString("gifts"), EduGift.class);
                        // With at least one gift the gift block is shown and the adapter
                        // refreshed; with a null or empty list both the gift block and the
                        // receiver block are hidden, which overrides the needAddr choice made
                        // above.
                        if (mEduGifts != null && mEduGifts.size() > 0) {
                            linearLayout_gifts.setVisibility(View.VISIBLE);
                            adapter.setNewData(mEduGifts);
                            adapter.notifyDataSetChanged();
                        } else {
                            linearLayout_reciver.setVisibility(View.GONE);
                            linearLayout_gifts.setVisibility(View.GONE);
                        }

                        if (mCourse != null) {
                            // Course views are filled last, so an exception here leaves the
                            // address and gift views already updated.
                            ImageUtils.loadImgByPicasso(EduOrderConfirmActivity.this, mCourse.getThumb(), imageView_course);
                            textView_courseTitle.setText(mCourse.getTitle());
                            ImageUtils.loadImgByPicasso(EduOrderConfirmActivity.this, mCourse.getIconUrl(), imageView_deptLogo);
                            textView_deptName.setText(mCourse.getDeptName());
                            textView_totalPrice.setText("¥" + NumberUtil.getPrice(mCourse.getPrice()));
                            // The discounted price is converted to a long before formatting; it
                            // appears with a ¥ prefix here and without one in the pay field below.
                            textView_discountPrice.setText("¥" + NumberUtil.getPrice(Long.valueOf(mCourse.getDiscountPrice().longValue())));
                            textView_payPrice.setText(String.valueOf(NumberUtil.getPrice(Long.valueOf(mCourse.getDiscountPrice().longValue()))));
                            textView_discount.setText(StringUtils.formatDiscount(mCourse.getDiscount()));
                        }
                    } else if (code == 401) {
                        toLogin();
                    } else {
                        showAlert(msg);
                    }

                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }

            }
        });
    }

    /**
     * Builds the order body from courseId, the course's icon URL and department name when mCourse
     * is loaded, and mAddressId, then posts it. Submitting before the confirm reply arrives leaves
     * out both course fields.
     */
    private void submitData() {//提交订单
        JSONObject obj = new JSONObject();
        obj.put("courseId", courseId);
        if (mCourse != null) {
            obj.put("iconUrl", mCourse.getIconUrl());
            obj.put("deptName", mCourse.getDeptName());
        }

        obj.put("addressId", mAddressId);
        EduHomeModel.getInstance().addOrder(ApiUtils.getAuthorization(), ApiUtils.getRequestBody(obj)).subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike initData, a failed request here also tells the user to retry later.
                LogUtils.e(e.getMessage());
                showAlert("订单提交失败，请稍后重试");
            }

            @Override
            public void onNext(JSONObject data) {
                try {
                    int code = data.getInteger("code");
                    String msg = data.getString("msg");
                    if (code == 0) {
                        // orderId is captured by the dismiss listener below, so the detail screen
                        // opens only after the user closes the success dialog.
                        Long orderId = data.getJSONObject("data").getLong("orderId");
                        showAlert(msg, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                Bundle bundle = new Bundle();
                                bundle.putLong("orderId", orderId);
                                // Opens the order detail under request code 10086 and then
                                // finishes this screen.
                                startActivityForResult(EduOrderDetailActivity.class, bundle, 10086);
                                finish();
                            }
                        });
                    } else if (code == 401) {
                        toLogin();
                    } else {
                        showAlert(msg);
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Created during construction, so it already exists when initView hands it to the adapter;
     * handleMessage adds nothing to the base behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10086 reloads the confirmation data when the detail screen reports RESULT_OK.
        if (requestCode == 10086 && resultCode == RESULT_OK) {
            initData();
        }
        // Request 10087 is the address picker; the chosen address arrives as a Serializable under
        // the key address.
        if (requestCode == 10087 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            AddressBean addressBean = null;
            if (bundle != null) {
                addressBean = (AddressBean) bundle.getSerializable("address");
            }
            if (addressBean != null) {
                // mAddressId takes the returned id even when it is 0, but the receiver fields are
                // rewritten only for a non-zero id.
                mAddressId = addressBean.getId();
                if (mAddressId != 0) {
                    order_reciver.setText(addressBean.getName());
                    order_contact.setText(addressBean.getPhoneNumber());
                    textView_address.setText(addressBean.getProvince() + addressBean.getCity() + addressBean.getRegion() + addressBean.getDetailAddress());
                }
            } else {
                // No address in the result clears all three receiver fields and sets the id to 0,
                // which submitData then sends.
                mAddressId = 0L;
                order_reciver.setText("");
                order_contact.setText("");
                textView_address.setText("");
            }
        }
    }

    @Override
    public int getContentView() {
        // Supplies the layout resource for this screen.
        return R.layout.activity_edu_order_confirm;
    }
}
