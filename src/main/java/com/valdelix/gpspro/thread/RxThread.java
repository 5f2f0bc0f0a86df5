/*
 * Builds RxJava observables that do their work on the io scheduler and deliver items on the
 * Android main thread, all through one shared instance.
 */
package com.valdelix.gpspro.thread;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxThread {
    private static RxThread thread = new RxThread();

    public static RxThread getInstance() {
        return thread;
    }

    /**
     * The source's subscribe method, even a blocking loop, runs on an io thread, so it does not
     * hold up the main thread that receives its items.
     */
    public <T> Observable<T> createObservable(ObservableOnSubscribe<T> create) {
        return Observable
                .create(create)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Emits 0, 1, 2 and so on, one every period milliseconds after initialDelay, until disposed.
     */
    public Observable<Long> getObservable(long initialDelay, long period) {
        return Observable
                .interval(initialDelay, period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits count values from start, then completes; for example start 0, count 5 and period 100
     * gives 0 to 4, one every 100 ms after initialDelay.
     */
    public Observable<Long> getObservable(long start, long count, long initialDelay, long period) {
        return Observable
                .intervalRange(start, count, initialDelay, period, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Null-safe, and skips subscriptions that are already disposed.
     */
    public void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
