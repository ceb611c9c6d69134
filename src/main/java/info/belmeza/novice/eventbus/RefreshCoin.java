/*
 * Wraps a single int coin count in a public field set by the constructor.
 */
package info.belmeza.novice.eventbus;

public class RefreshCoin {
    public int coin;

    public RefreshCoin(int coin) {
        this.coin = coin;
    }
}
