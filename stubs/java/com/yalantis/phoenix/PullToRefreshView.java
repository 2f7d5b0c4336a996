package com.yalantis.phoenix;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Stand-in for the Phoenix pull-to-refresh layout: hands on to the support library's
 * SwipeRefreshLayout (setRefreshing, setOnRefreshListener and its OnRefreshListener).
 */
public class PullToRefreshView extends SwipeRefreshLayout {
    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
