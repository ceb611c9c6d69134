/*
 * Base callback with empty network-change hooks that subclasses override.
 */
package info.belmeza.novice.util.netstatus;

public class NetChangeObserver {

    public void onNetDisConnect() {

    }

    public void onNetConnected(NetUtil.NetType type) {

    }
}
