/*
 * Routes objects from posters to listeners by tag. register adds a Registration, pairing a subject
 * with the filtered observable handed out, to the tag's list in one shared concurrent map; post
 * pushes the content into every subject of that list; unregister finds the registration by the
 * observable's identity, completes it and drops the tag once its list is empty. A listener sees
 * only what is posted after it subscribes, since nothing is kept for later.
 */
package com.belvono.common.util;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * A small event bus keyed by tag. Every {@link #register(Object, Class)} gets its own subject, so
 * several screens can listen on the same tag at once; {@link #post(Object, Object)} hands the
 * content to every listener of the tag, on the posting thread. Contents that are not of the class
 * a listener registered with are skipped for that listener.
 */
public class RxBus {

    /**
     * volatile lets the double-checked locking in get() publish a fully built instance to other
     * threads.
     */
    private static volatile RxBus instance;

    private final ConcurrentHashMap<Object, List<Registration>> registrations = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * Starts listening on a tag.
     *
     * @return the stream of the contents posted on the tag; give the same object back to
     * {@link #unregister(Object, Observable)} to stop listening.
     */
    public <T> Observable<T> register(Object tag, Class<T> clazz) {
        // Tags are map keys, matched by equals and hashCode, and must not be null because
        // ConcurrentHashMap rejects null keys.
        List<Registration> list = registrations.get(tag);
        if (list == null) {
            List<Registration> created = new CopyOnWriteArrayList<>();
            // putIfAbsent makes two threads that register the same tag at once share one list: the
            // one that loses adopts the winner's list.
            list = registrations.putIfAbsent(tag, created);
            if (list == null) {
                list = created;
            }
        }
        // Serialized so that posts from several threads reach each subscriber one at a time.
        Subject<Object, Object> subject = PublishSubject.create().toSerialized();
        Observable<T> observable = subject.ofType(clazz);
        list.add(new Registration(subject, observable));
        return observable;
    }

    /**
     * Stops the listener that {@link #register(Object, Class)} returned this observable to. Its
     * subscribers are completed.
     */
    public void unregister(Object tag, Observable observable) {
        if (observable == null) {
            return;
        }
        List<Registration> list = registrations.get(tag);
        if (list == null) {
            return;
        }
        for (Registration registration : list) {
            // Identity comparison: only the exact observable returned by register matches, not an
            // observable derived from it.
            if (registration.observable == observable) {
                // Removing inside the loop works because the copy-on-write list iterates over a
                // snapshot.
                list.remove(registration);
                registration.subject.onCompleted();
            }
        }
        if (list.isEmpty()) {
            // The two-argument remove drops the tag only while it still maps to this very list.
            registrations.remove(tag, list);
        }
    }

    /**
     * Sends the content to every listener of the tag.
     */
    public void post(Object tag, Object content) {
        List<Registration> list = registrations.get(tag);
        if (list == null) {
            return;
        }
        for (Registration registration : list) {
            registration.subject.onNext(content);
        }
    }

    private static class Registration {
        final Subject<Object, Object> subject;
        final Observable<?> observable;

        Registration(Subject<Object, Object> subject, Observable<?> observable) {
            this.subject = subject;
            this.observable = observable;
        }
    }
}
