/*
 * Declares the minimal contracts between presenters and views. A presenter is attached to a view
 * and later detached from it, and View2 lists the load-state callbacks a presenter may call on its
 * view.
 */
package yl.novel.xsyd.ui.base;

/**
 * What every presenter and every view has.
 */
public interface BaseContract {

    interface BasePresenter<T> {
        void attachView(T view);

        void detachView();
    }

    /**
     * Called on any view by its presenter. Each has an empty default, so a view overrides only
     * what it shows.
     */
    interface View2 {
        // the load failed: the view shows its error state
        default void showLoadError() {
        }

        // the load brought no (more) data
        default void showEmptyState() {
        }

        default void onLoadStart() {
        }

        default void onLoadFinish() {
        }
    }
}
