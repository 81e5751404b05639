/*
 * Contract for profile editing: profile fields and avatar changes are both sent as string maps,
 * and the view can report an error or hide loading.
 */
package yl.novel.xsyd.presenter.contract;

import java.util.Map;

import yl.novel.xsyd.ui.base.BaseContract;

public interface RegisterContract{

  interface View2 extends BaseContract.View2 {

    void showError(String mess);

    void hideLoading();

  }

  interface Presenter extends BaseContract.BasePresenter<View2> {

    void updateProfile(Map<String, String> post);

    void changeAvatar(Map<String, String> post);

  }
}
