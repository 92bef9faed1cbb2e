/*
 * Robolectric tests of the wallet screens, run against a backend that is reset and then logged in
 * before each test. The tests cover a top-up that stops at the WeChat toast, bills that open
 * either a bill detail or an income detail, the points and cash income lists, and a refresh of the
 * points list. Each test drives the screens through view clicks. It then checks what the screens
 * show and, for the top-up, the backend rows the flow left behind.
 */
package com.android.lelife.mine;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.mine.view.activity.BillDetailActivity;
import com.android.lelife.ui.mine.view.activity.BillListActivity;
import com.android.lelife.ui.mine.view.activity.IncomeDetailActivity;
import com.android.lelife.ui.mine.view.activity.IncomeListActivity;
import com.android.lelife.ui.mine.view.activity.MyPurseActivity;
import com.android.lelife.ui.mine.view.activity.PointsDeductionActivity;
import com.android.lelife.widget.dialog.OrderPayDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

/** Wallet and top-up; bills, income and points records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        // Reset runs before login, so the login is made against the freshly reset backend.
        AppTestSupport.resetBackend();
        AppTestSupport.login();
    }

    @Test
    public void topUpByWeChatIsCreatedButUnpaidSoTheBalanceStays() {
        MyPurseActivity purse = Ui.open(MyPurseActivity.class);
        // The purse must show the seeded balance of 500 before paying is tried; otherwise the
        // final balance check could pass for the wrong reason.
        AppTestSupport.await(() -> "500元".equals(Ui.text(purse, R.id.textView_balance)));
        MineTestSupport.click(purse, R.id.relativeLayout_pay);
        // Paying before any price cell is picked is refused with a prompt.
        assertEquals("您还未选择充值的金额", Ui.answer());

        GridView grid = purse.findViewById(R.id.gridView_price);
        // The first cell of the price grid is built through its adapter and its label clicked,
        // picking the 50 amount that the next line waits for.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.bt_priceLabel).performClick();
        AppTestSupport.await(() -> "50元".equals(Ui.text(purse, R.id.textView_payMoney)));
        MineTestSupport.click(purse, R.id.relativeLayout_pay);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals(OrderPayDialog.class, pay.getClass());
        RecyclerView types = pay.findViewById(R.id.recyclerView_data);
        Ui.row(types, "微信支付").findViewById(R.id.linearLayout_content).performClick();
        pay.findViewById(R.id.relativeLayout_payNow).performClick();

        // The toast shows the WeChat route stopped before payment; the checks below confirm that
        // the recharge and its pay order exist anyway.
        assertEquals("请先安装微信，再进行微信支付!", Ui.toast());
        JSONObject recharge = Ui.rows("mine_recharge", x -> x.getIntValue("status") == 0).get(0);
        // Amounts are stored at 100 times the shown yuan: the 50 picked is 5000 here, and the 500
        // balance shown at start is 50000 below.
        assertEquals(5000, recharge.getIntValue("amount"));
        assertEquals(2, recharge.getIntValue("rechargeType"));
        // The pay order is found by the recharge's number and still has status 0.
        assertEquals(0, Ui.row("payOrder", "orderNo", recharge.get("rechargeNo")).getIntValue("status"));
        // The balance is unchanged at 50000, so the unpaid top-up credited nothing.
        assertEquals(50000, Ui.row("account", "userId", 1).getIntValue("balance"));
    }

    @Test
    public void billsOpenTheirDetailOrTheIncomeTheyCameFrom() {
        MyPurseActivity purse = Ui.open(MyPurseActivity.class);
        MineTestSupport.click(purse, R.id.textView_right);
        BillListActivity bills = Ui.next(purse, BillListActivity.class);

        // The top-up bill opens a bill detail with the order number and pay type of that recharge.
        Ui.row(MineTestSupport.list(bills), "余额充值").findViewById(R.id.linearLayout_content).performClick();
        BillDetailActivity detail = Ui.next(bills, BillDetailActivity.class);
        AppTestSupport.await(() -> "余额充值".equals(Ui.text(detail, R.id.textView_billTitle)));
        assertEquals("+500.00", Ui.text(detail, R.id.textView_amount));
        assertEquals("R202403010001", Ui.text(detail, R.id.textView_orderNo));
        assertEquals("微信支付", Ui.text(detail, R.id.textView_payType));

        // An income bill on the same list opens the income detail instead, which shows its type
        // and its contributor.
        Ui.row(MineTestSupport.list(bills), "直推奖").findViewById(R.id.linearLayout_content).performClick();
        IncomeDetailActivity income = Ui.next(bills, IncomeDetailActivity.class);
        AppTestSupport.await(() -> "直推奖".equals(Ui.text(income, R.id.textView_billTitle)));
        assertEquals("120.00", Ui.text(income, R.id.textView_amount));
        assertEquals("现金", Ui.text(income, R.id.textView_billType));
        assertEquals("李阿姨", Ui.text(income, R.id.textView_contributor));
    }

    @Test
    public void pointsRecordsAndAPointsDeduction() {
        Bundle extras = new Bundle();
        // objkey 0 opens the list in points mode; the same bundle is reused with 1 further down
        // for the cash incomes.
        extras.putInt("objkey", 0);
        IncomeListActivity points = Ui.open(IncomeListActivity.class, extras);
        // Points are shown without decimals (+500), while the cash incomes below carry two
        // (+30.00).
        assertEquals("+500", Ui.text(Ui.row(MineTestSupport.list(points), "赵大姐"), R.id.textView_chargeFee));

        Ui.row(MineTestSupport.list(points), "商城订单积分抵扣").findViewById(R.id.linearLayout_content).performClick();
        PointsDeductionActivity deduction = Ui.next(points, PointsDeductionActivity.class);
        AppTestSupport.await(() -> "积分抵扣".equals(Ui.text(deduction, R.id.textView_billTitle)));
        assertEquals("SHOP202612050004", Ui.text(deduction, R.id.textView_orderNo));
        assertEquals("-100", Ui.text(deduction, R.id.textView_amount));
        Ui.row(deduction.findViewById(R.id.recyclerView_data), "乐龄优品店");

        // the cash incomes, as the promotion center lists them
        extras.putInt("objkey", 1);
        IncomeListActivity cash = Ui.open(IncomeListActivity.class, extras);
        assertEquals("+30.00", Ui.text(Ui.row(MineTestSupport.list(cash), "钱先生"), R.id.textView_chargeFee));
    }

    @Test
    public void aRefreshedPointsListShowsOneFooter() {
        Bundle extras = new Bundle();
        extras.putInt("objkey", 0);
        IncomeListActivity points = Ui.open(IncomeListActivity.class, extras);
        RecyclerView list = MineTestSupport.list(points);
        Ui.row(list, "赵大姐");
        // Calling initData a second time acts as a refresh on a list that already has rows.
        points.initData();
        Ui.row(list, "赵大姐");
        Ui.layout(list);
        List<String> texts = Ui.texts(list);
        // Exactly one footer may appear, whether it reads as end-of-list or as loading; a refresh
        // that appended a second footer would make the sum 2.
        assertEquals(1, Collections.frequency(texts, "没有更多了") + Collections.frequency(texts, "正在加载..."));
    }
}
