/*
 * Carries one text message through RxBus to whoever observes StringEvent.
 */
package yl.novel.xsyd.event;

/**
 * A message for the user, posted on RxBus and shown as a toast by the main screen.
 */
public class StringEvent {
    public final String message;

    public StringEvent(String message) {
        this.message = message;
    }
}
