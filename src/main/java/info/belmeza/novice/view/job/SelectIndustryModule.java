/*
 * Drives a multi-select panel of industry tags inside an existing view. setIndustries fills the
 * flow layout with one tag per industry and creates a matching array of checked flags. The tag,
 * reset and confirm handlers all read and write that array. Position 0 is an "all" entry: it
 * cannot be checked together with any other tag. Confirm sends the listener either null (when
 * "all" is checked) or the codes of the checked industries, and the cancel area only asks the
 * listener to dismiss.
 */
package info.belmeza.novice.view.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.bean.job.Industry;

import java.util.ArrayList;

public class SelectIndustryModule {

    private View rootView;
    private TagFlowLayout industriesFlowLayout;
    private TextView confirmTv;
    private TextView resetTv;
    private RelativeLayout cancelLayout;
    private ArrayList<Industry> industries;
    /**
     * One flag per industry, at the same index as the industries list and the tags; index 0 is the
     * "all" entry and is checked whenever no other flag is.
     */
    private boolean[] checkIndex;
    private Context context;
    /**
     * Created by setIndustries; the handlers call notifyDataChanged on it so the tags are rebuilt
     * and getView repaints each background from the flags.
     */
    private TagAdapter adapter;

    private SelectIndustryListener listener;

    public void setListener(SelectIndustryListener listener) {
        this.listener = listener;
    }

    /**
     * onSelectIndustry receives the chosen codes, or null when "all" is checked; onDismiss is
     * called when the cancel area is tapped.
     */
    public interface SelectIndustryListener {
        void onSelectIndustry(ArrayList<String> industryCodes);

        void onDismiss();
    }

    /**
     * rootView must contain the flow layout, confirm, reset and cancel views, which are looked up
     * and wired at once; context is later used to inflate tags and load drawables.
     */
    public SelectIndustryModule(View rootView, Context context) {
        this.context = context;
        this.rootView = rootView;
        initViews();
    }

    private void initViews() {
        industriesFlowLayout = (TagFlowLayout) rootView.findViewById(R.id.industry_flow_layout);
        confirmTv = (TextView) rootView.findViewById(R.id.confirm);
        resetTv = (TextView) rootView.findViewById(R.id.reset);
        cancelLayout = (RelativeLayout) rootView.findViewById(R.id.industry_cancel_layout);

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported until setIndustries has created the flags.
                if (checkIndex != null) {
                    ArrayList<String> list = null;
                    // The list is built only when "all" is unchecked, so index 0 is skipped and
                    // codes are collected in index order; for example flags [false, true, false,
                    // true] give the codes of industries 1 and 3.
                    if (!checkIndex[0]) {
                        list = new ArrayList<String>();
                        for (int i = 1; i < checkIndex.length; ++i) {
                            if (checkIndex[i])
                                list.add(industries.get(i).getIndustryCode());
                        }
                    }

                    if (listener != null)
                        listener.onSelectIndustry(list);
                }
            }
        });

        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIndex != null) {
                    for (int i = 0; i < checkIndex.length; ++i)
                        checkIndex[i] = false;

                    // Reset returns to the state setIndustries creates: only the "all" entry
                    // checked.
                    checkIndex[0] = true;
                    adapter.notifyDataChanged();
                }
            }
        });

        industriesFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping "all" clears every other flag; tapping any other tag clears "all" and
                // toggles that tag.
                if (position == 0) {
                    for (int i = 1; i < checkIndex.length; ++i)
                        checkIndex[i] = false;

                    checkIndex[0] = true;
                } else {
                    checkIndex[0] = false;
                    checkIndex[position] = !checkIndex[position];
                }

                // If the toggle just unchecked the last chosen tag, for example flags going from
                // [false, true, false] to all false, "all" is checked again so the selection is
                // never empty.
                boolean atLeaseOneCheck = false;
                for (boolean check : checkIndex) {
                    if (check) {
                        atLeaseOneCheck = true;
                        break;
                    }
                }

                if (!atLeaseOneCheck) {
                    checkIndex[0] = true;
                }
                adapter.notifyDataChanged();
                return false;
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDismiss();
            }
        });
    }

    /**
     * The list must be non-empty, because the first flag is set directly. It is kept by reference,
     * and confirm later reads codes from it by position. Each call replaces the flags and the
     * adapter, so earlier choices are lost.
     */
    public void setIndustries(ArrayList<Industry> industries) {
        this.industries = industries;
        checkIndex = new boolean[industries.size()];
        checkIndex[0] = true;

        ArrayList<String> industryNames = new ArrayList<String>();
        for (Industry i : industries)
            industryNames.add(i.getIndustryName());

        adapter = new TagAdapter<String>(industryNames) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_normal_industry,
                        industriesFlowLayout, false);
                tv.setText(s);
                // Checked and unchecked tags differ only in their background drawable, chosen from
                // the flag at the tag's position.
                if (checkIndex[position])
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                            .round_button7));
                else
                    tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable
                            .round_button6));
                return tv;
            }
        };
        industriesFlowLayout.setAdapter(adapter);
    }
}
