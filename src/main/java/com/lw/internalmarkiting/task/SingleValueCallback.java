/*
 * A callback with one abstract method, onValue, so a method reference such as adapter::add can
 * stand for it.
 */
package com.lw.internalmarkiting.task;

/**
 * Gets each value on its own, then onComplete once. onComplete has a default, so a lambda can
 * stand for onValue alone.
 */
public interface SingleValueCallback<T> {
    void onValue(T value);

    default void onComplete() {
    }
}
