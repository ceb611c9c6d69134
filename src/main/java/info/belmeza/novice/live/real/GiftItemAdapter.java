/*
 * Binds one page of gifts to grid cells that show the name, the price in coins, the image and a
 * check mark. A tap records the cell as checked, reports this adapter's page index and the cell
 * position to the listener, and redraws so the mark moves to that cell. Clearing marks on other
 * pages is left to the listener.
 */
package info.belmeza.novice.live.real;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import baseAdapter.absListView.HelperAdapter;
import baseAdapter.absListView.HelperViewHolder;

import com.nostra13.universalimageloader.core.ImageLoader;

import info.belmeza.novice.R;
import info.belmeza.novice.util.ImageUtil;

import java.util.List;

public class GiftItemAdapter extends HelperAdapter<GiftBean> {
    public interface GiftItemAdapterListener{
        void onGiftSelected(int index,int checkPosition);
    }
    private Context context;
    /**
     * Page number this adapter serves; it is passed back in onGiftSelected so the listener can
     * find the gift's place in the full list.
     */
    private int index;
    private GiftItemAdapterListener listener;
    public void setListener(GiftItemAdapterListener listener) {
        this.listener = listener;
    }

    public GiftItemAdapter(List<GiftBean> list, Context context,int index, int... itemLayouId) {
        super(list, context, itemLayouId);
        this.context=context;
        this.index=index;
    }
    /**
     * -1 means no cell on this page is checked, so every mark stays hidden.
     */
    private int checkPosition=-1;
    public void setCheckPosition(int checkPosition){
        this.checkPosition=checkPosition;
    }
    @Override
    public void HelpConvert(HelperViewHolder viewHolder, final int position, GiftBean item) {
        viewHolder.setText(R.id.name,item.getName());
        viewHolder.setText(R.id.coin,String.valueOf(item.getOcoin())+"金豆");
        ImageView icon=(ImageView)viewHolder.getView(R.id.icon);
        ImageLoader.getInstance().displayImage(item.getGiftUrl(),icon, ImageUtil.getDefaultDisplayImageOptions());
        final ImageView checkIv=(ImageView)viewHolder.getView(R.id.selectIv);
        if(checkPosition==position){
            checkIv.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the mark's space in the cell layout.
            checkIv.setVisibility(View.INVISIBLE);
        }
        RelativeLayout mainLayout=(RelativeLayout)viewHolder.getView(R.id.main_layout);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onGiftSelected(index,position);
                }
                // The listener is told before checkPosition changes; the redraw then shows the
                // mark only on the tapped position, which the final parameter captures per bind.
                checkPosition=position;
                notifyDataSetChanged();
            }
        });
    }
}
