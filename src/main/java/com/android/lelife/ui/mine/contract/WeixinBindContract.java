package com.android.lelife.ui.mine.contract;

import android.content.Context;

/**
 * 微信绑定契约类
 */

public interface WeixinBindContract {

    interface Presenter {

        /**
         * Binding needs the app id together with the code obtained from WeChat.
         */
        void bindWeixin(Context context, String appId, String weChatCode);

        void unBindWeixin();

        void checkWeixin();
    }

    interface View {

        void showLoading(String msg);

        void cancelLoading();

        void toLogin(String msg);

        /**
         * Reports whether binding is on, with a message for the user.
         */
        void setOpenState(boolean state, String msg);
    }
}
