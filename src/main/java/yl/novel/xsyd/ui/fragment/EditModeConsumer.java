/*
 * Receives EditModeBean events as an RxJava Consumer and hands each one, with the fragment
 * captured at creation, to a static handler on the shelf fragment.
 */
package yl.novel.xsyd.ui.fragment;

import io.reactivex.functions.Consumer;

import yl.novel.xsyd.model.bean.EditModeBean;

final class EditModeConsumer implements Consumer<EditModeBean> {
    private final BookShelfFragment fragment;

    private EditModeConsumer(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer<EditModeBean> create(BookShelfFragment fragment) {
        return new EditModeConsumer(fragment);
    }

    @Override
    public void accept(EditModeBean bean) throws Exception {
        BookShelfFragment.handleEditMode(this.fragment, bean);
    }
}
