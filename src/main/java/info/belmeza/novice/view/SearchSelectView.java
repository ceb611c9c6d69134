/*
 * Drives a list that offers either price ranges or sort orders. setSelectOption fills the list for
 * one mode and records it in showFlag. onItemClick turns a tapped row into a listener callback
 * plus a searchboard label. onFillPrice handles a range confirmed in the price header. Set the
 * listener and searchboard before the user interacts, because the searchboard is used without a
 * null check.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import info.belmeza.novice.MyApplication;
import info.belmeza.novice.R;
import info.belmeza.novice.adapter.SearchSelectAdapter;

import java.util.ArrayList;

public class SearchSelectView implements AdapterView.OnItemClickListener,
		PriceHeader.PriceHeaderListener{
	public static final int SHOWING_PRICE=0;
	public static final int SHOWING_ORDER=1;

	private Context context;
	private View rootView;
	
	/**
	 * Stays -1 until setSelectOption runs, so earlier taps match neither mode and do nothing.
	 */
	private int showFlag=-1;

	private SearchSelectAdapter adapter;
	private SearchSelectListener listener;
	
	private ListView listView;
	private RelativeLayout priceHeader;
	private PriceHeader priceHeaderModule;
	ArrayList<String> options = new ArrayList<String>();

	// 被选中的选项的值
	private int priceCheck = 0;
	private int orderCheck = 0;
	private int managerCheck = 0;

	private Searchboard searchboard;

	public SearchSelectView(Context c, View v){
		context=c;
		rootView=v;
		initViews();
	}
	
	public void setSearchboard(Searchboard b){
		searchboard=b;
	}
	
	//当确定时，回调过来
	@Override
	public void onFillPrice(int p1, int p2){
		//-1表示不限
		if(p1!=-1&&p2!=-1&&p2<p1){
			int temp=p1;
			p1=p2;p2=temp;
		}
		
		listener.onChoosePrice(p1, p2);
		searchboard.setPriceText((p1==-1?"":String.valueOf(p1))+"～"+(p2==-1?"":String.valueOf(p2))+"元");
	}
	
	//設置回調通知
	public void setSearchSelectListener(SearchSelectListener l){
		listener=l;
	}
	
	//接收通知，對列表內容進行更新
	//flag为傳過來的標記，0为價格，1为sort;
	public void setSelectOption(int flag){
		// Removing the header first keeps it from being added a second time when price mode is
		// opened again.
		listView.removeHeaderView(priceHeader);
		options.clear();
		
		int showing=-1;
		switch(flag){
		case SHOWING_PRICE:
			showFlag=SHOWING_PRICE;
			// priceCheck counts the header as position 0, so it is shifted down by one to get the
			// adapter's option index. For example, position 2 highlights option 1, 0～50元.
			showing=priceCheck==0?priceCheck:priceCheck-1;
			
			options.add("不限");//-1表示不限
			options.add("0～50元");//價格
			options.add("51～100元");
			options.add("101～200元");
			options.add("200元以上");
			
			listView.addHeaderView(priceHeader);//ListHeader
			break;	
		case SHOWING_ORDER:
			showFlag=SHOWING_ORDER;
			showing=orderCheck;
			
			options.add("综合排序");
			options.add("工作年限从高到低排序");
			options.add("管理年限从高到低排序");
			options.add("评价从高到低排序");
			options.add("人气从高到低排序");
			options.add("价格从低到高排序");
			break;
		}
		
		//刷新适配器
		adapter=new SearchSelectAdapter(context,showing);
		adapter.setListData(options);
		//设置数据适配器
		listView.setAdapter(adapter);
	}

	private void initViews(){
		listView=(ListView)rootView.findViewById(R.id.lv);
		listView.setOnItemClickListener(this);
		
		//add a list header
		priceHeader=(RelativeLayout)View.inflate(MyApplication.getApp(), R.layout.view_price_header, null);
		priceHeaderModule=new PriceHeader(context, priceHeader);
		priceHeaderModule.setListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id){
		if(listener!=null){
			if(showFlag==SHOWING_PRICE){
				priceCheck = position;
				// position 0 是列表头
				switch(priceCheck-1){
				case 0:
					listener.onChoosePrice(-1, 0);
					break;
				case 1:
					listener.onChoosePrice(0, 50);
					break;
				case 2:
					listener.onChoosePrice(51, 100);
					break;
				case 3:
					listener.onChoosePrice(101, 200);
					break;
				case 4:
					listener.onChoosePrice(201, 10000);
					break;
				}
				
				
				// Position 1 sets the label to 价格. Other option rows show their own text, such as
				// 51～100元 for position 3. The header row leaves the label unchanged.
				if(priceCheck==1){//价格
					searchboard.setPriceText("价格");
				}else{
					if(priceCheck!=0)//不为限
						searchboard.setPriceText(options.get(priceCheck-1));
				}
				
			}else if(showFlag==SHOWING_ORDER)
			{
				orderCheck = position;
				// Rows map to the sort codes 0, 3, 4, 2, 1, 5 in list order, so the code sent is
				// not the row index.
				switch(position){
				case 0:
					listener.onChooseOrder("0");
					searchboard.setOrderText("综合排序");
					break;
				case 1: // 工作年限降序
					listener.onChooseOrder("3");
					searchboard.setOrderText("工作年限");
					break;
				case 2:
					listener.onChooseOrder("4");
					searchboard.setOrderText("管理年限");
					break;
				case 3:
					listener.onChooseOrder("2");
					searchboard.setOrderText("评分");
					break;
				case 4:
					listener.onChooseOrder("1");
					searchboard.setOrderText("人气");
					break;
				case 5:
					listener.onChooseOrder("5");
					searchboard.setOrderText("价格");
					break;
				}
				
			}
		}else{
			return ;
		}
	}
	
	/**
	 * orderCheck is not cleared here, so the sort highlight remains after a reset.
	 */
	public void reset(){
		priceCheck=0;
		managerCheck=0;
	}
	
	//用于回调通知，对结果数据进行处理
	public interface SearchSelectListener{
		public void onChoosePrice(int p1,int p2);
		public void onChooseOrder(String s);
	}
}
