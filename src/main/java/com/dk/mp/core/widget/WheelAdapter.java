package com.dk.mp.core.widget;

public interface WheelAdapter {

    /**
     * 获取数据的长度
     *
     * @return the data length
     */
    int getItemsCount();

    /**
     * 获取数据
     *
     * @param index
     *            the item index
     * @return the data at specified position in this data set
     */
    String getItem(int index);

    /**
     * 获取数据长度
     *
     * @return maximum length
     */
    int getMaximumLength();
}
