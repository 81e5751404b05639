package yl.novel.xsyd.ui.fragment;

import io.reactivex.functions.Consumer;

import yl.novel.xsyd.model.bean.EditModeBean;

/**
 * Passes each emitted item to BookShelfFragment.handleEditMode.
 */
final class EditModeConsumer implements Consumer {
    private final BookShelfFragment fragment;

    private EditModeConsumer(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public static Consumer create(BookShelfFragment fragment) {
        return new EditModeConsumer(fragment);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // Every item is cast to EditModeBean, so any other type throws ClassCastException out of
        // accept.
        BookShelfFragment.handleEditMode(this.fragment, (EditModeBean) obj);
    }
}
