/*
 * Carries a single int index, set by the constructor and publicly writable.
 */
package com.dk.mp.apps.xg.event;

/**
 * 刷新卫生
 */

public class RefreshWeekTj {
    public int index;
    public RefreshWeekTj(int index){
        this.index =index;
    }
}
