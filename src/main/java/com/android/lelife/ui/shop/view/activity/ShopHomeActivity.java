/*
 * Runs a shop screen with four bottom tabs and a floating menu button. initView creates four
 * fragments and puts the home one in the content container. The radio group then moves between
 * them through switchFragment, which hides currentFragment and adds or shows the next one, and
 * recolors four icons and four labels so the chosen tab is red and the rest gray. The button
 * rotates, opens a menu dialog and, when the dialog is dismissed, fetches user info to either
 * prompt for login on code 401 or open the screen picked in the dialog. The cart badge is set from
 * a server count in initData, or directly by callers through the int overload.
 */
package com.android.lelife.ui.shop.view.activity;

import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.R;
import com.android.lelife.api.ApiUtils;
import com.android.lelife.base.BaseActivity;
import com.android.lelife.base.BaseFragment;
import com.android.lelife.ui.circle.view.activity.CirCleEssayAddActivity;
import com.android.lelife.ui.circle.view.activity.CircleArticleAddActivity;
import com.android.lelife.ui.circle.view.activity.VideoShootActivity;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.shop.model.ShopCartModel;
import com.android.lelife.ui.shop.view.fragment.CategoryFragment;
import com.android.lelife.ui.shop.view.fragment.ShopCartFragment;
import com.android.lelife.ui.shop.view.fragment.ShopHomeFragment;
import com.android.lelife.ui.shop.view.fragment.ShopOrderFragment;
import com.android.lelife.utils.LogUtils;
import com.android.lelife.widget.FontIconView;
import com.android.lelife.widget.dialog.MallMenuDialog;

import butterknife.BindView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShopHomeActivity extends BaseActivity {

    @BindView(R.id.textView_home)
    TextView textView_home;
    @BindView(R.id.textView_news)
    TextView textView_news;
    @BindView(R.id.textView_purchased)
    TextView textView_purchased;
    @BindView(R.id.textView_mine)
    TextView textView_mine;

    @BindView(R.id.fontIconView_home)
    FontIconView fontIconView_home;
    @BindView(R.id.fontIconView_category)
    FontIconView fontIconView_category;
    @BindView(R.id.fontIconView_cat)
    FontIconView fontIconView_cat;
    @BindView(R.id.fontIconView_orders)
    FontIconView fontIconView_orders;

    @BindView(R.id.textView_cartCount)
    TextView textView_cartCount;

    @BindView(R.id.radioGroup_guide)
    RadioGroup radioGroup_guide;

    @BindView(R.id.btn_menu)
    FloatingActionButton btn_menu;

    /**
     * Created once in initView and reused on every button press; its content type is read and then
     * reset to -1 after each dismissal.
     */
    private MallMenuDialog menuDialog;

    private FragmentManager fragmentManager;
    /**
     * Fragment now shown in the content container; switchFragment hides it before showing another
     * and compares against it to skip switching to itself.
     */
    private Fragment currentFragment;

    /**
     * The four tab fragments are kept as fields, so returning to a tab shows the same instance
     * instead of building a new one.
     */
    private ShopHomeFragment shopHomeFragment;
    private CategoryFragment categoryFragment;
    private ShopCartFragment shopCartFragment;
    private ShopOrderFragment shopOrderFragment;

    /**
     * True while the menu button is in its turned, open state; each showOrHiddenMenu call flips
     * it, and the click handler reads it after the flip.
     */
    private boolean reverse = false;


    @Override
    public int getContentView() {
        return R.layout.activity_mall_main;
    }

    @Override
    public void initView() {
        initState();

        fragmentManager = getSupportFragmentManager();

        shopHomeFragment = new ShopHomeFragment();
        categoryFragment = new CategoryFragment();
        shopCartFragment = new ShopCartFragment();
        shopOrderFragment= new ShopOrderFragment();
        // Must be the same fragment the replace below installs, or the first switchFragment would
        // hide a fragment that is not on screen.
        currentFragment = shopHomeFragment;

        menuDialog = new MallMenuDialog(ShopHomeActivity.this);

        // replace installs home as the only fragment; later tabs are added beside it and toggled
        // with hide and show, never replaced.
        fragmentManager.beginTransaction().replace(R.id.linearLayout_content, shopHomeFragment).commit();

    }

    @Override
    public void initListener() {

        // checkedId is the checked button's id, and an id outside the four cases does nothing.
        // Each case recreates its fragment if null, switches to it, then paints its own icon and
        // label colorShopRed and the other three gray.
        radioGroup_guide.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton_home:
                        if (shopHomeFragment == null) {
                            shopHomeFragment = new ShopHomeFragment();
                        }
                        switchFragment(shopHomeFragment);

                        fontIconView_home.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorShopRed));
                        fontIconView_category.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
                        fontIconView_cat.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
                        fontIconView_orders.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));

                        textView_home.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorShopRed));
                        textView_news.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_purchased.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_mine.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        break;
                    case R.id.radioButton_news:
                        if (categoryFragment == null) {
                            categoryFragment = new CategoryFragment();
                        }
                        switchFragment(categoryFragment);

                        fontIconView_home.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
                        fontIconView_category.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorShopRed));
                        fontIconView_cat.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
                        fontIconView_orders.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));

                        textView_home.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_news.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorShopRed));
                        textView_purchased.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_mine.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        break;
                    case R.id.radioButton_purchased:
                        if (shopCartFragment == null) {
                            shopCartFragment = new ShopCartFragment();
                        }
                        switchFragment(shopCartFragment);

                        // initData is called on every selection of this tab, not only when the
                        // fragment is first added.
                        shopCartFragment.initData();
                        fontIconView_home.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
                        fontIconView_category.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
                        fontIconView_cat.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorShopRed));
                        fontIconView_orders.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));

                        textView_home.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_news.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_purchased.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorShopRed));
                        textView_mine.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        break;
                    case R.id.radioButton_mine:
                        if (shopOrderFragment == null) {
                            shopOrderFragment = new ShopOrderFragment();
                        }
                        switchFragment(shopOrderFragment);

                        fontIconView_home.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
                        fontIconView_category.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
                        fontIconView_cat.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
                        fontIconView_orders.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorShopRed));

                        textView_home.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_news.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_purchased.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
                        textView_mine.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorShopRed));
                        break;
                }
            }
        });

        // Starting closed, a press flips reverse to true and opens the dialog; the dismiss handler
        // flips it back to false, so the next press opens the dialog again.
        btn_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrHiddenMenu();
                if(reverse){
                    menuDialog.show();
                }

                // Set again on each press, replacing the earlier listener; it runs on any
                // dismissal, whether or not an entry was picked.
                menuDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The user-info call runs on every dismissal, and its result is delivered
                        // on the main thread, where the last observeOn places it, so alerts and
                        // activity starts can run there.
                        MineModel
                                .getInstance()
                                .userInfo(ApiUtils.getAuthorization())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<JSONObject>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        LogUtils.e(e.getMessage());
                                    }

                                    @Override
                                    public void onNext(JSONObject userInfo) {
                                        try {
                                            // getInteger returns an Integer; a response without a
                                            // code fails the unboxing here and lands in the catch
                                            // below, which only logs.
                                            int code = userInfo.getInteger("code");
                                            String msg = userInfo.getString("msg");
                                            // On 401 the server's msg is shown in an alert whose
                                            // button calls toLogin, and no screen from the menu
                                            // opens.
                                            if (code == 401) {
                                                showAlert(msg, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        toLogin();
                                                    }
                                                });
                                            } else {
                                                // The dialog's content type picks the screen: 1
                                                // opens CircleArticleAddActivity, 2
                                                // CirCleEssayAddActivity, 3 VideoShootActivity; any
                                                // other value, including -1, opens nothing.
                                                switch (menuDialog.getContentType()) {
                                                    case 1:
                                                        startActivity(CircleArticleAddActivity.class);
                                                        break;
                                                    case 2:
                                                        startActivity(CirCleEssayAddActivity.class);
                                                        break;
                                                    case 3:
                                                        startActivity(VideoShootActivity.class);
                                                        break;
                                                }
                                                // Reset to -1 so a later dismissal without a new
                                                // choice does not reopen the previous screen.
                                                menuDialog.setContentType(-1);
                                            }

                                        } catch (Exception e) {
                                            LogUtils.e(e.getMessage());
                                        }
                                    }
                                });
                        // Turns the button back and sets reverse to false at once, without waiting
                        // for the network reply.
                        showOrHiddenMenu();
                    }
                });

            }
        });
    }

    @Override
    public void initData() {
        // The badge is loaded from the server once at setup; afterwards callers refresh it through
        // either updateCartCount overload.
        updateCartCount();
    }


    /**
     * 展开或收起菜单
     */
    private void showOrHiddenMenu() {
        // With reverse false the button turns from 0 to 90 degrees over 400 ms; with reverse true
        // the animation runs from 0 to 0, leaving it at 0.
        float to = reverse ? 0f : 90f;
        ObjectAnimator.ofFloat(btn_menu, "rotation", 0f, to)
                .setDuration(400)
                .start();
        // Flipped after the angle is chosen, so reverse reports the state just entered.
        reverse = !reverse;
    }


    /**
     * 跟新购物车数量
     */
    public void updateCartCount() {
        // Asks the server for the cart count with the current authorization; the badge is updated
        // on the main thread, where views may be touched.
        ShopCartModel
                .getInstance()
                .cartCount(ApiUtils.getAuthorization())
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JSONObject>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                    }

                    @Override
                    public void onNext(JSONObject cartCount) {
                        try {
                            int code = cartCount.getInteger("code");
                            // Only code 0 changes the badge; any other code leaves it as it was.
                            if (code == 0) {
                                JSONObject dataCount = cartCount.getJSONObject("data");
                                Integer count = dataCount.getInteger("cartCount");
                                // A null or non-positive count hides the badge: 0 gives GONE,
                                // while 5 makes it visible with "5".
                                if (count != null && count > 0) {
                                    textView_cartCount.setVisibility(View.VISIBLE);
                                    // The cap starts above 99: 99 shows "99", 100 shows "99+".
                                    if (count > 99) {
                                        textView_cartCount.setText("99+");
                                    } else {
                                        textView_cartCount.setText(count + "");
                                    }
                                } else {
                                    textView_cartCount.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            LogUtils.e(e.getMessage());
                        }
                    }
                });
    }

    /**
     * 跟新购物车数量
     *
     * @param count
     */
    public void updateCartCount(int count) {
        // Unlike the server overload this has no 99+ cap, so 150 shows "150"; zero or a negative
        // count hides the badge.
        if (count > 0) {
            textView_cartCount.setVisibility(View.VISIBLE);
            textView_cartCount.setText(count + "");
        } else {
            textView_cartCount.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新碎片
     */
    public void refreshFragment() {
        // shopOrderFragment is created in initView, so a call made before then does nothing.
        if (null != shopOrderFragment) {
            shopOrderFragment.reloadData();
        }
    }

    /**
     * 跳转到首页
     */
    public void toMainPage(){
        // Switches and recolors directly, then checks the home button. If that button was not
        // checked yet, the listener repeats the same switch and recolor, and switchFragment
        // returns early because home is already current.
        if (shopHomeFragment == null) {
            shopHomeFragment = new ShopHomeFragment();
        }
        switchFragment(shopHomeFragment);

        fontIconView_home.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorShopRed));
        fontIconView_category.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
        fontIconView_cat.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));
        fontIconView_orders.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorMenuGray));

        textView_home.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorShopRed));
        textView_news.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
        textView_purchased.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
        textView_mine.setTextColor(ContextCompat.getColor(ShopHomeActivity.this, R.color.colorBaoMingBaGrayFont));
        radioGroup_guide.check(R.id.radioButton_home);
    }

    //切换Fragment
    private void switchFragment(BaseFragment nextFragment) {
        // Fetched here when null, so a call before initView still has a manager.
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Switching to the fragment already shown returns before any commit, so re-selecting a tab
        // changes nothing.
        if (currentFragment == nextFragment) {
            return;
        }
        try {
            // A first visit adds the fragment to the container and hides the current one. A later
            // visit only shows it, calling onResume directly so its resume code runs on each
            // return.
            if (!nextFragment.isAdded()) {
                ft.hide(currentFragment).add(R.id.linearLayout_content, nextFragment).commit();
            } else {
                nextFragment.onResume();
                ft.hide(currentFragment).show(nextFragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Updated after the try, so it moves to nextFragment even when the transaction threw.
        currentFragment = nextFragment;
    }


}
