package com.android.lelife.ui.home.contract;

import com.android.lelife.bean.PushMsgBean;

import java.util.List;

/**
 * Pairs one presenter with two views. MsgCenterView and MsgListView declare the same six callbacks
 * but are separate types, so a class implementing one is not accepted where the other is expected.
 * A change to one view's methods has to be copied to the other by hand to keep them matching.
 */
public interface MsgContract {

    /**
     * 消息中心的接口
     */
    interface Presenter{
        /**
         * 加载消息中心数据
         */
        void getMsgPushCenter();

        /**
         * 查询消息历史记录
         * @param pageNo
         * @param pageSize
         * @param msgType
         */
        void selectMsgHistoryList(int pageNo, int pageSize, int msgType);

        /**
         * 消息清空
         */
        void msgHistoryClear(Integer msgType);
    }

    /**
     * 消息中心的视图
     */
    interface MsgCenterView{
        /**
         * 显示异常的提示
         *
         * @param msg
         */
        void showError(String msg);

        /**
         * 显示正在加载图标
         *
         * @param msg
         */
        void showLoading(String msg);

        /**
         * 数据加载成功
         *
         * @param data
         */
        void successCallBack(String data);

        /**
         * 关闭正在加载图标
         */
        void cancelLoading();

        /**
         * 登录超时提示
         * @param tip
         */
        void showLogin(String tip);

        /**
         * 消息中心数据列表
         * @param dataList
         */
        void addDataList(List<PushMsgBean> dataList);
    }

    /**
     * 消息列表的视图
     */
    interface MsgListView{
        /**
         * 显示异常的提示
         *
         * @param msg
         */
        void showError(String msg);

        /**
         * 显示正在加载图标
         *
         * @param msg
         */
        void showLoading(String msg);

        /**
         * 数据加载成功
         *
         * @param data
         */
        void successCallBack(String data);

        /**
         * 关闭正在加载图标
         */
        void cancelLoading();

        /**
         * 登录超时提示
         * @param tip
         */
        void showLogin(String tip);

        /**
         * 消息中心数据列表
         * @param dataList
         */
        void addDataList(List<PushMsgBean> dataList);
    }
}
