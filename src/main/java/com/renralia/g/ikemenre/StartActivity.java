/*
 * Launch activity that switches on GCM push setup before the base class runs its own
 * initialisation.
 */
package com.renralia.g.ikemenre;

import android.os.Bundle;

import com.renralia.activity.VLStartActivity;

public class StartActivity extends VLStartActivity {

    @Override
    public void create( Bundle savedInstanceState ) {
        super.create( savedInstanceState );

    }

    @Override
    public void init() {
        setAndroidGCM();
        super.init();
    }
}
