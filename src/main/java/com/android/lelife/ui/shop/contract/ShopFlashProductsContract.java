/*
 * Pairs a View and a Presenter for flash-promotion products. The Presenter takes its query as a
 * String-to-Object map, so key names and value types are not checked at compile time.
 */
package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.shop.model.bean.SmsFlashPromotion;
import com.android.lelife.ui.shop.model.bean.SmsFlashPromotionProductRelation;

import java.util.List;
import java.util.Map;

public interface ShopFlashProductsContract {
    interface View {
        void showLoading(String msg);

        void cancelLoading();

        void showError(String msg);

        void addDataList(List<SmsFlashPromotionProductRelation> list);


        void initData(SmsFlashPromotion flashPromotion);

        void showLogin(String msg);
    }

    interface Presenter {

        void loadData(Map<String,Object> map);

    }
}
