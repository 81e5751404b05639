package yl.novel.xsyd.presenter.contract;

import java.util.Map;

import yl.novel.xsyd.ui.base.BaseContract;

public interface LoginContract{

  interface View2 extends BaseContract.View2 {

    void onCodeSent();

    void showMessage(String mess);

    // the SMS code was right: go on to setting the password
    void onRegisterSuccess();

  }

  /**
   * Sending and checking the SMS code both take the request fields as a string map.
   */
  interface Presenter extends BaseContract.BasePresenter<View2> {

    void sendCode(Map<String, String> map);

    void checkCode(Map<String, String> map);
  }
}
