package cyvinia.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the toggle switch library's single-choice switch: exactly one item checked.
 */
public class ToggleSwitch extends a_2 {

    private int checkedPosition = -1;

    public ToggleSwitch(Context context) {
        this(context, null);
    }

    public ToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedTogglePosition(int position) {
        checkedPosition = position;
        refresh();
    }

    @Override
    protected boolean isChecked(int position) {
        return position == checkedPosition;
    }

    @Override
    protected boolean tap(int position) {
        if (position == checkedPosition)
            return false;
        checkedPosition = position;
        return true;
    }
}
