package com.dk.mp.apps.schedule.entity;

/**
 * 日历的一页，同办公中心的日历
 */
public class RcapMonth extends com.dk.mp.apps.oa.entity.RcapMonth {
}
