package cn.sharesdk.onekeyshare;

/**
 * Stand-in for OnekeyShare's themes (see OnekeyShare).
 */
public enum OnekeyShareTheme {
    CLASSIC
}
