package cyvinia.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import cyvinia.us.androidtoggleswitch.widgets.a.a;

/**
 * Stand-in for the toggle switch library's base widget: a row of labelled items (held by a),
 * the checked ones painted in the active colour, and a listener told of each user tap.
 */
public abstract class a_2 extends LinearLayout {

    /** Told of each change the user makes. */
    public interface b {
        void onToggleSwitchChangeListener(int position, boolean isChecked);
    }

    private final ArrayList<a> items = new ArrayList<>();
    private int activeBgColor = Color.parseColor("#303F9F");
    private b listener;

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Whether the item at position is checked. */
    protected abstract boolean isChecked(int position);

    /** Applies a user tap on position; returns whether the checked state changed. */
    protected abstract boolean tap(int position);

    public void setActiveBgColor(int color) {
        activeBgColor = color;
        refresh();
    }

    public void setOnToggleSwitchChangeListener(b listener) {
        this.listener = listener;
    }

    public void setLabels(ArrayList<String> labels) {
        removeAllViews();
        items.clear();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            a item = new a(getContext());
            item.b().setText(labels.get(i));
            if (i < labels.size() - 1)
                item.d();
            else
                item.e();
            item.a().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tap(position)) {
                        refresh();
                        if (listener != null)
                            listener.onToggleSwitchChangeListener(position, isChecked(position));
                    }
                }
            });
            items.add(item);
            addView(item.a(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        refresh();
    }

    protected void refresh() {
        for (int i = 0; i < items.size(); i++) {
            boolean checked = isChecked(i);
            items.get(i).a().setBackgroundColor(checked ? activeBgColor : Color.parseColor("#E0E0E0"));
            items.get(i).b().setTextColor(checked ? Color.WHITE : Color.parseColor("#212121"));
        }
    }
}
