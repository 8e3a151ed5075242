package com.dk.mp.core.view.wheel.widget;

/**
 * 滚轮适配器，同com.dk.mp.core.view.widget.WheelAdapter
 */
public interface WheelAdapter extends com.dk.mp.core.view.widget.WheelAdapter {
}
