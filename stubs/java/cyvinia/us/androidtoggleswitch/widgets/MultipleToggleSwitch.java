package cyvinia.us.androidtoggleswitch.widgets;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for the toggle switch library's multiple-choice switch: each tap flips one item.
 */
public class MultipleToggleSwitch extends a_2 {

    private final Set<Integer> checkedPositions = new TreeSet<>();

    public MultipleToggleSwitch(Context context) {
        this(context, null);
    }

    public MultipleToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Checks the item at position, leaving the others as they are. */
    public void setCheckedTogglePosition(int position) {
        checkedPositions.add(position);
        refresh();
    }

    public Set<Integer> getCheckedTogglePositions() {
        return new TreeSet<>(checkedPositions);
    }

    @Override
    protected boolean isChecked(int position) {
        return checkedPositions.contains(position);
    }

    @Override
    protected boolean tap(int position) {
        if (!checkedPositions.remove(position))
            checkedPositions.add(position);
        return true;
    }
}
