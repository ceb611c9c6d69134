/*
 * Sorts, groups and shows the entries itself and hands the finished rows to the IndexBaseAdapter;
 * what letter a Chinese name gets depends on the API level, as noted in spell.
 */
package com.yokeyword.indexablelistview;

import android.content.Context;
import android.graphics.Color;
import android.icu.text.Transliterator;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for IndexableStickyListView (the library is not served): a list of entries grouped by
 * the first letter of their names (Chinese names by their pinyin), with a title row per group, the
 * current group's title pinned at the top, and a letter bar at the side that jumps to a group.
 */
public class IndexableStickyListView extends FrameLayout {
    /** The group of names that start with no letter. */
    private static final String OTHER = "#";

    private static Transliterator toLatin;

    private final ListView listView;
    private final TextView stickyTitle;
    private final LinearLayout letterBar;
    private IndexBaseAdapter adapter;
    private final List<Object> rows = new ArrayList<>();
    private final List<String> letters = new ArrayList<>();
    private OnItemContentClickListener onItemContentClickListener;

    public IndexableStickyListView(Context context) {
        this(context, null);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexableStickyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listView = new ListView(context);
        listView.setVerticalScrollBarEnabled(false);
        addView(listView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        stickyTitle = IndexBaseAdapter.newTitleView(context);
        stickyTitle.setVisibility(GONE);
        addView(stickyTitle, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        letterBar = new LinearLayout(context);
        letterBar.setOrientation(LinearLayout.VERTICAL);
        letterBar.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(letterBar, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        letterBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && !letters.isEmpty()) {
                    int index = (int) (event.getY() * letters.size() / Math.max(1, v.getHeight()));
                    showGroup(letters.get(Math.max(0, Math.min(letters.size() - 1, index))));
                }
                return true;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object row = parent.getItemAtPosition(position);
                if (row instanceof IndexEntity && onItemContentClickListener != null) {
                    onItemContentClickListener.onItemClick(view, (IndexEntity) row);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateStickyTitle(firstVisibleItem);
            }
        });
    }

    public interface OnItemContentClickListener {
        void onItemClick(View v, IndexEntity indexEntity);
    }

    public void setOnItemContentClickListener(OnItemContentClickListener listener) {
        this.onItemContentClickListener = listener;
    }

    public void setAdapter(IndexBaseAdapter adapter) {
        this.adapter = adapter;
        adapter.setRows(rows);
        listView.setAdapter(adapter);
    }

    /** Sorts the entries by letter and name and shows them in groups. */
    public void bindDatas(List<? extends IndexEntity> datas) {
        List<Object[]> spelled = new ArrayList<>();
        for (IndexEntity entity : datas) {
            spelled.add(new Object[]{spell(entity.getName()), entity});
        }
        Collections.sort(spelled, new Comparator<Object[]>() {
            @Override
            public int compare(Object[] a, Object[] b) {
                String ka = (String) a[0];
                String kb = (String) b[0];
                int byLetter = compareLetters(letterOf(ka), letterOf(kb));
                return byLetter != 0 ? byLetter : ka.compareTo(kb);
            }
        });

        rows.clear();
        letters.clear();
        for (Object[] entry : spelled) {
            String letter = letterOf((String) entry[0]);
            if (!letters.contains(letter)) {
                letters.add(letter);
                rows.add(letter);
            }
            rows.add(entry[1]);
        }
        fillLetterBar();
        if (adapter != null) {
            adapter.setRows(rows);
        }
        updateStickyTitle(listView.getFirstVisiblePosition());
    }

    public void addHeaderView(View v) {
        listView.addHeaderView(v);
    }

    public int getHeaderViewsCount() {
        return listView.getHeaderViewsCount();
    }

    public ListView getListView() {
        return listView;
    }

    private void showGroup(String letter) {
        int position = rows.indexOf(letter);
        if (position >= 0) {
            listView.setSelection(listView.getHeaderViewsCount() + position);
        }
    }

    private void updateStickyTitle(int firstVisibleItem) {
        int position = firstVisibleItem - listView.getHeaderViewsCount();
        String title = null;
        for (int i = Math.min(position, rows.size() - 1); i >= 0; i--) {
            if (rows.get(i) instanceof String) {
                title = (String) rows.get(i);
                break;
            }
        }
        if (title == null) {
            stickyTitle.setVisibility(GONE);
        } else {
            stickyTitle.setText(title);
            stickyTitle.setVisibility(VISIBLE);
        }
    }

    private void fillLetterBar() {
        letterBar.removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        for (String letter : letters) {
            TextView tv = new TextView(getContext());
            tv.setText(letter);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setPadding(pad * 3, pad, pad * 3, pad);
            letterBar.addView(tv);
        }
    }

    private static int compareLetters(String a, String b) {
        if (a.equals(b)) {
            return 0;
        }
        if (OTHER.equals(a)) {
            return 1;
        }
        if (OTHER.equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }

    private static String letterOf(String spelled) {
        char c = spelled.isEmpty() ? ' ' : spelled.charAt(0);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : OTHER;
    }

    /** The name in upper-case Latin letters; Chinese characters are spelled in pinyin. */
    private static String spell(String name) {
        if (name == null) {
            return "";
        }
        String latin = name;
        // Below API 29 the name is left as it is, so a name in Chinese characters falls into the #
        // group. The library spells such names in pinyin on every API level.
        if (Build.VERSION.SDK_INT >= 29) {
            synchronized (IndexableStickyListView.class) {
                if (toLatin == null) {
                    toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                }
                latin = toLatin.transliterate(name);
            }
        }
        return latin.replace(" ", "").toUpperCase(Locale.ENGLISH);
    }
}
