/*
 * Gives subclasses default answers to the hooks of the fragment activity base: no status bar
 * translucency, no EventBus binding, no transition override, immersive effects on and not full
 * screen. Extras, network changes and incoming events are handled with empty bodies, so subclasses
 * override only what they need.
 */
package info.belmeza.novice.activity;

import android.os.Bundle;

import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.util.netstatus.NetUtil;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCommonActivity extends BaseFragmentActivity {



    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType netType) {

    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected boolean isUseImmersiveEffects() {
        return true;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
    /**
     * Posts an event that carries only the given code to the default EventBus, for any registered
     * subscriber to handle.
     */
    protected void sendEvent(int code){
        EventBus.getDefault().post(new EventCenter<>(code));
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }
}
