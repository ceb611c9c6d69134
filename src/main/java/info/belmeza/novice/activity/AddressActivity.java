/*
 * Shows the fixed province list in an indexed sticky list. A tap opens AddressCityActivity with
 * that province's cities. Each name in PROVINCES is wrapped in a ContactEntity and bound through
 * ContactAdapter. The tapped name is looked up in PROVINCES, and its index picks the row of
 * CITIES, so both arrays must keep the same order and length. The type read from the launching
 * intent is passed on unchanged.
 */
package info.belmeza.novice.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yokeyword.indexablelistview.IndexEntity;
import com.yokeyword.indexablelistview.IndexableStickyListView;

import info.belmeza.novice.R;
import info.belmeza.novice.adapter.ContactAdapter;
import info.belmeza.novice.bean.ContactEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择省份。点一个省份打开它的城市列表 AddressCityActivity（extras "province"、"cities"、"type"）；
 * 选中城市后由那边发出 ReflashAddress 并关闭本页。
 * type 1（默认）发 FILL_RESUME 事件，其它值发 FILL_INTENTION 事件。
 */
public class AddressActivity extends BaseCommonActivity {

    /**
     * Found in initViewsAndEvents, so it is null until then.
     */
    IndexableStickyListView mIndexableStickyListView;

    /**
     * The entries handed to the list, one per province, in PROVINCES order.
     */
    private List<ContactEntity> mContacts = new ArrayList<>();
    /**
     * Read from the intent, defaulting to 1 when the extra is missing, and forwarded to
     * AddressCityActivity as is.
     */
    int type;

    /**
     * 省份及其城市，同一下标
     */
    static final String[] PROVINCES = {
            "北京", "天津", "上海", "重庆", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江", "江苏", "浙江",
            "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "四川", "贵州",
            "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "台湾", "香港", "澳门"
    };

    /**
     * 34 rows for the 34 provinces. 北京, 天津, 上海, 重庆, 香港 and 澳门 each list only themselves. For
     * example, 河北 is index 4, and its row holds 11 cities, from 石家庄 to 衡水.
     */
    static final String[][] CITIES = {
            {"北京"},
            {"天津"},
            {"上海"},
            {"重庆"},
            {"石家庄", "唐山", "秦皇岛", "邯郸", "邢台", "保定", "张家口", "承德", "沧州", "廊坊", "衡水"},
            {"太原", "大同", "阳泉", "长治", "晋城", "朔州", "晋中", "运城", "忻州", "临汾", "吕梁"},
            {"呼和浩特", "包头", "乌海", "赤峰", "通辽", "鄂尔多斯", "呼伦贝尔", "巴彦淖尔", "乌兰察布", "兴安盟",
                    "锡林郭勒盟", "阿拉善盟"},
            {"沈阳", "大连", "鞍山", "抚顺", "本溪", "丹东", "锦州", "营口", "阜新", "辽阳", "盘锦", "铁岭", "朝阳",
                    "葫芦岛"},
            {"长春", "吉林", "四平", "辽源", "通化", "白山", "松原", "白城", "延边"},
            {"哈尔滨", "齐齐哈尔", "鸡西", "鹤岗", "双鸭山", "大庆", "伊春", "佳木斯", "七台河", "牡丹江", "黑河",
                    "绥化", "大兴安岭"},
            {"南京", "无锡", "徐州", "常州", "苏州", "南通", "连云港", "淮安", "盐城", "扬州", "镇江", "泰州", "宿迁"},
            {"杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华", "衢州", "舟山", "台州", "丽水"},
            {"合肥", "芜湖", "蚌埠", "淮南", "马鞍山", "淮北", "铜陵", "安庆", "黄山", "滁州", "阜阳", "宿州", "六安",
                    "亳州", "池州", "宣城"},
            {"福州", "厦门", "莆田", "三明", "泉州", "漳州", "南平", "龙岩", "宁德"},
            {"南昌", "景德镇", "萍乡", "九江", "新余", "鹰潭", "赣州", "吉安", "宜春", "抚州", "上饶"},
            {"济南", "青岛", "淄博", "枣庄", "东营", "烟台", "潍坊", "济宁", "泰安", "威海", "日照", "临沂", "德州",
                    "聊城", "滨州", "菏泽"},
            {"郑州", "开封", "洛阳", "平顶山", "安阳", "鹤壁", "新乡", "焦作", "濮阳", "许昌", "漯河", "三门峡", "南阳",
                    "商丘", "信阳", "周口", "驻马店", "济源"},
            {"武汉", "黄石", "十堰", "宜昌", "襄阳", "鄂州", "荆门", "孝感", "荆州", "黄冈", "咸宁", "随州", "恩施",
                    "仙桃", "潜江", "天门", "神农架"},
            {"长沙", "株洲", "湘潭", "衡阳", "邵阳", "岳阳", "常德", "张家界", "益阳", "郴州", "永州", "怀化", "娄底",
                    "湘西"},
            {"广州", "韶关", "深圳", "珠海", "汕头", "佛山", "江门", "湛江", "茂名", "肇庆", "惠州", "梅州", "汕尾",
                    "河源", "阳江", "清远", "东莞", "中山", "潮州", "揭阳", "云浮"},
            {"南宁", "柳州", "桂林", "梧州", "北海", "防城港", "钦州", "贵港", "玉林", "百色", "贺州", "河池", "来宾",
                    "崇左"},
            {"海口", "三亚", "三沙", "儋州"},
            {"成都", "自贡", "攀枝花", "泸州", "德阳", "绵阳", "广元", "遂宁", "内江", "乐山", "南充", "眉山", "宜宾",
                    "广安", "达州", "雅安", "巴中", "资阳", "阿坝", "甘孜", "凉山"},
            {"贵阳", "六盘水", "遵义", "安顺", "毕节", "铜仁", "黔西南", "黔东南", "黔南"},
            {"昆明", "曲靖", "玉溪", "保山", "昭通", "丽江", "普洱", "临沧", "楚雄", "红河", "文山", "西双版纳", "大理",
                    "德宏", "怒江", "迪庆"},
            {"拉萨", "日喀则", "昌都", "林芝", "山南", "那曲", "阿里"},
            {"西安", "铜川", "宝鸡", "咸阳", "渭南", "延安", "汉中", "榆林", "安康", "商洛"},
            {"兰州", "嘉峪关", "金昌", "白银", "天水", "武威", "张掖", "平凉", "酒泉", "庆阳", "定西", "陇南", "临夏",
                    "甘南"},
            {"西宁", "海东", "海北", "黄南", "海南", "果洛", "玉树", "海西"},
            {"银川", "石嘴山", "吴忠", "固原", "中卫"},
            {"乌鲁木齐", "克拉玛依", "吐鲁番", "哈密", "昌吉", "博尔塔拉", "巴音郭楞", "阿克苏", "克孜勒苏", "喀什",
                    "和田", "伊犁", "塔城", "阿勒泰", "石河子"},
            {"台北", "新北", "桃园", "台中", "台南", "高雄", "基隆", "新竹", "嘉义"},
            {"香港"},
            {"澳门"}
    };

    public static void start(Context context) {
        // Callers that give no type get 1.
        start(context, 1);
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, AddressActivity.class);
        // With SINGLE_TOP, starting this page while it is already on top reuses it instead of
        // stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "选择省份";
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
        // The default of 1 here covers pages launched without the extra, and matches
        // start(Context).
        type = getIntent().getIntExtra("type", 1);
        mIndexableStickyListView = (IndexableStickyListView) findViewById(R.id.indexListView);

        ContactAdapter adapter = new ContactAdapter(this);
        mIndexableStickyListView.setAdapter(adapter);
        // One entry per province, in array order, built before bindDatas hands them to the list.
        for (int i = 0; i < PROVINCES.length; i++) {
            mContacts.add(new ContactEntity(PROVINCES[i]));
        }
        mIndexableStickyListView.bindDatas(mContacts);

        mIndexableStickyListView.setOnItemContentClickListener(new IndexableStickyListView.OnItemContentClickListener() {
            @Override
            public void onItemClick(View v, IndexEntity obj) {
                String province = obj.getName();
                // A linear search by name; a name missing from PROVINCES opens nothing. break
                // stops at the first match, and only one match exists because no province repeats.
                for (int i = 0; i < PROVINCES.length; i++) {
                    if (PROVINCES[i].equals(province)) {
                        Intent intent = new Intent(mContext, AddressCityActivity.class);
                        intent.putExtra("province", province);
                        // The whole city array goes as a String[] extra. For example, 广东 is index
                        // 19 and sends its 21 cities.
                        intent.putExtra("cities", CITIES[i]);
                        intent.putExtra("type", type);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

}
