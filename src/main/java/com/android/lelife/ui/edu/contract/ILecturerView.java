/*
 * Adds to the shared list view a callback that receives one EduLecturer.
 */
package com.android.lelife.ui.edu.contract;

import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.bean.EduLecturer;

public interface ILecturerView extends BaseListContract.View {
    void initForm(EduLecturer content);
}
