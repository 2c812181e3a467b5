/*
 * Routes messages from publishers to observers grouped by EventId, through one process-wide
 * instance reached with getInstance. Each event id gets its own Observable the first time
 * something subscribes to it; publish hands the message to the observers of that id, and
 * publishing an id nobody subscribed to does nothing.
 */
package com.huawei.netopen.ifield.common.utils.eventhub;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class EventHub {
    /**
     * One observable per event id; entries are created by subscribe and are never removed, even
     * after the last observer unsubscribes.
     */
    private final Map<EventId, NotifyingObservable> observersByEvent = new HashMap<>();

    private EventHub() {
    }

    public static EventHub getInstance() {
        return SingletonHolder.instance;
    }

    public void subscribe(EventId eventId, Observer observer) {
        NotifyingObservable notifyingObservable = observersByEvent.get(eventId);
        if (notifyingObservable == null) {
            notifyingObservable = new NotifyingObservable();
            observersByEvent.put(eventId, notifyingObservable);
        }
        notifyingObservable.addObserver(observer);
    }

    public void unsubscribe(EventId eventId, Observer observer) {
        Observable observable = observersByEvent.get(eventId);
        if (observable != null) {
            observable.deleteObserver(observer);
        }
    }

    public void publish(EventId eventId, Object message) {
        Observable observable = observersByEvent.get(eventId);
        if (observable != null) {
            observable.notifyObservers(message);
        }
    }

    private static class SingletonHolder {
        private static final EventHub instance = new EventHub();
    }

    private static class NotifyingObservable extends Observable {
        @Override
        public void notifyObservers(Object data) {
            // Observable.notifyObservers notifies nobody unless the observable is marked changed,
            // so setting it on each call makes every publish reach the observers.
            setChanged();
            super.notifyObservers(data);
        }
    }
}
