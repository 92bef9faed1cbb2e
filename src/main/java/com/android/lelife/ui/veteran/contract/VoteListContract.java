/*
 * Declares the View and Presenter pair for a paged list of ActivityVoteBean items, with loading,
 * cancel and error states.
 */
package com.android.lelife.ui.veteran.contract;

import com.android.lelife.ui.veteran.model.bean.ActivityVoteBean;

import java.util.List;

public interface VoteListContract {
    interface View {
        void showLoading();

        void cancelLoading();

        void showError();

        void addVoteList(List<ActivityVoteBean> voteList);
    }

    interface Presenter {
        void loadVoteList(int page, int pageSize);
    }
}
