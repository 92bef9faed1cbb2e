package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.MallStore;

import java.util.List;

public interface MyStoreContract {
    interface View {
        void showLoading(String msg);

        void cancelLoading();

        void showError(String msg);

        void addDataList(List<MallProduct> list);

        void initBrandInfo(MallStore mallBrand);

    }

    interface Presenter {

        /**
         * storeId is a primitive long here but loadUnData takes a boxed Long deptId, so only
         * loadUnData can receive null.
         */
        void loadData(int pageNum, int pageSize,long storeId,String sort,String keyWord);

        /**
         * 平台商品
         * @param pageNum
         * @param pageSize
         * @param deptId
         * @param sort
         * @param keyWord
         */
        void loadUnData(int pageNum, int pageSize,Long deptId,String sort,String keyWord);

    }
}
