package com.dk.mp.apps.schedule.entity;

/**
 * 日程，同办公中心的日程
 */
public class Rcap extends com.dk.mp.apps.oa.entity.Rcap {
}
