package info.belmeza.novice.fragment;

import info.belmeza.novice.eventbus.EventCenter;

/**
 * Shared defaults for the app's fragments: nothing happens on becoming visible or invisible, and
 * no EventBus registration unless a fragment asks for it.
 */
public abstract class BaseCommonFragment extends BaseLazyFragment {

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
}
