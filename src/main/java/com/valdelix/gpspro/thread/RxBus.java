/*
 * Holds one shared serialized PublishSubject: post may be called from several threads, events
 * reach only current subscribers, and toObservable filters them by class.
 */
package com.valdelix.gpspro.thread;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus between the settings pages and the flight screen.
 */
public class RxBus {
    private static final RxBus mInstance = new RxBus();
    private final Subject<Object> mSubject = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return mInstance;
    }

    public void post(Object event) {
        mSubject.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> type) {
        return mSubject.ofType(type);
    }
}
