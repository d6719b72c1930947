package es.braratra.sdosproject.inditexcms.util.live_data;

import androidx.lifecycle.MutableLiveData;

import es.braratra.sdosproject.inditexcms.util.LooperUtils;

/**
 * <h2>CMSLiveData</h2>
 * <p/>
 * Extend LiveData to handle the setValue error when it's in a background thread, but LiveData
 * should be posted, not set.
 */
public class CMSLiveData<T> extends MutableLiveData<T> {

    @Override
    public void setValue(T value) {
        // Off the UI thread the value is posted instead of set, so observers receive it later
        // rather than immediately.
        if (LooperUtils.isUi()) {
            super.setValue(value);
        } else {
            super.postValue(value);
        }
    }

}
