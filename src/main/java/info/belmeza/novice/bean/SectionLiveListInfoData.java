/*
 * Wraps a LiveListInfoData as a row in a sectioned list for the BaseRecyclerViewAdapterHelper
 * library. A row is either a header with title text or a data item whose int type is reported by
 * getItemType.
 */
package info.belmeza.novice.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.SectionMultiEntity;

public class SectionLiveListInfoData extends SectionMultiEntity<LiveListInfoData> implements MultiItemEntity {
    private  int           mItemType;
    //直播预告和直播中
    public static final int STATUS_LIVE_AND_BEGIN = 1;
    //重播
    public static final int STATUS_REPLAY         = 2;

    private LiveListInfoData mListInfoData;

    /**
     * Header rows never set mListInfoData or mItemType, so getListInfoData returns null and
     * getItemType returns 0, which matches neither status constant.
     */
    public SectionLiveListInfoData(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public SectionLiveListInfoData(LiveListInfoData liveInfoData, int itemType) {
        super(liveInfoData);
        mListInfoData = liveInfoData;
        mItemType = itemType;
    }

    public LiveListInfoData getListInfoData() {
        return mListInfoData;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }
}
