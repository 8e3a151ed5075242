/*
 * Contract for giving a wheel its item count, its items by index and a maximum length.
 */
package com.dk.mp.core.view.widget;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
