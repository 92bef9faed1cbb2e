package com.android.lelife.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.player.alivcplayerexpand.view.dlna.domain.Config;
import com.android.lelife.AppTestSupport;
import com.android.lelife.R;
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

/** M8 promotion center; M9 cash out to WeChat or a card, and bank cards. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    @Before
    public void setUp() {
        AppTestSupport.resetBackend();
    }

    private static List<JSONObject> cashOuts(long userId) {
        return Backend.store().where("income", x -> x.getLongValue("userId") == userId && x.getLongValue("amount") < 0);
    }

    @Test
    public void centerShowsIncomeTeamAchievementsRulesVideoAndProducts() {
        AppTestSupport.login();
        CenterActivity center = MineTestSupport.open(CenterActivity.class);
        AppTestSupport.await(() -> "张老师".equals(MineTestSupport.text(center, R.id.textView_nickName)));
        assertEquals("金牌推广员", MineTestSupport.text(center, R.id.textView_levelName));
        assertEquals("150.00", MineTestSupport.text(center, R.id.textView_profit));
        assertEquals("1200", MineTestSupport.text(center, R.id.textView_points));
        assertEquals("498.00", MineTestSupport.text(center, R.id.textView_achv));
        assertEquals("2", MineTestSupport.text(center, R.id.textView_memberCount));

        // 李阿姨's own team, then up to the top again
        MineTestSupport.row(MineTestSupport.list(center), "李阿姨").findViewById(R.id.linearLayout_team).performClick();
        SaleTeamActivity team = MineTestSupport.follow(center, SaleTeamActivity.class);
        MineTestSupport.row(MineTestSupport.list(team), "钱先生");
        assertEquals("李阿姨", MineTestSupport.text(team, R.id.textView_nickName));
        MineTestSupport.click(team, R.id.linearLayout_topMember);
        AppTestSupport.await(() -> "张老师".equals(MineTestSupport.text(team, R.id.textView_nickName)));

        MineTestSupport.click(center, R.id.linearLayout_achv);
        AchvListActivity achvs = MineTestSupport.follow(center, AchvListActivity.class);
        MineTestSupport.row(MineTestSupport.list(achvs), "钱先生 购买 按摩仪").findViewById(R.id.linearLayout_content).performClick();
        AchvDetailActivity achv = MineTestSupport.follow(achvs, AchvDetailActivity.class);
        AppTestSupport.await(() -> "+299.00".equals(MineTestSupport.text(achv, R.id.textView_amount)));

        MineTestSupport.click(center, R.id.linearLayout_ruleIntroduce);
        RuleIntroduceActivity rules = MineTestSupport.follow(center, RuleIntroduceActivity.class);
        MineTestSupport.row(MineTestSupport.list(rules), "如何成为推广员？").performClick();
        MineTestSupport.follow(rules, SaleIntroVideoPlayActivity.class);
        AppTestSupport.await(() -> Backend.store().find("moment", "momentId", 1323).getIntValue("clicks") == 231);
        assertEquals(Backend.ROOT + "files/circle_video1.mp4", Config.DLNA_URL);

        MineTestSupport.click(center, R.id.linearLayout_products);
        SaleProductsActivity products = MineTestSupport.follow(center, SaleProductsActivity.class);
        MineTestSupport.row(products.findViewById(R.id.recyclerView_vertical), "养生茶礼盒").performClick();
        Intent detail = shadowOf(products).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(5101L, detail.getLongExtra("productId", 0));
    }

    @Test
    public void cashOutToWeChatWithTheSmsCode() {
        AppTestSupport.login("13800000002", "654321");
        CashOutActivity cash = MineTestSupport.open(CashOutActivity.class);
        AppTestSupport.await(() -> "80.00".equals(MineTestSupport.text(cash, R.id.textView_money)));
        assertEquals("李阿姨的微信", MineTestSupport.text(cash, R.id.textView_wxName));
        MineTestSupport.click(cash, R.id.textView_cashAll);
        MineTestSupport.click(cash, R.id.relativeLayout_next);
        assertEquals("50.00", MineTestSupport.text(cash, R.id.textView_cash));
        MineTestSupport.click(cash, R.id.btn_send_randCode);
        AppTestSupport.await(() -> Backend.store().smsCode("13800000002") != null);
        ((EditText) cash.findViewById(R.id.register_randCode)).setText(Backend.store().smsCode("13800000002"));
        MineTestSupport.click(cash, R.id.textView_submit);
        MineTestSupport.answerDialog();
        AppTestSupport.await(cash::isFinishing);
        assertEquals(-5000, cashOuts(2).get(0).getIntValue("amount"));

        // 30.00 is left, under the 50 a cash out takes
        CashOutActivity again = MineTestSupport.open(CashOutActivity.class);
        AppTestSupport.await(() -> "30.00".equals(MineTestSupport.text(again, R.id.textView_money)));
        MineTestSupport.click(again, R.id.relativeLayout_next);
        assertEquals("您的收益小于50，暂不能提现", MineTestSupport.answerDialog());
        JSONObject refused = MineModel.getInstance().cashOutToCard(ApiUtils.getAuthorization(),
                AppTestSupport.body("validCode", "000000", "cash", 50, "userBankId", 6001)).toBlocking().first();
        assertEquals("请选择收款银行卡", refused.getString("msg"));
    }

    @Test
    public void cashOutToWeChatNeedsTheRealNameFirst() {
        AppTestSupport.login();
        CashOutActivity cash = MineTestSupport.open(CashOutActivity.class);
        assertEquals("提现前请先完成实名认证", MineTestSupport.answerDialog());
        assertEquals(AuthenticationActivity.class.getName(), MineTestSupport.started(cash));
    }

    @Test
    public void bankCardsAddSetDefaultDeleteAndCashOutToOne() {
        AppTestSupport.login();
        CashOutToCardActivity cash = MineTestSupport.open(CashOutToCardActivity.class);
        AppTestSupport.await(() -> "6222020200112233445".equals(MineTestSupport.text(cash, R.id.textView_cardNo)));

        MineTestSupport.click(cash, R.id.linearLayout_myCard);
        MyBankCardActivity cards = MineTestSupport.follow(cash, MyBankCardActivity.class);
        MineTestSupport.row(MineTestSupport.list(cards), "6217000010012345678").findViewById(R.id.textView_defaultCard).performClick();
        MineTestSupport.answerDialog();
        AppTestSupport.await(() -> Backend.store().find("mine_bankCard", "id", 6002).getIntValue("defaultStatus") == 1);
        assertEquals(0, Backend.store().find("mine_bankCard", "id", 6001).getIntValue("defaultStatus"));
        MineTestSupport.row(MineTestSupport.list(cards), "6222020200112233445").findViewById(R.id.textView_unbinding).performClick();
        MineTestSupport.answerDialog();
        AppTestSupport.await(() -> Backend.store().find("mine_bankCard", "id", 6001) == null);

        // add a card of a supported bank
        MineTestSupport.click(cards, R.id.linearLayout_bottom);
        AddBankCardActivity add = MineTestSupport.follow(cards, AddBankCardActivity.class);
        MineTestSupport.click(add, R.id.relativeLayout_add);
        assertEquals("请填写[姓名]", MineTestSupport.answerDialog());
        ((EditText) add.findViewById(R.id.editText_realname)).setText("张明");
        ((EditText) add.findViewById(R.id.editText_cardNo)).setText("62284800");
        MineTestSupport.click(add, R.id.linearLayout_bank);
        SupportBanksActivity banks = MineTestSupport.follow(add, SupportBanksActivity.class);
        MineTestSupport.row(MineTestSupport.list(banks), "中国农业银行").findViewById(R.id.linearLayout_content).performClick();
        MineTestSupport.returnResult(add, banks);
        MineTestSupport.click(add, R.id.relativeLayout_add);
        assertEquals("银行卡号格式不正确", MineTestSupport.answerDialog());
        ((EditText) add.findViewById(R.id.editText_cardNo)).setText("6228480012345678901");
        MineTestSupport.click(add, R.id.relativeLayout_add);
        MineTestSupport.answerDialog();
        MineTestSupport.returnResult(cards, add);

        // choose the new card for the cash out
        MineTestSupport.row(MineTestSupport.list(cards), "6228480012345678901").findViewById(R.id.linearLayout_content).performClick();
        MineTestSupport.returnResult(cash, cards);
        assertEquals("中国农业银行", MineTestSupport.text(cash, R.id.textView_bankName));
        MineTestSupport.click(cash, R.id.textView_cashAll);
        MineTestSupport.click(cash, R.id.relativeLayout_next);
        MineTestSupport.click(cash, R.id.btn_send_randCode);
        AppTestSupport.await(() -> Backend.store().smsCode("13800000001") != null);
        ((EditText) cash.findViewById(R.id.register_randCode)).setText(Backend.store().smsCode("13800000001"));
        MineTestSupport.click(cash, R.id.textView_submit);
        MineTestSupport.answerDialog();
        assertEquals(-15000, cashOuts(1).get(0).getIntValue("amount"));
        assertEquals("提现到中国农业银行(8901)", cashOuts(1).get(0).getString("remark"));
    }
}
