package com.android.lelife.base;

/**
 * MVP 契约类，方便管理View 和 Presenter 的方法
 */
public interface BaseContract {
    /**
     * MVP 中的V层，定义该Fragment/Activity 的View接口
     */
    interface View {

    }

    /**
     * MVP 中的P层，定义该Fragment/Activity 的Presenter接口
     */
    interface Presenter {

    }

}
