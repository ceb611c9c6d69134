/*
 * Holds one live session code as a public field.
 */
package info.belmeza.novice.live.real;

public class RealLive {
    public String liveCode;
}
