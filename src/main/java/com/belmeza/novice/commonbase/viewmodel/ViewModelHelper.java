/*
 * Fetches the CommonViewModel scoped to an activity or fragment. The lookup uses the raw class as
 * its key, so all type arguments share one instance per owner.
 */
package com.belmeza.novice.commonbase.viewmodel;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class ViewModelHelper<T> {
    public CommonViewModel<T> getViewModel(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(CommonViewModel.class);
    }

    public CommonViewModel<T> getViewModel(Fragment fragment) {
        return ViewModelProviders.of(fragment).get(CommonViewModel.class);
    }
}
