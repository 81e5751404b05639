/*
 * Holds one lazily created bus that any thread can post to; observers filter the stream down to
 * one event class.
 */
package yl.novel.xsyd;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide event bus. Subscribers observe one event class.
 */
public class RxBus {
    private static volatile RxBus instance;
    /**
     * Serialized so that posts from several threads reach observers one at a time; a
     * PublishSubject delivers only the events posted after an observer subscribes.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> observe(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
