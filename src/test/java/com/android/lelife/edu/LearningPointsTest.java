/*
 * Walks through the learning-points screen on Robolectric: its history, tasks and exchange tabs,
 * each reached as its fragment's list, and the pages they open. A product that costs points is
 * exchanged through the shop's pages. It is then found again in the history of a freshly opened
 * points screen. A second user's seeded exchange is checked in the history and in the exchange
 * order list, and a visitor is sent to login. The backend is reset before each test, so user 1
 * starts with 1200 points.
 */
package com.android.lelife.edu;

import static com.android.lelife.Ui.answer;
import static com.android.lelife.Ui.follow;
import static com.android.lelife.Ui.holds;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.row;
import static com.android.lelife.Ui.rows;
import static com.android.lelife.Ui.startOf;
import static com.android.lelife.Ui.text;
import static com.android.lelife.edu.EduTestSupport.fragmentList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.ui.edu.view.activity.EduPointsActivity;
import com.android.lelife.ui.edu.view.activity.ExchangeDetailActivity;
import com.android.lelife.ui.edu.view.activity.ExchangeListActivity;
import com.android.lelife.ui.edu.view.fragment.PointsExchangeFragment;
import com.android.lelife.ui.edu.view.fragment.PointsHistoryFragment;
import com.android.lelife.ui.edu.view.fragment.PointsTasksFragment;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.shop.view.activity.ExchangeOrderBlankActivity;
import com.android.lelife.ui.shop.view.activity.ExchangeOrderDetailActivity;
import com.android.lelife.ui.shop.view.activity.GoodsExchagneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Learning points: the tasks, the history and a record's detail, the products to exchange, the exchange orders. */
@RunWith(RobolectricTestRunner.class)
public class LearningPointsTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    @Test
    public void pointsTasksHistoryAndTheProductsToExchange() {
        AppTestSupport.login();
        EduPointsActivity points = open(EduPointsActivity.class);
        // The balance loads asynchronously; after the reset, user 1 has 1200 points.
        AppTestSupport.await(() -> "1200".equals(text(points, R.id.textView_points)));

        // the history, and one record's detail
        View record = row(fragmentList(points, PointsHistoryFragment.class), "观看课程《书法楷书基础》");
        assertEquals("+10", text(record, R.id.textView_chargeFee));
        // Clicking a history record's content area opens its detail, whose title and amount match
        // the row.
        record.findViewById(R.id.linearLayout_content).performClick();
        ExchangeDetailActivity detail = follow(points, ExchangeDetailActivity.class);
        AppTestSupport.await(() -> "观看课程".equals(text(detail, R.id.textView_billTitle)));
        assertEquals("+10", text(detail, R.id.textView_amount));

        // the tasks
        points.findViewById(R.id.linearLayout_task).performClick();
        RecyclerView tasks = fragmentList(points, PointsTasksFragment.class);
        assertTrue(holds(row(tasks, "观看课程"), "+10"));
        assertTrue(holds(row(tasks, "分享课程"), "+20"));

        // the products that can be had for points open the shop's exchange page
        JSONObject product = rows("product", x -> x.getLongValue("usePointLimit") > 0).get(0);
        points.findViewById(R.id.linearLayout_exchange).performClick();
        RecyclerView products = fragmentList(points, PointsExchangeFragment.class);
        View item = row(products, product.getString("name"));
        assertTrue(holds(item, product.getLongValue("usePointLimit") + "积分"));
        item.performClick();
        GoodsExchagneActivity goods = follow(points, GoodsExchagneActivity.class);
        // The exchange page receives the product's id as the productId extra.
        assertEquals(product.getLongValue("id"), goods.getIntent().getLongExtra("productId", 0));

        // exchanged there, it is in the history, and its record's detail shows the product
        String cost = "-" + product.getLongValue("usePointLimit");
        // The cost is the price with a minus sign, so a limit of 300 gives -300. That is how both
        // the confirmation and the history show spent points.
        goods.findViewById(R.id.relativeLayout_exchagne).performClick();
        ExchangeOrderBlankActivity blank = follow(goods, ExchangeOrderBlankActivity.class);
        AppTestSupport.await(() -> cost.equals(text(blank, R.id.textView_points)));
        blank.findViewById(R.id.textView_payConfirm).performClick();
        startOf(blank, ExchangeOrderDetailActivity.class);
        // A new points screen is opened so that its history is loaded after the exchange.
        EduPointsActivity after = open(EduPointsActivity.class);
        View exchange = row(fragmentList(after, PointsHistoryFragment.class), "积分兑换" + product.getString("name"));
        assertEquals(cost, text(exchange, R.id.textView_chargeFee));
        exchange.findViewById(R.id.linearLayout_content).performClick();
        ExchangeDetailActivity exchanged = follow(after, ExchangeDetailActivity.class);
        // The exchange record's detail lists the product together with its price in points.
        assertTrue(holds(row(exchanged.findViewById(R.id.recyclerView_data), product.getString("name")), product.getLongValue("usePointLimit") + "积分"));
    }

    @Test
    public void anExchangeIsInTheHistoryAndTheExchangeOrders() {
        AppTestSupport.login("13800000002", "654321");
        EduPointsActivity points = open(EduPointsActivity.class);
        View record = row(fragmentList(points, PointsHistoryFragment.class), "积分兑换颈椎按摩坐垫");
        // The second user's seeded exchange appears as -300 in the history.
        assertEquals("-300", text(record, R.id.textView_chargeFee));
        record.findViewById(R.id.linearLayout_content).performClick();
        ExchangeDetailActivity detail = follow(points, ExchangeDetailActivity.class);
        assertTrue(holds(row(detail.findViewById(R.id.recyclerView_data), "颈椎按摩坐垫"), "300积分"));

        points.findViewById(R.id.textView_exchangeList).performClick();
        ExchangeListActivity orders = follow(points, ExchangeListActivity.class);
        // row waits for the product to appear in the exchange order list, and finding it is the
        // check.
        row(orders.findViewById(R.id.recyclerView_data), "颈椎按摩坐垫");
    }

    @Test
    public void aVisitorsPointsAskForALogin() {
        EduPointsActivity points = open(EduPointsActivity.class);
        // A visitor is prompted first, and answering the prompt leads to the login screen.
        answer();
        startOf(points, LoginActivity.class);
    }
}
