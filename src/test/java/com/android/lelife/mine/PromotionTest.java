/*
 * Covers the promotion center and cash outs for two seeded users. The backend is reset before each
 * test, and each test logs in as the user it needs. The center test walks from the center screen
 * into the team, achievement, rule video and product screens, each reached with Ui.next from the
 * screen that started it. The cash-out tests set the amount as a count, each unit worth 50.00.
 * They then fetch the SMS code the backend recorded for the mobile, submit, and read the negative
 * income row written for the user. The bank card test adds, sets as default and deletes rows of
 * mine_bankCard before cashing out to the new card.
 */
package com.android.lelife.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.alivcplayerexpand.view.dlna.domain.Config;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
import com.android.lelife.Ui;
import com.android.lelife.ui.mine.model.MineModel;
import com.android.lelife.ui.mine.view.activity.AchvDetailActivity;
import com.android.lelife.ui.mine.view.activity.AchvListActivity;
import com.android.lelife.ui.mine.view.activity.AddBankCardActivity;
import com.android.lelife.ui.mine.view.activity.CashOutActivity;
import com.android.lelife.ui.mine.view.activity.CashOutToCardActivity;
import com.android.lelife.ui.mine.view.activity.MyBankCardActivity;
import com.android.lelife.ui.mine.view.activity.SupportBanksActivity;
import com.android.lelife.ui.mine.view.activity.sale.CenterActivity;
import com.android.lelife.ui.mine.view.activity.sale.RuleIntroduceActivity;
import com.android.lelife.ui.mine.view.activity.sale.SaleIntroVideoPlayActivity;
import com.android.lelife.ui.mine.view.activity.sale.SaleProductsActivity;
import com.android.lelife.ui.mine.view.activity.sale.SaleTeamActivity;
import com.android.lelife.ui.shop.view.activity.GoodsDetailActivity;
import com.android.lelife.ui.university.view.activity.AuthenticationActivity;
import com.android.lelife.api.ApiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.Backend;

/** Promotion center; cash out to WeChat or a card, and bank cards. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Before
    public void setUp() {
        // No login here: each test logs in itself, user 1 by default or the 13800000002 account
        // for the WeChat cash outs.
        AppTestSupport.resetBackend();
    }

    private static List<JSONObject> cashOuts(long userId) {
        // A cash out is an income row with a negative amount, so filtering on amount < 0 keeps
        // only withdrawals. Amounts are in hundredths: -5000 is the 50.00 shown on screen.
        return Ui.rows("income", x -> x.getLongValue("userId") == userId && x.getLongValue("amount") < 0);
    }

    @Test
    public void centerShowsIncomeTeamAchievementsRulesVideoAndProducts() {
        AppTestSupport.login();
        CenterActivity center = Ui.open(CenterActivity.class);
        AppTestSupport.await(() -> "张老师".equals(Ui.text(center, R.id.textView_nickName)));
        assertEquals("金牌推广员", Ui.text(center, R.id.textView_levelName));
        // The profit is the same 150.00 income total the mine tab shows for user 1.
        assertEquals("150.00", Ui.text(center, R.id.textView_profit));
        assertEquals("1200", Ui.text(center, R.id.textView_points));
        assertEquals("498.00", Ui.text(center, R.id.textView_achv));
        assertEquals("2", Ui.text(center, R.id.textView_memberCount));

        // 李阿姨's own team, then up to the top again
        Ui.row(MineTestSupport.list(center), "李阿姨").findViewById(R.id.linearLayout_team).performClick();
        SaleTeamActivity team = Ui.next(center, SaleTeamActivity.class);
        // Called only for its lookup, checking that 钱先生 is listed in 李阿姨's team.
        Ui.row(MineTestSupport.list(team), "钱先生");
        assertEquals("李阿姨", Ui.text(team, R.id.textView_nickName));
        // Tapping the top member reloads the team screen at the top, where the header shows 张老师
        // again.
        MineTestSupport.click(team, R.id.linearLayout_topMember);
        AppTestSupport.await(() -> "张老师".equals(Ui.text(team, R.id.textView_nickName)));

        MineTestSupport.click(center, R.id.linearLayout_achv);
        AchvListActivity achvs = Ui.next(center, AchvListActivity.class);
        Ui.row(MineTestSupport.list(achvs), "钱先生 购买 按摩仪").findViewById(R.id.linearLayout_content).performClick();
        AchvDetailActivity achv = Ui.next(achvs, AchvDetailActivity.class);
        // The detail shows the amount signed and with two decimals, e.g. +299.00.
        AppTestSupport.await(() -> "+299.00".equals(Ui.text(achv, R.id.textView_amount)));

        MineTestSupport.click(center, R.id.linearLayout_ruleIntroduce);
        RuleIntroduceActivity rules = Ui.next(center, RuleIntroduceActivity.class);
        Ui.row(MineTestSupport.list(rules), "如何成为推广员？").performClick();
        Ui.next(rules, SaleIntroVideoPlayActivity.class);
        // Opening the video screen leads to the moment row's clicks reaching 231, waited for in
        // the backend row.
        AppTestSupport.await(() -> Ui.row("moment", "momentId", 1323).getIntValue("clicks") == 231);
        // The static Config.DLNA_URL is compared with the seeded video's full URL under
        // Backend.ROOT.
        assertEquals(Backend.ROOT + "files/circle_video1.mp4", Config.DLNA_URL);

        MineTestSupport.click(center, R.id.linearLayout_products);
        SaleProductsActivity products = Ui.next(center, SaleProductsActivity.class);
        // The products screen lists in recyclerView_vertical, so MineTestSupport.list, which reads
        // recyclerView_data, is not used.
        Ui.row(products.findViewById(R.id.recyclerView_vertical), "养生茶礼盒").performClick();
        Intent detail = shadowOf(products).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default 0 makes a missing productId extra fail the check.
        assertEquals(5101L, detail.getLongExtra("productId", 0));
    }

    @Test
    public void cashOutToWeChatWithTheSmsCode() {
        AppTestSupport.login("13800000002", "654321");
        CashOutActivity cash = Ui.open(CashOutActivity.class);
        // User 2 has 80.00; cash all gives 50.00 because the amount goes in steps of 50, leaving
        // the 30.00 seen on the next open.
        AppTestSupport.await(() -> "80.00".equals(Ui.text(cash, R.id.textView_money)));
        assertEquals("李阿姨的微信", Ui.text(cash, R.id.textView_wxName));
        MineTestSupport.click(cash, R.id.textView_cashAll);
        MineTestSupport.click(cash, R.id.relativeLayout_next);
        assertEquals("50.00", Ui.text(cash, R.id.textView_cash));
        sendWithTheSmsCode(cash, "13800000002");
        AppTestSupport.await(cash::isFinishing);
        // -5000 is the 50.00 withdrawal in hundredths.
        assertEquals(-5000, cashOuts(2).get(0).getIntValue("amount"));

        // 30.00 is left, under the 50 a cash out takes
        CashOutActivity again = Ui.open(CashOutActivity.class);
        AppTestSupport.await(() -> "30.00".equals(Ui.text(again, R.id.textView_money)));
        MineTestSupport.click(again, R.id.relativeLayout_next);
        assertEquals("您的收益小于50，暂不能提现", Ui.answer());
        // Calls the model directly with card id 6001, skipping the screen; toBlocking().first()
        // waits on the test thread for the response, whose msg is read.
        JSONObject refused = MineModel.getInstance().cashOutToCard(ApiUtils.getAuthorization(),
                AppTestSupport.body("validCode", "000000", "cash", 50, "userBankId", 6001)).toBlocking().first();
        assertEquals("请选择收款银行卡", refused.getString("msg"));
    }

    @Test
    public void cashOutToWeChatSendsTheTypedCount() {
        AppTestSupport.login("13800000002", "654321");
        CashOutActivity cash = Ui.open(CashOutActivity.class);
        AppTestSupport.await(() -> "80.00".equals(Ui.text(cash, R.id.textView_money)));
        ((EditText) cash.findViewById(R.id.et_sku_quantity_input)).setText("1");
        MineTestSupport.click(cash, R.id.relativeLayout_next);
        assertEquals("50.00", Ui.text(cash, R.id.textView_cash));
        sendWithTheSmsCode(cash, "13800000002");
        assertEquals(-5000, cashOuts(2).get(0).getIntValue("amount"));
    }

    @Test
    public void cashOutToWeChatNeedsTheRealNameFirst() {
        AppTestSupport.login();
        CashOutActivity cash = Ui.open(CashOutActivity.class);
        // User 1 is stopped as the screen opens: a dialog asks for real-name authentication first,
        // and the authentication screen starts.
        assertEquals("提现前请先完成实名认证", Ui.answer());
        assertEquals(AuthenticationActivity.class.getName(), Ui.startedName(cash));
    }

    @Test
    public void bankCardsAddSetDefaultDeleteAndCashOutToOne() {
        AppTestSupport.login();
        CashOutToCardActivity cash = Ui.open(CashOutToCardActivity.class);
        // The default card's number shows once the screen has loaded.
        AppTestSupport.await(() -> "6222020200112233445".equals(Ui.text(cash, R.id.textView_cardNo)));

        MineTestSupport.click(cash, R.id.linearLayout_myCard);
        MyBankCardActivity cards = Ui.next(cash, MyBankCardActivity.class);
        Ui.row(MineTestSupport.list(cards), "6217000010012345678").findViewById(R.id.textView_defaultCard).performClick();
        Ui.answer();
        // Making card 6002 the default takes it from 6001, whose defaultStatus drops to 0.
        AppTestSupport.await(() -> Ui.row("mine_bankCard", "id", 6002).getIntValue("defaultStatus") == 1);
        assertEquals(0, Ui.row("mine_bankCard", "id", 6001).getIntValue("defaultStatus"));
        Ui.row(MineTestSupport.list(cards), "6222020200112233445").findViewById(R.id.textView_unbinding).performClick();
        Ui.answer();
        // Unbinding removes the card's row, which the test waits on.
        AppTestSupport.await(() -> Ui.row("mine_bankCard", "id", 6001) == null);

        // add a card of a supported bank
        MineTestSupport.click(cards, R.id.linearLayout_bottom);
        AddBankCardActivity add = Ui.next(cards, AddBankCardActivity.class);
        MineTestSupport.click(add, R.id.relativeLayout_add);
        // With every field empty, the first refusal is for the name.
        assertEquals("请填写[姓名]", Ui.answer());
        ((EditText) add.findViewById(R.id.editText_realname)).setText("张明");
        ((EditText) add.findViewById(R.id.editText_cardNo)).setText("62284800");
        MineTestSupport.click(add, R.id.linearLayout_bank);
        SupportBanksActivity banks = Ui.next(add, SupportBanksActivity.class);
        Ui.row(MineTestSupport.list(banks), "中国农业银行").findViewById(R.id.linearLayout_content).performClick();
        MineTestSupport.returnResult(add, banks);
        MineTestSupport.click(add, R.id.relativeLayout_add);
        // Bank and name are set, so this refusal is about the number: the eight-digit number is
        // refused, and the nineteen-digit one below is accepted.
        assertEquals("银行卡号格式不正确", Ui.answer());
        ((EditText) add.findViewById(R.id.editText_cardNo)).setText("6228480012345678901");
        MineTestSupport.click(add, R.id.relativeLayout_add);
        Ui.answer();
        // returnResult waits for the add screen to finish after its success dialog, then hands its
        // result back to the card list.
        MineTestSupport.returnResult(cards, add);

        // choose the new card for the cash out
        Ui.row(MineTestSupport.list(cards), "6228480012345678901").findViewById(R.id.linearLayout_content).performClick();
        // Tapping a card's content row picks it; its result goes back to the cash-out screen,
        // which then shows the card's bank.
        MineTestSupport.returnResult(cash, cards);
        assertEquals("中国农业银行", Ui.text(cash, R.id.textView_bankName));
        MineTestSupport.click(cash, R.id.textView_cashAll);
        MineTestSupport.click(cash, R.id.relativeLayout_next);
        sendWithTheSmsCode(cash, "13800000001");
        // Cash all of user 1's 150.00 stores -15000, and the remark names the bank and the last
        // four digits of 6228480012345678901.
        assertEquals(-15000, cashOuts(1).get(0).getIntValue("amount"));
        assertEquals("提现到中国农业银行(8901)", cashOuts(1).get(0).getString("remark"));
    }

    @Test
    public void cashOutToCardSendsTheTypedCount() {
        AppTestSupport.login();
        CashOutToCardActivity cash = Ui.open(CashOutToCardActivity.class);
        AppTestSupport.await(() -> "150.00".equals(Ui.text(cash, R.id.textView_money)));
        // Three taps raise the count, then typing 1 overrides it, so the amount sent comes from
        // the typed count and not from the taps.
        for (int i = 0; i < 3; i++) {
            MineTestSupport.click(cash, R.id.btn_sku_quantity_plus);
        }
        ((EditText) cash.findViewById(R.id.et_sku_quantity_input)).setText("1");
        MineTestSupport.click(cash, R.id.relativeLayout_next);
        assertEquals("50.00", Ui.text(cash, R.id.textView_cash));
        sendWithTheSmsCode(cash, "13800000001");
        assertEquals(-5000, cashOuts(1).get(0).getIntValue("amount"));
    }

    @Test
    public void cashOutStepsOnFromAClearedCount() {
        AppTestSupport.login();
        CashOutToCardActivity card = Ui.open(CashOutToCardActivity.class);
        AppTestSupport.await(() -> "150.00".equals(Ui.text(card, R.id.textView_money)));
        // The same cleared-count steps run on the card screen for user 1, then on the WeChat
        // screen after logging in as user 2.
        stepFromAClearedCount(card);
        AppTestSupport.login("13800000002", "654321");
        CashOutActivity weixin = Ui.open(CashOutActivity.class);
        AppTestSupport.await(() -> "80.00".equals(Ui.text(weixin, R.id.textView_money)));
        stepFromAClearedCount(weixin);
    }

    /** Clears the count, taps minus and plus: the count is 1 and the amount 50. */
    private static void stepFromAClearedCount(Activity cash) {
        ((EditText) cash.findViewById(R.id.et_sku_quantity_input)).setText("");
        // With the field empty, minus then plus lands on 1, worth 50.00.
        MineTestSupport.click(cash, R.id.btn_sku_quantity_minus);
        MineTestSupport.click(cash, R.id.btn_sku_quantity_plus);
        assertEquals("1", Ui.text(cash, R.id.et_sku_quantity_input));
        MineTestSupport.click(cash, R.id.relativeLayout_next);
        assertEquals("50.00", Ui.text(cash, R.id.textView_cash));
    }

    /** The code step of a cash out: the SMS code the stand-in made for the mobile, then 提现. */
    private static void sendWithTheSmsCode(Activity cash, String mobile) {
        MineTestSupport.click(cash, R.id.btn_send_randCode);
        // Waits until the backend has recorded a code for this mobile before typing it in.
        AppTestSupport.await(() -> Backend.store().smsCode(mobile) != null);
        ((EditText) cash.findViewById(R.id.register_randCode)).setText(Backend.store().smsCode(mobile));
        MineTestSupport.click(cash, R.id.textView_submit);
        // Handles the dialog that follows the submit.
        Ui.answer();
    }
}
