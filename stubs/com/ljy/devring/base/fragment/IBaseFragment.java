package com.ljy.devring.base.fragment;

import android.os.Bundle;

/** A support fragment that DevRing's fragment callbacks follow: bus registration, state save and restore. */
public interface IBaseFragment {
    void onSaveState(Bundle bundleToSave);

    void onRestoreState(Bundle bundleToRestore);

    boolean isUseEventBus();
}
