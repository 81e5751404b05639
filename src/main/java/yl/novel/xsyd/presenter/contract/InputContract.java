package yl.novel.xsyd.presenter.contract;

import yl.novel.xsyd.ui.base.BaseContract;

public interface InputContract {

    interface View2 extends BaseContract.View2 {

        void onSuccess();

        void showMessage(String mess);

        void showError(String mess);

    }

    /**
     * loadCoupon takes no arguments. login needs both the account name and the password.
     */
    interface Presenter extends BaseContract.BasePresenter<View2> {

        void loadCoupon();

        void login(String name, String password);

    }

}
