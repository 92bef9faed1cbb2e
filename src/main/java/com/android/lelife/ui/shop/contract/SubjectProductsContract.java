/*
 * Pairs a View and a Presenter for one subject's products. The Presenter loads a page for a
 * subject id and sort, and the View receives the subject and its products.
 */
package com.android.lelife.ui.shop.contract;

import com.android.lelife.ui.shop.model.bean.MallProduct;
import com.android.lelife.ui.shop.model.bean.MallSubject;

import java.util.List;

public interface SubjectProductsContract {
    interface View {
        void showLoading(String msg);

        void cancelLoading();

        void showError(String msg);

        void addDataList(List<MallProduct> list);


        void initSubjectInfo(MallSubject mallSubject);

    }

    interface Presenter {

        void loadData(int pageNum, int pageSize,long subjectId,String sort);

    }
}
