package com.android.lelife.ui.mine.contract;

import android.content.Context;

/**
 * 微信绑定契约类
 */

public interface WeixinBindContract {

    interface Presenter {

        /**
         * Binding needs the access token together with the openid obtained from WeChat.
         */
        void bindWeixin(Context context, String access_token, String openid);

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
