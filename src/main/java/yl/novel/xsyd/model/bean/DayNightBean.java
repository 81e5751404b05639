/*
 * Carries the night-mode state as an event through RxBus to its observers.
 */
package yl.novel.xsyd.model.bean;

/**
 * The night-mode switch event on RxBus: open is night mode on.
 */
public class DayNightBean {
    private boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
