package com.ljy.devring.base.activity;

/** An activity that tells DevRing's lifecycle callbacks whether to register it on the bus and to watch its fragments. */
public interface IBaseActivity {
    boolean isUseEventBus();

    boolean isUseFragment();
}
