/*
 * Presenter for the sign-up info contract; it stores the view passed to its constructor in mView
 * and exposes loadSignupList taking a class id.
 */
package com.android.lelife.ui.university.presenter;

import com.android.lelife.ui.university.contract.SignUpInfoContract;

public class SignupInfoPresenter implements SignUpInfoContract.Presenter {


    SignUpInfoContract.View mView;

    public SignupInfoPresenter(SignUpInfoContract.View view){
        mView = view;
    }


    @Override
    public void loadSignupList(int page, int pageSize, long classId) {


    }
}
