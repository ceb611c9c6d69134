/*
 * Lists the company's postings as title with city and salary, drawing the title in a highlight
 * color when the posting's code equals posCode. setPosName must be called before any row binds,
 * because convert calls equals on posCode.
 */
package info.belmeza.novice.adapter.company;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.MyPositionInfoData;
import info.belmeza.novice.util.L;
import info.belmeza.novice.util.XiaobaiHelper;

public class TalentsPosAdapter extends BaseQuickAdapter<MyPositionInfoData, BaseViewHolder> {

    String posCode;

    public TalentsPosAdapter(int resources) {
        super(resources, null);
    }


    @Override
    public void convert(BaseViewHolder viewHolder, final MyPositionInfoData data) {

        L.d("============================" + data.getPosName());
        //招聘岗位
        TextView posTv = viewHolder.getView(R.id.pos);
        posTv.setText(data.getPosName() + " - " + data.getWorkCity());
        viewHolder.setText(R.id.money, XiaobaiHelper.getSalaryString(data.getMinSalary(), data.getMaxSalary()));

        //当前选择的职位
        if (posCode.equals(data.getPosCode())) {
            posTv.setTextColor(Color.parseColor("#ebb100"));
        } else {
            posTv.setTextColor(Color.parseColor("#353535"));
        }
    }

    /**
     * Stores the code that convert compares against. Nothing here triggers a redraw, so the caller
     * must notify the adapter for the highlight to move.
     */
    public void setPosName(String posCode) {
        this.posCode = posCode;
    }
}
