/*
 * Bottom dialog for choosing and sending a gift in a live session. On its first build it fetches
 * the gift list and the user's coin balance together, then splits the list into pages of eight
 * gifts shown as four-column grids in a ViewPager with a dot indicator. Each page's
 * GiftItemAdapter reports taps here, where the page and position become one gift and the marks on
 * other pages are cleared. Sending checks the local balance, calls the server, and on a reply
 * lowers the balance and tells the GiftPickerListener. setTitle, setLiveCode and setContext are
 * meant to be called before showing; after re-creation onCreate restores them.
 */
package info.belmeza.novice.live.real;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.activity.LiveCoinActivity;
import info.belmeza.novice.bean.BaseResponse;
import info.belmeza.novice.bean.live.GiftListResponse;
import info.belmeza.novice.bean.live.OcoinResponse;
import info.belmeza.novice.http.HttpService;
import info.belmeza.novice.util.DisplayUtils;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.buildins.circlenavigator.CircleNavigator2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GiftPickerDialog extends DialogFragment implements GiftItemAdapter.GiftItemAdapterListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private Context context;
    private GiftViewPagerAdapter viewPagerAdapter;
    private ArrayList<GridView> gridViewList = new ArrayList<>();
    private List<GiftItemAdapter> adapterList=new ArrayList<>();
    private RelativeLayout loadingLayout;
    private TextView sendTv, coinTv, chargeTv;
    /**
     * Set only after the gift list has arrived; later builds skip the network and rebuild from the
     * cached giftList and coin.
     */
    private boolean loaded;
    /**
     * Eight gifts per page, which gives two rows with the four columns set in showData.
     */
    private static final int PAGE_SIZE = 8;
    private List<GiftBean> giftList;
    private RelativeLayout mainLayout;
    /**
     * Null until a cell is tapped, and reset on each rebuild; while null, the send button shows a
     * toast instead of sending.
     */
    private GiftBean currentSelectGift;
    /**
     * Balance from the server, lowered locally after each send that gets a reply, or replaced
     * through setCoin.
     */
    private int coin;
    private String title;
    private String liveCode;
    private GiftPickerListener listener;
    public void setListener(GiftPickerListener listener) {
        this.listener = listener;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system re-creates gets none of the setters; the host activity stands in
        // for the context and the listener.
        if (savedInstanceState != null) {
            context = getActivity();
            // The cast requires the host activity to implement GiftPickerListener, or it throws
            // ClassCastException.
            listener = (GiftPickerListener) getActivity();
            title = savedInstanceState.getString("title");
            liveCode = savedInstanceState.getString("liveCode");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("liveCode", liveCode);
    }

    public GiftPickerDialog setTitle(String title){
        this.title=title;
        return this;
    }

    public GiftPickerDialog setLiveCode(String liveCode) {
        this.liveCode = liveCode;
        return this;
    }

    public GiftPickerDialog setContext(Context context) {
        this.context = context;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Dialog实例
        final Dialog dialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        // 去掉标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // 设置dialog显示的view
        dialog.setContentView(initView());

        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        // Applied on every resume: full width, 285 dp converted to pixels, anchored to the bottom,
        // with a transparent window background.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(MyApplication.getApp(), 285));
        // 设置Dialog从底部出现
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    View initView() {
        // The context must already be set by setContext or by onCreate.
        View view = LayoutInflater.from(context).inflate(R.layout.gift_pick_layout, null);
        viewPager = (ViewPager) view.findViewById(R.id.gift_viewpager);
        indicator = (MagicIndicator) view.findViewById(R.id.indicator);
        sendTv = (TextView) view.findViewById(R.id.send);
        coinTv = (TextView) view.findViewById(R.id.myconin);
        chargeTv = (TextView) view.findViewById(R.id.charge);
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentSelectGift==null){
                    ToastUtil.show( "请选择礼物");
                }else {
                    sendGift();
                }
            }
        });
        chargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveCoinActivity.start(context);
            }
        });
        // init fills the pages at once from the cache, or later when both requests finish.
        init();
        return view;
    }

    private void init(){
        if(!loaded){
            Observable ob1 = HttpService.api.getGiftList();
            Observable ob2 = HttpService.api.getUserCoin(Preferences.getUserAccount());
            CompositeSubscription mSubscriptions=new CompositeSubscription();
            // merge delivers the two responses in arrival order, so onNext tells them apart by
            // type. showData runs only in onCompleted, after both have finished. If either stream
            // errors, onCompleted is never called, and if the gift list is refused it returns
            // early; either way no pages are built and the next opening fetches again.
            mSubscriptions.add(Observable.merge(ob1,ob2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                    if (giftList == null) return;
                    loaded = true;
                    showData();
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                        if(o instanceof GiftListResponse){
                            GiftListResponse response=(GiftListResponse)o;
                            if(response.isSuccess()){
                                giftList=response.getData();
                            }
                        }else if(o instanceof OcoinResponse){
                            OcoinResponse response=(OcoinResponse)o;
                            if(response.isSuccess()){
                                // The balance comes as a string in the first data entry and is
                                // parsed to an int.
                                coin=Integer.parseInt(response.getData().get(0).getOcoinNum());
                            }
                        }
                }
            }));
        }else{
            showData();
        }
    }

    private void showData(){
        // Each rebuild drops the old selection and adapters, since the new adapters start with no
        // check.
        currentSelectGift=null;
        gridViewList.clear();
        adapterList.clear();
        int totalPage=0;
        // Ceiling division: 17 gifts give 17/8 = 2 plus 1 = 3 pages, 16 gifts give 2, and an empty
        // list gives 0 pages and an empty pager.
        if (giftList.size() % PAGE_SIZE == 0) {
            totalPage = giftList.size() / PAGE_SIZE;
        } else {
            totalPage = giftList.size() / PAGE_SIZE+1;
        }
        CircleNavigator2 circleNavigator = new CircleNavigator2(context);
        circleNavigator.setCircleCount(totalPage);
        circleNavigator.setCircleColor(0xFFFFFFFF);
        indicator.setNavigator(circleNavigator);
        showCoinNum();
        for(int i=0;i<totalPage;i++){
            GridView gridView=new GridView(context);
            List<GiftBean> newGiftList=new ArrayList<>();
            int start=i*PAGE_SIZE;
            int end=start+PAGE_SIZE;
            // The last page takes only what is left: with 17 gifts, page 2 holds just index 16.
            for(int j=start;j<end&&j<giftList.size();j++){
                newGiftList.add(giftList.get(j));
            }
            GiftItemAdapter adapter=new GiftItemAdapter(newGiftList,context,i,R.layout.gift_item);
            adapter.setListener(this);
            gridView.setAdapter(adapter);
            adapterList.add(adapter);
            gridView.setNumColumns(4);
            gridViewList.add(gridView);
        }
        viewPagerAdapter=new GiftViewPagerAdapter(context,gridViewList);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void sendGift(){
        // Checked against the local balance only: with 50 coins and a gift priced at 100, a toast
        // shows and no request is made.
        if(coin<currentSelectGift.getOcoin()){
            ToastUtil.show( "金豆不足");
            return;
        }
        Call<BaseResponse> result = HttpService.api.sendGift(Preferences.getUserAccount(),liveCode,title,String.valueOf(currentSelectGift.getId()));
        result.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> res) {
                BaseResponse response = res.body();
                if (null == response) {
                    ToastUtil.show(context.getString(R.string.error));
                } else {
                    // Any non-null body is taken as success, and the balance is lowered locally
                    // without fetching it again.
                    coin=coin-currentSelectGift.getOcoin();
                    if(listener!=null){
                        listener.onSendGift(currentSelectGift);
                    }
                    showCoinNum();
                }
            }
            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                ToastUtil.show(context.getString(R.string.error));
            }
        });
    }

    @Override
    public void onGiftSelected(int index, int checkPosition) {
        // Turns the page and in-page position into a list index: page 1, position 3 gives 8 + 3 =
        // 11.
        currentSelectGift=giftList.get(index*PAGE_SIZE+checkPosition);
        // The tapped adapter has already moved its own mark; every other page is reset to -1, so
        // only one mark shows across pages.
        for(int i=0;i<adapterList.size();i++){
            if(i!=index){
               adapterList.get(i).setCheckPosition(-1);
               adapterList.get(i).notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Page events are forwarded so the indicator dots follow swipes.
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }

    private void showCoinNum() {
        String content=String.valueOf(coin);
        SpannableString msp = new SpannableString("我的金豆："+content);
        // The first five characters are the label; the label is white, the number after it is
        // yellow, and both are 15 dp (the true flag). With 120 coins the number span covers 5 to
        // 8.
        msp.setSpan(new AbsoluteSizeSpan(15, true),0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(15, true),5,content.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd50c")),5,content.length()+5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        coinTv.setText(msp);
    }

    /**
     * Updates the text at once, so initView must already have run for coinTv to exist.
     */
    public void setCoin(int coin) {
        this.coin = coin;
        showCoinNum();
    }

    /**
     * Called for each send that got a reply body, with the gift that was sent.
     */
    public interface GiftPickerListener{
        void onSendGift(GiftBean gift);
    }
}
