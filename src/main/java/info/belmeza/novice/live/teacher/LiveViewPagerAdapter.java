package info.belmeza.novice.live.teacher;

/**
 * The host's twin of {@link info.belmeza.novice.live.LiveViewPagerAdapter}, which it is.
 */
public class LiveViewPagerAdapter extends info.belmeza.novice.live.LiveViewPagerAdapter {
}
