package yl.novel.xsyd.presenter.contract;

import yl.novel.xsyd.ui.base.BaseContract;

public interface InputContract {

    interface View2 extends BaseContract.View2 {

        void onSuccess();

        void showMessage(String mess);

        void showError(String mess);

    }

    /**
     * sendCode takes no arguments. changePassword needs both the new password and a code.
     */
    interface Presenter extends BaseContract.BasePresenter<View2> {

        void sendCode();

        void changePassword(String newPas, String newCode);

    }

}
