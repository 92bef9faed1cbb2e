/*
 * Adds to the shared list view a callback that receives a single EduComment.
 */
package com.android.lelife.ui.edu.contract;

import com.android.lelife.base.BaseListContract;
import com.android.lelife.ui.edu.model.bean.EduComment;

public interface IEduRepliesView extends BaseListContract.View{
    void initComment(EduComment comment);
}
