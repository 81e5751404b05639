/*
 * Contract with no methods, for screens whose view and presenter need only the base contract.
 */
package yl.novel.xsyd.presenter.contract;

import yl.novel.xsyd.ui.base.BaseContract;

public interface EmptyContract {

  interface View2 extends BaseContract.View2 {

  }

  interface Presenter extends BaseContract.BasePresenter<View2> {

  }
}
