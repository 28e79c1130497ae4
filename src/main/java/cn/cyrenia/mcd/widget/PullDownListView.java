/*
 * ListView with a hidden header and a "加载更多" footer; the refresh-complete and no-data calls hide
 * them.
 */
package cn.cyrenia.mcd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

public class PullDownListView extends ListView {
    private final TextView head;
    private final TextView foot;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        head = new TextView(context);
        head.setVisibility(GONE);
        // The header cannot be selected, but it still takes position 0, so list rows start at
        // position 1.
        addHeaderView(head, null, false);
        foot = new TextView(context);
        foot.setText("加载更多");
        // The footer stays visible until onFootNodata is called.
        addFooterView(foot, null, false);
    }

    public void setonRefreshListener(OnRefreshListener listener, boolean refreshable) {
    }

    public void onHeadRefreshComplete() {
        head.setVisibility(GONE);
    }

    /**
     * Hides the footer whatever the counts are.
     */
    public void onFootNodata(int count, int total) {
        foot.setVisibility(GONE);
    }
}
