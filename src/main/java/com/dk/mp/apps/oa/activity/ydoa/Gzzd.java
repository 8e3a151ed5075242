package com.dk.mp.apps.oa.activity.ydoa;

/**
 * 规章制度(Gson)
 */
public class Gzzd {
}
