package com.wooplr.spotlight;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wooplr.spotlight.utils.SpotlightListener;

/**
 * Stand-in for the Spotlight library's overlay: a mask over the window with a ring round the
 * target and the heading and subheading beside it; touching it tells the listener.
 */
public class SpotlightView extends FrameLayout {
    private final Builder builder;
    private final LinearLayout texts;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] pos = new int[2];

    SpotlightView(Activity activity, Builder b) {
        super(activity);
        builder = b;
        SpotlightConfig c = b.config;
        setWillNotDraw(false);
        setBackgroundColor(c.maskColor);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        ring.setColor(c.lineAndArcColor);
        texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.addView(text(b.heading, c.headingTvColor, c.headingTvSize));
        texts.addView(text(b.subHeading, c.subHeadingTvColor, c.subHeadingTvSize));
        addView(texts, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SpotlightConfig c = builder.config;
                if (c.dismissOnTouch) dismiss();
                if (c.performClick && builder.target != null) builder.target.performClick();
                if (builder.listener != null) builder.listener.onUserClicked(builder.usageId);
            }
        });
    }

    private TextView text(CharSequence s, int color, int sizeSp) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextColor(color);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        t.setGravity(Gravity.CENTER);
        int p = (int) (16 * getResources().getDisplayMetrics().density);
        t.setPadding(p, p / 4, p, p / 4);
        return t;
    }

    /** Target's bounds relative to this overlay: left, top, right, bottom. */
    private int[] targetBounds() {
        View t = builder.target;
        if (t == null) return null;
        t.getLocationInWindow(pos);
        int x = pos[0], y = pos[1];
        getLocationInWindow(pos);
        return new int[]{x - pos[0], y - pos[1], x - pos[0] + t.getWidth(), y - pos[1] + t.getHeight()};
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int[] tb = targetBounds();
        int h = b - t;
        // Texts go below a target in the upper half, above one in the lower half.
        if (tb == null) texts.setY((h - texts.getHeight()) / 2f);
        else if (tb[1] + tb[3] < h) texts.setY(tb[3] + ring.getStrokeWidth() * 4);
        else texts.setY(tb[1] - texts.getHeight() - ring.getStrokeWidth() * 4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] tb = targetBounds();
        if (tb == null) return;
        float radius = Math.max(tb[2] - tb[0], tb[3] - tb[1]) / 2f + ring.getStrokeWidth() * 2;
        // Only a ring is drawn; the library also animates a line and arc to the texts in
        // lineAndArcColor, so lineAnimationDuration has no effect here.
        canvas.drawCircle((tb[0] + tb[2]) / 2f, (tb[1] + tb[3]) / 2f, radius, ring);
    }

    public void dismiss() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }

    public static class Builder {
        private final Activity activity;
        SpotlightConfig config = new SpotlightConfig();
        View target;
        CharSequence heading = "", subHeading = "";
        String usageId;
        SpotlightListener listener;
        boolean dismissAfterShown;

        public Builder(Activity activity) { this.activity = activity; }

        public Builder setConfiguration(SpotlightConfig c) { config = c; return this; }
        public Builder target(View v) { target = v; return this; }
        public Builder introAnimationDuration(long v) { config.setIntroAnimationDuration(v); return this; }
        public Builder enableRevalAnimation(boolean v) { config.setRevealAnimationEnabled(v); return this; }
        public Builder performClick(boolean v) { config.setPerformClick(v); return this; }
        public Builder fadeinTextDuration(long v) { config.setFadingTextDuration(v); return this; }
        public Builder headingTvColor(int v) { config.setHeadingTvColor(v); return this; }
        public Builder headingTvSize(int v) { config.setHeadingTvSize(v); return this; }
        public Builder headingTvText(CharSequence v) { heading = v; return this; }
        public Builder subHeadingTvColor(int v) { config.setSubHeadingTvColor(v); return this; }
        public Builder subHeadingTvSize(int v) { config.setSubHeadingTvSize(v); return this; }
        public Builder subHeadingTvText(CharSequence v) { subHeading = v; return this; }
        public Builder maskColor(int v) { config.setMaskColor(v); return this; }
        public Builder lineAnimDuration(long v) { config.setLineAnimationDuration(v); return this; }
        public Builder lineAndArcColor(int v) { config.setLineAndArcColor(v); return this; }
        public Builder dismissOnTouch(boolean v) { config.setDismissOnTouch(v); return this; }
        /** When set, the overlay goes away by itself once its texts have faded in. */
        public Builder enableDismissAfterShown(boolean v) { dismissAfterShown = v; return this; }
        public Builder usageId(String v) { usageId = v; return this; }
        /** May come after show(): the overlay asks for the listener when it is touched. */
        public Builder setListener(SpotlightListener l) { listener = l; return this; }

        /**
         * Shows the overlay every time; the library records each usageId as shown and does not
         * show that id again.
         */
        public SpotlightView show() {
            final SpotlightView view = new SpotlightView(activity, this);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setAlpha(0f);
            // A plain fade takes the place of the library's circular reveal from the target.
            view.animate().alpha(1f).setDuration(config.revealAnimationEnabled ? config.introAnimationDuration : 0);
            view.texts.setAlpha(0f);
            view.texts.animate().alpha(1f).setStartDelay(config.introAnimationDuration).setDuration(config.fadingTextDuration)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            if (dismissAfterShown) view.dismiss();
                        }
                    });
            return view;
        }
    }
}
