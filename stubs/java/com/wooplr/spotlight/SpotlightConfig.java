package com.wooplr.spotlight;

/**
 * Stand-in for the Spotlight library's style settings, shared by several SpotlightView.Builders.
 */
public class SpotlightConfig {
    long introAnimationDuration = 400, fadingTextDuration = 400, lineAnimationDuration = 400;
    boolean revealAnimationEnabled = true, performClick, dismissOnTouch = true;
    int headingTvColor = 0xffeeeeee, headingTvSize = 24, subHeadingTvColor = 0xffffffff, subHeadingTvSize = 16;
    int maskColor = 0x80000000, lineAndArcColor = 0xffeeeeee;

    public void setIntroAnimationDuration(long v) { introAnimationDuration = v; }
    public void setRevealAnimationEnabled(boolean v) { revealAnimationEnabled = v; }
    public void setPerformClick(boolean v) { performClick = v; }
    public void setFadingTextDuration(long v) { fadingTextDuration = v; }
    public void setHeadingTvColor(int v) { headingTvColor = v; }
    public void setHeadingTvSize(int v) { headingTvSize = v; }
    public void setSubHeadingTvColor(int v) { subHeadingTvColor = v; }
    public void setSubHeadingTvSize(int v) { subHeadingTvSize = v; }
    public void setMaskColor(int v) { maskColor = v; }
    public void setLineAnimationDuration(long v) { lineAnimationDuration = v; }
    public void setLineAndArcColor(int v) { lineAndArcColor = v; }
    public void setDismissOnTouch(boolean v) { dismissOnTouch = v; }
}
