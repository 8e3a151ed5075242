/*
 * An application class that only runs MpApplication's onCreate and adds no setup of its own.
 */
package com.dk.mp.main;

import com.dk.mp.core.entity.MpApplication;

public class NewMpApplication  extends MpApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
