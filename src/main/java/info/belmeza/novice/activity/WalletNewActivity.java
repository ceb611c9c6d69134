/*
 * Shows a two-tab wallet screen in which a ViewPager holds a WalletFragment and a CoinFragment and
 * the tab strip from BaseTabActivity drives it. Tab clicks move the pager through onTabClick.
 * Swipes reach this class as the page-change listener, which forwards the position to the
 * indicator and refreshes the navigator, so tabs and pages stay in step. The labels from
 * makeTabText must follow the same order as fragmentList.
 */
package info.belmeza.novice.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.MyFragmentPagerAdapter;
import info.belmeza.novice.fragment.BaseLazyFragment;
import info.belmeza.novice.fragment.CoinFragment;
import info.belmeza.novice.fragment.WalletFragment;

import java.util.ArrayList;

public class WalletNewActivity extends BaseTabActivity implements ViewPager.OnPageChangeListener {


    @Bind(R.id.viewpager)
    ViewPager viewPager;
    private ArrayList<BaseLazyFragment> fragmentList;
    private int loadingFlag;
    CoinFragment coinFragment = new CoinFragment();
    WalletFragment walletFragment = new WalletFragment();

    @Override
    protected String getTitleText() {
        return "我的钱包";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_new_wallet;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected String[] makeTabText() {
        return new String[]{"余额", "金豆"};
    }

    @Override
    protected String getColor() {
        return "#ffd50c";
    }

    @Override
    protected void onTabClick(int tabPosition) {
        viewPager.setCurrentItem(tabPosition);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // A limit of 2 covers every page besides the current one, so neither fragment is dropped
        // when the user switches tabs.
        viewPager.setOffscreenPageLimit(2);


        fragmentList = new ArrayList<>();


        // Insertion order sets page indices: the wallet fragment is page 0 and the coin fragment
        // page 1, matching the label order in makeTabText.
        fragmentList.add(walletFragment);

        fragmentList.add(coinFragment);


        viewPager.setAdapter(new MyFragmentPagerAdapter(
                getSupportFragmentManager(), fragmentList));

        viewPager.setCurrentItem(0);


        // Added after setCurrentItem(0), so the initial selection never reaches onPageSelected;
        // only later swipes and tab clicks do.
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // indicator and commonNavigator come from BaseTabActivity; without this call the
        // highlighted tab would not follow a swipe.
        indicator.onPageSelected(position);
        commonNavigator.notifyDataSetChanged();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
