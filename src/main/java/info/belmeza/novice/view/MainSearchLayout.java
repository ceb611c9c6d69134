/*
 * Wires up a search screen inside an existing view tree: a category popup menu, a search button,
 * fixed direction tags, hot and history tag lists, and a text watcher that removes separators from
 * the input. It is not a view itself; the constructor finds every widget in root, so root must
 * already hold all the ids used in initView. All user actions go to one
 * SearchLayoutOnClickListener: a category index, a tag's text or the processed search key. Callers
 * fill the hot and history tags through setHotSearchKey and setSearchHistory and can set or clear
 * the input.
 */
package info.belmeza.novice.view;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import info.belmeza.novice.R;
import info.belmeza.novice.util.Preferences;
import info.belmeza.novice.util.ToastUtil;
import info.belmeza.novice.util.XiaobaiHelper;

import java.util.Random;

/**
 * Acts as the PopMenu's item listener, registered in initView through setListener(this).
 */
public class MainSearchLayout implements PopMenu.OnPopupWindowClickListener {
    private RelativeLayout historyLayout;
    private TagFlowLayout hotFlowLayout, directionFlowLayout, historyFlowLayout;
    private String[] directions = {"求职", "创业", "职场"};
    /**
     * Four backgrounds, chosen with Random.nextInt(4) (0 to 3), so this array must keep at least
     * four entries; a new pick on each getView can change a tag's colour when it is redrawn.
     */
    private int[] backgrounds = {R.drawable.tag_normal_random1, R.drawable.tag_normal_random2, R.drawable.tag_normal_random3, R.drawable.tag_normal_random4};
    private Context context;
    private View root;
    private TextView searchCatelog;
    private PopMenu popMenu;

    @Override
    public void onPopClick(int pos) {
        listener.onCatelogClick(pos);
    }

    public interface SearchLayoutOnClickListener {
        void onCatelogClick(int pos);

        void onTagClick(String key);

        void onClickSearch(String key);
    }

    private SearchLayoutOnClickListener listener;

    public void setSearchLayoutOnClickListener(SearchLayoutOnClickListener listener) {
        this.listener = listener;
    }

    private TextView hotTv;

    /**
     * Wiring happens right away, so views, popup and watchers are live once construction returns.
     */
    public MainSearchLayout(Context context, View root) {
        this.context = context;
        this.root = root;
        initView();
    }

    private TextView searchTv;
    private ClearEditText searchEt;
    private ImageView clearIv;

    private void initView() {
        hotFlowLayout = (TagFlowLayout) root.findViewById(R.id.hot_flow_layout);
        historyFlowLayout = (TagFlowLayout) root.findViewById(R.id.history_flow_layout);
        directionFlowLayout = (TagFlowLayout) root.findViewById(R.id.direction_flow_layout);
        historyLayout = (RelativeLayout) root.findViewById(R.id.history_layout);
        hotTv = (TextView) root.findViewById(R.id.hot_search);
        searchCatelog = (TextView) root.findViewById(R.id.search_catalog);
        searchTv = (TextView) root.findViewById(R.id.search_tv);
        searchEt = (ClearEditText) root.findViewById(R.id.et);
        clearIv = (ImageView) root.findViewById(R.id.laji);
        // The clear icon stays hidden until setSearchHistory receives a non-empty array.
        clearIv.setVisibility(View.INVISIBLE);
        popMenu = new PopMenu(context);
        // The order of these entries fixes the positions sent to onCatelogClick.
        String[] catelog = {"全部", "毕业院校", "就职企业", "工作岗位", "专业"};
        popMenu.addItems(catelog);
        popMenu.setListener(this);

        searchCatelog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popMenu.showAsDropDown(searchCatelog);
            }
        });


        searchTv.setOnClickListener(new View.OnClickListener() {//开始搜索
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    String searchKey = searchEt.getText().toString();
                    // The raw input is passed through XiaobaiHelper.makeSearchString before it
                    // reaches the listener; without a listener the tap does nothing.
                    String fliterKey = XiaobaiHelper.makeSearchString(searchKey);

                    listener.onClickSearch(fliterKey);
                }
            }
        });

        directionFlowLayout.setAdapter(new TagAdapter<String>(directions) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).
                        inflate(R.layout.tag_normal_tv2, hotFlowLayout, false);
                // Each direction tag gets a random background from the four.
                tv.setBackgroundDrawable(context.getResources().getDrawable(backgrounds[new Random().nextInt(4)]));
                tv.setText(s);
                return tv;
            }
        });

        directionFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (listener != null) {
                    // Direction tags map the tapped index back to the fixed directions array.
                    listener.onTagClick(directions[position]);
                }
                return false;
            }
        });

        //清除历史搜索结果
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stored history, then an empty array makes setSearchHistory hide the
                // history section.
                Preferences.removeString("search_history");
                clearIv.setVisibility(View.INVISIBLE);
                setSearchHistory(new String[]{});
                ToastUtil.show("清除成功");
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            String tmp = "";
            // Characters removed from the input: a space, a full-width comma and an ASCII comma.
            String digits = " ，,";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The cursor goes to the end after every change, including the rewrites made
                // below.
                searchEt.setSelection(s.length());//光标到最后
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // Records the text before each change, including before the watcher's own setText.
                tmp = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Each rewrite calls the watcher again; the loop ends once a pass finds text equal
                // to its previous value. Typing "," after "a" gives str "a," and tmp "a", so "a"
                // is written; the nested pass sees "a" against "a," and writes "a" again; the
                // third sees "a" against "a" and stops.
                if (!str.equals(tmp)) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length(); i++) {
                        if (!(digits.indexOf(str.charAt(i)) >= 0)) {
                            sb.append(str.charAt(i));
                        }
                    }
                    tmp = sb.toString();
                    searchEt.setText(tmp);
                }
            }
        });
    }

    public IBinder getWindowToken() {
        // The caller can use this token to hide the soft keyboard for the input field.
        return searchEt.getWindowToken();
    }

    public void reset() {
        // The empty text still passes through the watcher, which writes it back once.
        searchEt.setText("");
    }

    public void setSearchValue(String searchValue) {
        searchEt.setText(searchValue);
        // The watcher has already filtered the value, so length is taken from the filtered text,
        // not from searchValue.
        searchEt.setSelection(searchEt.getText().length());
    }

    public void forceInputViewGetFocus() {
        searchEt.setFocusable(true);
        searchEt.setFocusableInTouchMode(true);
        searchEt.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The field is made focusable and focused first, since the soft keyboard attaches to the
        // focused view.
        imm.showSoftInput(searchEt, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setHotSearchKey(final String[] hotSearchKeys) {
        // Null or empty hides only the hot heading; the tag adapter is still replaced with the
        // given array.
        if (hotSearchKeys == null || hotSearchKeys.length == 0) {
            hotTv.setVisibility(View.GONE);
        } else {
            hotTv.setVisibility(View.VISIBLE);
        }
        hotFlowLayout.setAdapter(new TagAdapter<String>(hotSearchKeys) {
            //返回标签布局
            @Override
            public View getView(FlowLayout flowLayout, int i, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).
                        inflate(R.layout.tag_normal_tv2, hotFlowLayout, false);
                tv.setBackgroundDrawable(context.getResources().getDrawable(backgrounds[new Random().nextInt(4)]));
                tv.setText(s);
                return tv;
            }
        });

        hotFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (listener != null) {
                    // The final array is captured so a tap index maps straight back to its key.
                    listener.onTagClick(hotSearchKeys[position]);
                }
                return false;
            }
        });
    }


    public void setCatelogText(String text) {
        searchCatelog.setText(text);
    }

    public void setSearchHistory(final String[] historySearchKeys) {
        // The array must not be null, since its length is read; empty hides the whole history
        // section, and only a non-empty array shows the clear icon.
        if (historySearchKeys.length == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            clearIv.setVisibility(View.VISIBLE);
        }
        historyFlowLayout.setAdapter(new TagAdapter<String>(historySearchKeys) {
            @Override
            public View getView(FlowLayout flowLayout, int i, String s) {
                TextView tv = (TextView) LayoutInflater.from(context).
                        inflate(R.layout.tag_normal_tv2, historyFlowLayout, false);
                // History tags keep the layout's own background, unlike hot and direction tags,
                // which get a random one.
                tv.setText(s);
                return tv;
            }
        });

        historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout parent) {
                if (listener != null) {
                    // Each call replaces both adapter and click listener, so taps always index the
                    // newest array.
                    listener.onTagClick(historySearchKeys[i]);
                }
                return false;
            }
        });

    }
}
