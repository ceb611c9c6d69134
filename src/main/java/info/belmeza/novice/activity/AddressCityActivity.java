/*
 * Screen that shows the city names passed in through the intent in an indexed sticky list and
 * reports which one the user taps. initViewsAndEvents reads the cities array and the province,
 * builds the list, and then reads the type extra. A tap packs the city and province into a
 * ReflashAddress and posts it on the default EventBus, tagged with one of two codes chosen by
 * type. It then finishes this screen and asks BaseAppManager to remove AddressActivity.
 */
package info.belmeza.novice.activity;

import android.view.View;

import butterknife.Bind;

import com.yokeyword.indexablelistview.IndexEntity;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import info.belmeza.novice.BaseAppManager;
import info.belmeza.novice.R;
import info.belmeza.novice.adapter.ContactAdapter;
import info.belmeza.novice.bean.ContactEntity;
import info.belmeza.novice.eventbus.EventCenter;
import info.belmeza.novice.eventbus.ReflashAddress;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressCityActivity extends BaseCommonActivity {

    @Bind(R.id.indexListView)
    IndexableStickyListView mIndexableStickyListView;

    private List<ContactEntity> mContacts = new ArrayList<>();
    private String[] cities;
    private String province;
/**
 * Read from the "type" extra with a default of 1. A value of 1 posts FILL_RESUME, and any other
 * value posts FILL_INTENTION.
 */
int type;
    /**
     * Event codes that go into EventCenter, so that subscribers can tell which form the picked
     * address belongs to.
     */
    final int FILL_RESUME = 1;
    final int FILL_INTENTION = 2;

    @Override
    protected String getTitleText() {
        return "选择地区";
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pick_contact;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The intent must carry a cities array, because initView reads its length.
        cities= getIntent().getStringArrayExtra("cities");
        province = getIntent().getStringExtra("province");
        initView();
        // Read after initView has run, which works because only the click listener uses type, and
        // that listener runs later.
        type=getIntent().getIntExtra("type",1);
    }

    private void initView() {

        // Looks the list view up again by the same id that @Bind uses.
        mIndexableStickyListView = (IndexableStickyListView) findViewById(R.id.indexListView);

        ContactAdapter adapter=new ContactAdapter(this);

        mIndexableStickyListView.setAdapter(adapter);

        // Wraps each city name in a ContactEntity, so an array of three names gives three list
        // entries in the same order.
        for (int i = 0; i < cities.length; i++) {
            ContactEntity contactEntity = new ContactEntity(cities[i]);
            mContacts.add(contactEntity);
        }
        mIndexableStickyListView.bindDatas(mContacts);

        mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View v, IndexEntity obj) {
                // This cast holds because bindDatas received only ContactEntity items.
                ContactEntity contactEntity= (ContactEntity) obj;

                ReflashAddress address=new ReflashAddress();
                address.city=contactEntity.getName();
                address.province=province;
                if(type==1){
                    EventBus.getDefault().post(new EventCenter<ReflashAddress>(FILL_RESUME,address));
                }else{
                    EventBus.getDefault().post(new EventCenter<ReflashAddress>(FILL_INTENTION,address));
                }
                // Finishes this screen and also has BaseAppManager remove AddressActivity, so one
                // pick closes both picker steps.
                finish();
                BaseAppManager.getInstance().removeActivity(AddressActivity.class);
            }
        });
    }


}
