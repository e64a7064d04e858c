// Stand-in for razerdp BasePopup 1.x BasePopupWindow (not served by any registry)
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * A PopupWindow around the view from onCreatePopupView (built in the constructor). Showing it
 * plays initShowAnimation on initAnimaView; a click on getClickToDismissView closes it.
 */
public abstract class BasePopupWindow {

    private final Context mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final PopupWindow mPopupWindow;
    private final Animation mShowAnimation;
    private OnDismissListener mOnDismissListener;
    private boolean mAutoLocate;
    private boolean mAutoShowInputMethod = true;

    public BasePopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindow(mPopupView, width, height, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOnDismissListener(() -> {
            if (mOnDismissListener != null) {
                mOnDismissListener.onDismiss();
            }
        });
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(v -> dismiss());
            if (mAnimaView != null && mAnimaView != dismissView) {
                // Taps on the content itself must not fall through to the dismissing view.
                mAnimaView.setClickable(true);
            }
        }
        mShowAnimation = initShowAnimation();
    }

    public abstract View onCreatePopupView();

    /** The view that the show animation plays on. */
    public abstract View initAnimaView();

    /** A view whose click closes the popup, or null. */
    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    /** The text field that gets focus and the keyboard when the popup shows, or null. */
    public EditText getInputView() {
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected Animation getDefaultScaleAnimation() {
        Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        animation.setDuration(300);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /** Moves the view vertically from fromY to toY pixels over duration milliseconds. */
    protected Animation getTranslateAnimation(int fromY, int toY, int duration) {
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        return animation;
    }

    /** Whether the back key closes the popup (it takes key focus for that). */
    public void setBackPressEnable(boolean enable) {
        mPopupWindow.setFocusable(enable);
    }

    public void setDismissWhenTouchOuside(boolean dismiss) {
        mPopupWindow.setOutsideTouchable(dismiss);
    }

    /** When true, showPopupWindow(anchor) opens above the anchor if it does not fit below. */
    public void setAutoLocatePopup(boolean autoLocate) {
        mAutoLocate = autoLocate;
    }

    public void setAutoShowInputMethod(boolean autoShow) {
        mAutoShowInputMethod = autoShow;
    }

    public void setBackgroundColor(int color) {
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /** Shows the popup in the middle of the activity's window. */
    public void showPopupWindow() {
        mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        onShown();
    }

    /** Shows the popup under the anchor view. */
    public void showPopupWindow(View anchor) {
        int yOffset = 0;
        if (mAutoLocate) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            mPopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int spaceBelow = anchor.getRootView().getHeight() - location[1] - anchor.getHeight();
            if (spaceBelow < mPopupView.getMeasuredHeight()) {
                yOffset = -(anchor.getHeight() + mPopupView.getMeasuredHeight());
            }
        }
        mPopupWindow.showAsDropDown(anchor, 0, yOffset);
        onShown();
    }

    private void onShown() {
        if (mShowAnimation != null && mAnimaView != null) {
            mAnimaView.startAnimation(mShowAnimation);
        }
        final EditText input = getInputView();
        if (mAutoShowInputMethod && input != null) {
            input.requestFocus();
            input.post(() -> ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0));
        }
    }

    /** Closes the popup unless the listener's onBeforeDismiss returns false. */
    public void dismiss() {
        if (mOnDismissListener == null || mOnDismissListener.onBeforeDismiss()) {
            mPopupWindow.dismiss();
        }
    }

    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
        /** Called before the popup closes through dismiss(); false keeps it open. */
        public boolean onBeforeDismiss() {
            return true;
        }
    }
}
