/*
 * Contract for loading user info; the view is only told of success or error, with no data passed.
 */
package yl.novel.xsyd.presenter.contract;

import yl.novel.xsyd.ui.base.BaseContract;

public interface UserInfoContract {

  interface View2 extends BaseContract.View2 {

    void showUserInfo();

    void showUserInfoError();

  }

  interface Presenter extends BaseContract.BasePresenter<View2> {

    void loadUserInfo();

  }
}
