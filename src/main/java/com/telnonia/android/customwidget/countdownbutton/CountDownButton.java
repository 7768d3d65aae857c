/*
 * A button that counts down from a set duration, showing the skip label plus the seconds left,
 * then the plain label at the end. Call setCount, then initCountDownTimer, then startCount, which
 * uses the timer initCountDownTimer creates.
 */
package com.telnonia.android.customwidget.countdownbutton;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.telnonia.android.R;

/**
 * 倒计时按钮:显示"跳过"和剩余秒数
 */
public class CountDownButton extends Button {
    private long count = 0;
    private CountDownTimer countDownTimer = null;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param count 倒计时总时长,毫秒
     */
    public void setCount(long count) {
        this.count = count;
    }

    public void initCountDownTimer() {
        countDownTimer = new CountDownTimer(count, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 4001 ms left shows 5, and 4000 ms left shows 4.
                setText(getContext().getString(R.string.skip) + " " + (millisUntilFinished + 999) / 1000);
            }

            @Override
            public void onFinish() {
                setText(R.string.skip);
            }
        };
    }

    public void startCount() {
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops further ticks from updating a removed view; the null check
        // covers a timer that was never created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
