package yl.novel.xsyd.presenter.contract;

import java.util.Map;

import yl.novel.xsyd.ui.base.BaseContract;

public interface LoginContract{

  interface View2 extends BaseContract.View2 {

    void hideLoading();

    void showMessage(String mess);

    // the SMS code was right: go on to setting the password
    void onRegisterSuccess();

  }

  /**
   * Login and register both take the request fields as a string map.
   */
  interface Presenter extends BaseContract.BasePresenter<View2> {

    void login(Map<String, String> map);

    void register(Map<String, String> map);
  }
}
