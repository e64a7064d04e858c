package com.veldenia.app.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.veldenia.app.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Centred message with a confirm button and an optional cancel button (pop_confirm). Either
 * button reports the choice through onChoose and then closes the popup.
 */
abstract class ConfirmPop extends BasePopupWindow {

    /**
     * @param no text of the cancel button, or null for a popup with the confirm button only
     */
    ConfirmPop(Context context, CharSequence message, CharSequence yes, CharSequence no) {
        super(context);
        setMessage(message);
        TextView yesView = (TextView) findViewById(R.id.confirm_yes);
        yesView.setText(yes);
        yesView.setOnClickListener(v -> choose(true));
        TextView noView = (TextView) findViewById(R.id.confirm_no);
        if (no == null) {
            noView.setVisibility(View.GONE);
        } else {
            noView.setText(no);
            noView.setOnClickListener(v -> choose(false));
        }
    }

    private void choose(boolean confirmed) {
        onChoose(confirmed);
        dismiss();
    }

    /** Called with true for the confirm button and false for the cancel button. */
    protected abstract void onChoose(boolean confirmed);

    protected void setMessage(CharSequence message) {
        ((TextView) findViewById(R.id.confirm_message)).setText(message);
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.pop_confirm);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.confirm_card);
    }

    @Override
    public View getClickToDismissView() {
        // Closes only through its buttons or the back key.
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return getDefaultScaleAnimation();
    }
}
