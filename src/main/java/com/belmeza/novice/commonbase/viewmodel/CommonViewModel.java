/*
 * ViewModel that holds one MutableLiveData of type T. The LiveData is created on the first
 * getLiveData call and reused after that.
 */
package com.belmeza.novice.commonbase.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class CommonViewModel<T> extends ViewModel {
    private MutableLiveData<T> mLiveData;

    public MutableLiveData<T> getLiveData() {
        if (mLiveData == null) {
            mLiveData = new MutableLiveData<>();
        }
        return mLiveData;
    }
}
