/*
 * Binds the empty contract's view to BasePresenter and adds no behavior.
 */
package yl.novel.xsyd.presenter;

import yl.novel.xsyd.presenter.contract.EmptyContract;
import yl.novel.xsyd.ui.base.BasePresenter;

public class PresenterStub extends BasePresenter<EmptyContract.View2> implements
        EmptyContract.Presenter {
}
