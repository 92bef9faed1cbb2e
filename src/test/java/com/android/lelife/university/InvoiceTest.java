/*
 * Drives the university invoice screens against a freshly reset backend with a logged-in user, and
 * checks both the screen text and the rows written to the uni_invoice store. The tests open the
 * real activities, tap by visible text and answer dialogs. Each activity result is passed back by
 * hand through Robolectric shadows, because nothing returns it on its own. The apply test goes
 * from the invoice list to the order picker to the form, then feeds each result back up that chain
 * in reverse. The second test seeds a copy of an issued invoice and takes it through edit, cancel
 * and delete, then deletes the issued original.
 */
package com.android.lelife.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.university.view.activity.InvoiceActivity;
import com.android.lelife.ui.university.view.activity.InvoiceAddActivity;
import com.android.lelife.ui.university.view.activity.InvoiceInfoActivity;
import com.android.lelife.ui.university.view.activity.InvoiceOrdersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.Backend;

/** Invoices for paid sign-ups: apply, edit, cancel, delete, detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class InvoiceTest {

    /**
     * Every test starts from a reset backend and a logged-in session, so rows a test inserts or
     * changes never reach the next one.
     */
    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        AppTestSupport.login();
    }

    /**
     * Status 0 marks invoices still being applied for, which the list labels 申请中.
     */
    private static List<JSONObject> appliedInvoices() {
        return Ui.rows("uni_invoice", x -> x.getIntValue("status") == 0);
    }

    @Test
    public void appliesForAnInvoiceOfAPaidSignupAndTheListShowsIt() {
        InvoiceActivity invoices = Ui.open(InvoiceActivity.class);
        // Waiting for an issued invoice (已开票) and its class proves the list has loaded before the
        // apply button is tapped.
        AppTestSupport.await(() -> Ui.shows(invoices, "已开票") && Ui.shows(invoices, "合唱团基础班"));

        Ui.tap(invoices, "申请开票");
        Intent toOrders = Ui.startOf(invoices, InvoiceOrdersActivity.class);
        InvoiceOrdersActivity orders = Ui.open(InvoiceOrdersActivity.class, toOrders);
        AppTestSupport.await(() -> Ui.shows(orders, "书法楷书基础班"));
        assertTrue(Ui.shows(orders, "¥210"));
        // Pressing next with nothing picked must bring up the "choose at least one record" prompt,
        // which checks that guard before a real selection is made.
        Ui.tap(orders, "下一步");
        Ui.answer("请至少选择一条记录", "确定");
        Ui.tap(orders, "书法楷书基础班");
        Ui.tap(orders, "下一步");

        Intent toAdd = Ui.startOf(orders, InvoiceAddActivity.class);
        InvoiceAddActivity add = Ui.open(InvoiceAddActivity.class, toAdd);
        // The form opens pre-filled from the picked order, so the 210 here is the ¥210 shown for
        // that class on the orders screen.
        AppTestSupport.await(() -> Ui.shows(add, "210"));
        assertTrue(Ui.shows(add, "学费"));
        Ui.tap(add, "提交申请");
        // The first submit is refused for a missing tax number. Choosing the personal (个人) header
        // type fills the header with the user's name and lets the second submit through.
        Ui.answer("请填写[税号]", "确定");
        Ui.tap(add, "个人");
        assertEquals("张明", Ui.text(add, R.id.edit_invoiceHeader));
        Ui.tap(add, "提交申请");
        Ui.answer("success", "确定");

        // The new invoice is taken as the first status-0 row. invoiceFee 21000 is the ¥210 of the
        // order in cents (210 × 100), and headerType 1 is the personal choice.
        JSONObject invoice = appliedInvoices().get(0);
        assertEquals("9602", invoice.getString("orderIds"));
        assertEquals(21000, invoice.getLongValue("invoiceFee"));
        assertEquals(1, invoice.getIntValue("headerType"));

        // the result goes back through the orders screen, and the invoice list reloads with the new one
        shadowOf(orders).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertTrue(orders.isFinishing());
        // Handing the orders screen's own result to the invoice list is what makes the list
        // reload; without it the new 申请中 row would never appear.
        shadowOf(invoices).receiveResult(toOrders, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        AppTestSupport.await(() -> Ui.shows(invoices, "申请中") && Ui.shows(invoices, "书法楷书基础班"));
    }

    @Test
    public void anInvoiceIsEditedCancelledAndDeleted() {
        // Cloning seeded invoice 9701 keeps its other fields valid and leaves 9701 itself
        // untouched. The puts then turn the copy into a separate, still-applied invoice 9702 for
        // order 9602.
        JSONObject applied = (JSONObject) Ui.row("uni_invoice", "invoiceId", 9701).clone();
        applied.put("invoiceId", 9702);
        applied.put("orderIds", "9602");
        applied.put("invoiceDetail", "书法楷书基础班");
        applied.put("status", 0);
        applied.put("createTime", "2026-12-01 10:00:00");
        Backend.store().insert("uni_invoice", "invoiceId", applied);

        InvoiceActivity invoices = Ui.open(InvoiceActivity.class);
        AppTestSupport.await(() -> Ui.shows(invoices, "申请中"));
        // tapIn limits the tap to the row showing 申请中, so the edit button of the new invoice is
        // used and not one on the issued row.
        Ui.tapIn(invoices, R.id.recyclerView_data, "申请中", "修改");
        InvoiceInfoActivity info = Ui.follow(invoices, InvoiceInfoActivity.class);
        EditText header = info.findViewById(R.id.edit_invoiceHeader);
        // The header arrives from the backend asynchronously, so the test waits for the stored
        // name before overwriting it.
        AppTestSupport.await(() -> "张明".equals(header.getText().toString()));
        assertTrue(Ui.shows(info, "个人") && Ui.shows(info, "书法楷书基础班"));
        header.setText("张明（学员）");
        Ui.tap(info, "提交修改");
        Ui.answer("success", "确定");
        assertEquals("张明（学员）", Ui.row("uni_invoice", "invoiceId", 9702).getString("header"));

        Ui.tapIn(invoices, R.id.recyclerView_data, "申请中", "取消申请");
        Ui.answer("您是否确定要取消此次发票申请", "确定");
        Ui.answer("success", "确定");
        // Cancelling keeps the row and sets its status to -1.
        assertEquals(-1, Ui.row("uni_invoice", "invoiceId", 9702).getIntValue("status"));

        AppTestSupport.await(() -> Ui.shows(invoices, "已取消"));
        // A cancelled invoice is deleted after a single success dialog.
        Ui.tapIn(invoices, R.id.recyclerView_data, "已取消", "✕");
        Ui.answer("success", "确定");
        assertNull(Ui.row("uni_invoice", "invoiceId", 9702));

        // Waiting until the cancelled row has gone makes the next tap look in the refreshed list.
        AppTestSupport.await(() -> Ui.shows(invoices, "已开票") && !Ui.shows(invoices, "已取消"));
        Ui.tapIn(invoices, R.id.recyclerView_data, "已开票", "✕");
        // An issued invoice first warns that it should only be deleted once the invoice has been
        // received, then deletes.
        Ui.answer("请在确认收到发票后再删除此记录", "确定");
        Ui.answer("success", "确定");
        assertNull(Ui.row("uni_invoice", "invoiceId", 9701));
    }
}
