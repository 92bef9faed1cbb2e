/*
 * Robolectric tests of the shopping cart against a reset backend, each of which logs in. The main
 * test adds a product through the SKU dialog, then changes the count and the SKU, deletes, and
 * clears from the cart tab. After each step it checks both user 1's shop_cart rows in the backend
 * and the badge on the shop home. The other two tests check the SKU dialog alone: the minus button
 * on an emptied count, and a SKU with no stock that cannot be submitted.
 */
package com.android.lelife.shop;

import static com.android.lelife.Ui.answer;
import static com.android.lelife.Ui.awaitDialog;
import static com.android.lelife.Ui.exact;
import static com.android.lelife.Ui.next;
import static com.android.lelife.Ui.open;
import static com.android.lelife.Ui.row;
import static com.android.lelife.Ui.rows;
import static com.android.lelife.Ui.text;
import static com.android.lelife.shop.ShopTestSupport.extras;
import static com.android.lelife.shop.ShopTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.shop.view.activity.ShopHomeActivity;
import com.android.lelife.ui.shop.view.fragment.ShopCartFragment;
import com.android.lelife.widget.dialog.GoodsSkuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The cart: add with a SKU, change the count and the SKU, delete, clear; the badge follows. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    /**
     * Called inside awaits, so each poll reads the rows again; the seeded watch row comes first
     * and a newly added row follows it.
     */
    private static List<JSONObject> cart() {
        return rows("shop_cart", x -> x.getLongValue("userId") == 1);
    }

    @Test
    public void addWithASkuThenChangeDeleteAndClearTheCart() {
        Ui.login();
        // add two of the 10kg rice from its detail, opened from the shop home
        ShopHomeActivity shop = open(ShopHomeActivity.class);
        shows(shop, "东北有机大米");
        Ui.tap(shop, "东北有机大米");
        GoodsDetailActivity detail = next(shop, GoodsDetailActivity.class);
        shows(detail, "东北有机大米");
        detail.findViewById(R.id.textView_cart).performClick();
        // The cart button opens the SKU dialog rather than adding the product straight away.
        Dialog sku = awaitDialog();
        assertTrue(sku instanceof GoodsSkuDialog);
        // The 10kg option is chosen and the count raised once, so two of SKU 50012 are added.
        exact(sku.getWindow().getDecorView(), "10kg").performClick();
        sku.findViewById(R.id.btn_sku_quantity_plus).performClick();
        sku.findViewById(R.id.btn_submit).performClick();
        answer();
        AppTestSupport.await(() -> "2".equals(text(detail, R.id.textView_cartCount)));
        // Index 1 is the new row and index 0 is the seeded watch, which is why the badge reads 2.
        JSONObject added = cart().get(1);
        assertEquals(5001, added.getLongValue("productId"));
        assertEquals(50012, added.getLongValue("productSkuId"));
        assertEquals(2, added.getIntValue("quantity"));
        // back on the shop home the badge counts both rows
        Ui.returnResult(shop, detail);
        AppTestSupport.await(() -> "2".equals(text(shop, R.id.textView_cartCount)));

        // the cart tab lists both rows and their total
        shop.findViewById(R.id.radioButton_purchased).performClick();
        AppTestSupport.await(() -> true);
        View tab = Ui.fragment(shop, ShopCartFragment.class).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView_data);
        row(list, "东北有机大米");
        View watch = row(list, "老年智能手表");
        // The total covers both rows, each at its own SKU price and quantity.
        AppTestSupport.await(() -> "518.80".equals(text(tab, R.id.textView_totalPrice)));

        // one more watch, then the silver one
        watch.findViewById(R.id.btn_sku_quantity_plus).performClick();
        // Index 0 is the watch row, whose quantity must reach 2 after the plus.
        AppTestSupport.await(() -> cart().get(0).getIntValue("quantity") == 2);
        row(list, "老年智能手表").findViewById(R.id.relativeLayout_skuChange).performClick();
        Dialog change = awaitDialog();
        exact(change.getWindow().getDecorView(), "银色").performClick();
        change.findViewById(R.id.btn_submit).performClick();
        // After the silver option is submitted, the row at index 0 must carry SKU 50022.
        AppTestSupport.await(() -> cart().get(0).getLongValue("productSkuId") == 50022);
        row(list, "银色");

        // delete the watch: edit, choose it, delete and confirm
        tab.findViewById(R.id.textView_right).performClick();
        row(list, "老年智能手表").findViewById(R.id.linearLayout_chooseCart).performClick();
        AppTestSupport.await(() -> true);
        tab.findViewById(R.id.textView_deleteCart).performClick();
        answer();
        // Both the backend row count and the shop home's badge must drop to 1, and the remaining
        // row is the rice.
        AppTestSupport.await(() -> cart().size() == 1 && "1".equals(text(shop, R.id.textView_cartCount)));
        assertEquals(5001, cart().get(0).getLongValue("productId"));

        // clear the rest: the cart is empty and the badge goes
        tab.findViewById(R.id.textView_right).performClick();
        tab.findViewById(R.id.textView_clearCart).performClick();
        answer();
        AppTestSupport.await(() -> cart().isEmpty());
        shows(shop, "您的购物车是空的");
        // With no rows left the badge is hidden rather than shown as 0.
        assertEquals(View.GONE, shop.findViewById(R.id.textView_cartCount).getVisibility());
    }

    @Test
    public void minusOnAClearedCountStepsToOne() {
        Ui.login();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, extras("productId", 5001L));
        shows(detail, "东北有机大米");
        detail.findViewById(R.id.textView_cart).performClick();
        Dialog sku = awaitDialog();
        // Plus raises the count to 2 and the field is then emptied, so minus starts from a blank
        // value; it must land on 1, not 0 or an error.
        sku.findViewById(R.id.btn_sku_quantity_plus).performClick();
        EditText count = sku.findViewById(R.id.et_sku_quantity_input);
        count.setText("");
        sku.findViewById(R.id.btn_sku_quantity_minus).performClick();
        assertEquals("1", count.getText().toString());
        sku.findViewById(R.id.btn_submit).performClick();
        // The submitted row is the second for user 1 and carries quantity 1.
        AppTestSupport.await(() -> cart().size() == 2);
        assertEquals(1, cart().get(1).getIntValue("quantity"));
    }

    @Test
    public void anOutOfStockSkuCannotBeSubmittedNorWhenTheSheetOpensOnIt() {
        // SKU 50012 is the 10kg rice option chosen in the cart test; its stock is set to 0 before
        // the detail loads.
        Ui.row("shop_sku", "id", "50012").put("stockQuantity", 0);
        Ui.login();
        GoodsDetailActivity detail = open(GoodsDetailActivity.class, extras("productId", 5001L));
        shows(detail, "东北有机大米");
        detail.findViewById(R.id.textView_cart).performClick();
        Dialog sku = awaitDialog();
        exact(sku.getWindow().getDecorView(), "10kg").performClick();
        // Choosing a SKU with no stock disables submit.
        assertFalse(sku.findViewById(R.id.btn_submit).isEnabled());
        // closed without adding, the sheet opens again on the 10kg
        sku.findViewById(R.id.imageButton_skuClose).performClick();
        AppTestSupport.await(() -> true);
        // Reopening the sheet after closing it must keep the 10kg choice, and so keep submit
        // disabled.
        detail.findViewById(R.id.textView_cart).performClick();
        Dialog again = awaitDialog();
        assertFalse(again.findViewById(R.id.btn_submit).isEnabled());
    }
}
