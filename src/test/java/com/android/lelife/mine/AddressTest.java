/*
 * Exercises the address list on Robolectric for user 1, who is logged in after the backend reset
 * before every test. Adding an address goes through the add page and the district selector, with
 * their results passed back through MineTestSupport.returnResult. Saving, editing and deleting are
 * checked against the mine_address table. The list also works as a chooser that finishes with the
 * picked address. A token the backend does not accept leads to the login screen.
 */
package com.android.lelife.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.api.Constant;
import com.android.lelife.ui.home.view.activity.LoginActivity;
import com.android.lelife.ui.mine.model.bean.AddressBean;
import com.android.lelife.ui.mine.view.activity.AddAddressActivity;
import com.android.lelife.ui.mine.view.activity.AddressListActivity;
import com.android.lelife.ui.mine.view.activity.DistrictSelectorActivity;
import com.android.lelife.utils.SPUtils;
import com.android.lelife.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The address list; add, edit, delete, set default and choose. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
        AppTestSupport.login();
    }

    private static List<JSONObject> addresses() {
        // User 1's mine_address rows, read fresh on every call.
        return Ui.rows("mine_address", x -> x.getLongValue("userId") == 1);
    }

    @Test
    public void addADefaultAddressThenEditAndDeleteOne() {
        AddressListActivity list = Ui.open(AddressListActivity.class);
        Ui.row(MineTestSupport.list(list), "东直门南大街1号");

        MineTestSupport.click(list, R.id.linearLayout_bottom);
        AddAddressActivity add = Ui.next(list, AddAddressActivity.class);
        // Saving an empty form is refused with a message about the first missing field, the
        // receiver's name.
        MineTestSupport.click(add, R.id.rv_save_enroll);
        assertEquals("请填写收货人", Ui.answer());
        ((EditText) add.findViewById(R.id.address_name)).setText("王芳");
        ((EditText) add.findViewById(R.id.address_mobile)).setText("13900000066");
        MineTestSupport.click(add, R.id.address_select_area);
        DistrictSelectorActivity districts = Ui.next(add, DistrictSelectorActivity.class);
        // The province, city and district are chosen in turn.
        MineTestSupport.chooseDistrict(districts, "北京市", "北京市", "西城区");
        MineTestSupport.returnResult(add, districts);
        ((EditText) add.findViewById(R.id.address_detail)).setText("金融街9号");
        ((SwitchButton) add.findViewById(R.id.switchButton_defaultAddress)).setState(true);
        // The switch has been set, so saving makes the new address the default.
        MineTestSupport.click(add, R.id.rv_save_enroll);
        Ui.answer();
        MineTestSupport.returnResult(list, add);

        View added = Ui.row(MineTestSupport.list(list), "金融街9号");
        assertEquals("北京市北京市西城区金融街9号", Ui.text(added, R.id.tv_address));
        assertEquals(View.VISIBLE, added.findViewById(R.id.textView_defaultAddress).getVisibility());
        // Two earlier addresses plus the new one make 3. Only 王芳's address has defaultStatus 1, so
        // setting a new default clears it on the others.
        assertEquals(3, addresses().size());
        for (JSONObject a : addresses()) {
            assertEquals("王芳".equals(a.getString("name")) ? 1 : 0, a.getIntValue("defaultStatus"));
        }

        // edit the Shanghai address
        Ui.row(MineTestSupport.list(list), "南京东路100号").findViewById(R.id.linearLayout_editAddress).performClick();
        AddAddressActivity edit = Ui.next(list, AddAddressActivity.class);
        AppTestSupport.await(() -> "南京东路100号".equals(Ui.text(edit, R.id.address_detail)));
        // Editing loads the stored area and detail into the form. The test waits on the detail
        // because it arrives asynchronously.
        assertEquals("上海市上海市黄浦区", Ui.text(edit, R.id.tv_address_area));
        ((EditText) edit.findViewById(R.id.address_detail)).setText("南京东路200号");
        MineTestSupport.click(edit, R.id.rv_save_enroll);
        Ui.answer();
        assertEquals("南京东路200号", Ui.row("mine_address", "id", 2002).getString("detailAddress"));
        // Changing only the detail keeps the stored districtId 310101 of row 2002.
        assertEquals(310101L, Ui.row("mine_address", "id", 2002).getLongValue("districtId"));

        // a long press asks before deleting
        MineTestSupport.returnResult(list, edit);
        // A long press asks before deleting. Once the prompt is answered, the user is down to two
        // addresses and row 2002 is gone.
        Ui.row(MineTestSupport.list(list), "南京东路200号").findViewById(R.id.linearLayout_content).performLongClick();
        Ui.answer();
        AppTestSupport.await(() -> addresses().size() == 2);
        assertNull(Ui.row("mine_address", "id", 2002));
    }

    @Test
    public void checkoutChoosesAnAddressFromTheList() {
        Bundle extras = new Bundle();
        // chooseAble turns a row click into a choice: the list finishes with RESULT_OK and the
        // picked address as an AddressBean in the address extra.
        extras.putBoolean("chooseAble", true);
        AddressListActivity list = Ui.open(AddressListActivity.class, extras);
        Ui.row(MineTestSupport.list(list), "南京东路100号").findViewById(R.id.linearLayout_content).performClick();
        AppTestSupport.await(list::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        AddressBean chosen = (AddressBean) shadowOf(list).getResultIntent().getSerializableExtra("address");
        assertEquals(2002L, (long) chosen.getId());
        assertEquals("黄浦区", chosen.getRegion());
    }

    @Test
    public void aStaleLoginIsSentToLogin() {
        // With a token the backend does not accept, the list shows a message about logging in and
        // starts the login screen.
        SPUtils.getInstance().put(Constant.access_token, "stale");
        AddressListActivity list = Ui.open(AddressListActivity.class);
        assertTrue(Ui.answer().contains("登录"));
        assertEquals(LoginActivity.class.getName(), Ui.startedName(list));
    }
}
