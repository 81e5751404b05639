/*
 * Carries the bookshelf's edit-mode flag as an event through RxBus; it is false until setEditMode
 * is called.
 */
package yl.novel.xsyd.model.bean;

/**
 * The bookshelf's edit-mode event on RxBus: entering or leaving edit mode.
 */
public class EditModeBean {
    private boolean isEditMode;

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }
}
