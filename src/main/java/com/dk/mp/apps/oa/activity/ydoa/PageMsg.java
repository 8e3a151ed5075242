package com.dk.mp.apps.oa.activity.ydoa;

/**
 * 分页数据(Gson)
 */
public class PageMsg<T> {
}
