package com.priralio.common.base;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of every screen: sets the content view from getLayoutId(), then runs initViews, initData and
 * initListener in that order. Where isSupportSwipeBack() is true, a swipe to the right that starts
 * at the left edge of the screen finishes the activity.
 */
public abstract class BaseActivity extends FragmentActivity {
    private float downX = -1;
    private float downY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId() may change the window first (SplashActivity), so it runs before the view is set.
        setContentView(getLayoutId());
        initViews(savedInstanceState);
        initData();
        initListener();
    }

    public abstract int getLayoutId();

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    protected boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isSupportSwipeBack()) {
            float density = getResources().getDisplayMetrics().density;
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX() <= 24 * density ? ev.getX() : -1;
                downY = ev.getY();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downX >= 0) {
                float dx = ev.getX() - downX;
                downX = -1;
                if (dx > 100 * density && dx > Math.abs(ev.getY() - downY)) {
                    finish();
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
