/*
 * Holds two inflated guide bubbles, places each next to a target rectangle, and fades them in one
 * after the other. layoutStepOne() and layoutStepTwo() record each target rect, measure the
 * bubble, set its frame margins and fill its text from GuidingOverlay's labels. layoutStepOne()
 * also starts the animation chain: when step one's fade ends, StepOneAnimationListener calls
 * animateStepTwo(), and when step two's fade ends, GuidingFinishListener starts the guiding
 * service. Touches are never handled, so input goes to whatever lies beneath.
 */
package theme.launcher.iphonelauncher.alauncher.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import theme.launcher.iphonelauncher.R;
import theme.launcher.iphonelauncher.alauncher.utils.ScreenUtils;

public class GuidingView extends FrameLayout {
    View stepOneView;
    View stepTwoView;

    RectF firstRect;
    RectF secondRect;

    LayoutInflater inflater;

    public GuidingView(Context context) {
        super(context);

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent and then added to this FrameLayout, so getLayoutParams() later
        // returns FrameLayout params whose margins can be set.
        stepOneView = inflater.inflate(R.layout.set_guiding_step_1, null, false);
        addView(stepOneView);
        // Both bubbles start invisible, and each becomes visible only when its animation starts.
        stepOneView.setVisibility(INVISIBLE);

        stepTwoView = inflater.inflate(R.layout.set_guiding_step_2, null, false);
        addView(stepTwoView);
        stepTwoView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because touches are neither intercepted here nor consumed in onTouchEvent, events fall
        // through.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void hideSteps() {
        if (stepOneView != null) {
            stepOneView.setVisibility(INVISIBLE);
        }

        if (stepTwoView != null) {
            stepTwoView.setVisibility(INVISIBLE);
        }
    }

    public void layoutStepOne(int left, int top, int width, int height) {
        if (firstRect == null) {
            firstRect = new RectF();
        }
        firstRect.left = left;
        firstRect.right = firstRect.left + width;
        firstRect.top = top;
        firstRect.bottom = firstRect.top + height;

        // Measured with no size limits to get the bubble's natural size for placement.
        stepOneView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int bubbleWidth = stepOneView.getMeasuredWidth();
        int bubbleHeight = stepOneView.getMeasuredHeight();

        FrameLayout.LayoutParams params = (LayoutParams) stepOneView.getLayoutParams();
        // Places the bubble directly above the target, with its bottom edge on the target's top.
        params.topMargin = top - bubbleHeight;
        // Starts the bubble a quarter of the target's width in from its left edge; for example,
        // left 100 and width 80 give 100 + 40 - 20 = 120, using integer division.
        params.leftMargin = left + width / 2 - width / 4;

        final ImageView bgView = (ImageView) stepOneView.findViewById(R.id.bg);

        bgView.setImageResource(R.drawable.step_1_bg);

        TextView textView = (TextView) stepOneView.findViewById(R.id.text);
        String text = "\"" + GuidingOverlay.firstAppLabel + "\"";
        textView.setText(String.format(getResources().getString(R.string.set_home_first), text));
        textView.setWidth(ScreenUtils.getFirstGuideWidth() - 40);

        int screenWidth = ScreenUtils.getScreenWidth();
        // Targets in the right half get a right-aligned bubble and the mirrored background; for
        // example, on a 1080 px screen a left of 600 is at least 540, so leftMargin becomes 1080
        // minus the bubble width.
        if (left >= screenWidth / 2) {
            params.leftMargin = screenWidth - bubbleWidth;
            bgView.setImageResource(R.drawable.step_1_bg_2);
        }

        // Starting the animation here means step one fades in as soon as it is laid out, and step
        // two follows only when this fade ends.
        animateStepOne();
    }

    public void animateStepOne() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        animationSet.addAnimation(alphaAnimation);
        // Fill-after keeps the bubble fully opaque after the 1.5 second fade ends.
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new StepOneAnimationListener(this));
        stepOneView.setVisibility(View.VISIBLE);
        stepOneView.startAnimation(animationSet);
    }

    public void layoutStepTwo(int left, int top, int width, int height) {
        if (secondRect == null) {
            secondRect = new RectF();
        }
        secondRect.left = left;
        secondRect.right = secondRect.left + width;
        secondRect.top = top;
        secondRect.bottom = secondRect.top + height;

        stepTwoView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int bubbleWidth = stepTwoView.getMeasuredWidth();
        int bubbleHeight = stepTwoView.getMeasuredHeight();

        FrameLayout.LayoutParams params = (LayoutParams) stepTwoView.getLayoutParams();
        // Sits 20 px lower than step one's placement, so the bubble overlaps the top of the target
        // by 20 px.
        params.topMargin = top - bubbleHeight + 20;
        // The bubble's left edge starts at the target's horizontal center, and unlike step one it
        // gets no right-half adjustment.
        params.leftMargin = left + width / 2;

        TextView textView = (TextView) stepTwoView.findViewById(R.id.text);
        String text = "\"" + GuidingOverlay.secondAppLabel + "\"";
        textView.setText(String.format(getResources().getString(R.string.set_home_then), text));
        textView.setWidth(ScreenUtils.getSecondGuideWidth() - 20);
    }

    public void animateStepTwo() {
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        // The end of this fade finishes the sequence by starting the guiding service.
        animationSet.setAnimationListener(new GuidingFinishListener(this));
        stepTwoView.setVisibility(View.VISIBLE);
        stepTwoView.startAnimation(animationSet);
    }
}
