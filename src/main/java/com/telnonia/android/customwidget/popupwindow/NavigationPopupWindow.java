/*
 * A popup showing the navigation_item_popup_window layout, built the same way as the long-press
 * popup but with its layout always inflated. The constructor sizes the window, makes it focusable
 * and dismissable by outside touches, and sets a gray background. It then widens the
 * navigation_item container to 60% of the screen width and makes any touch on the content dismiss
 * the window. Callers reach child views through getView.
 */
package com.telnonia.android.customwidget.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.telnonia.android.R;
import com.telnonia.android.common.config.Env;

public class NavigationPopupWindow extends PopupWindow {
    public static final int IMAGE_VIEW_POPUPWINDOW = 5;
    private Context context;
    private boolean isCheckInstallNavigationApp = false;
    private LayoutInflater navigationItemPopupWindowInflater;
    private View navigationItemPopupWindowView;
    private LinearLayout navigationItemLinearLayout = null;

    public NavigationPopupWindow(Context context, boolean isCheckInstallNavigationApp, int width, int height) {
        super(context);
        this.context = context;
        this.isCheckInstallNavigationApp = isCheckInstallNavigationApp;
        checkInstallNavigationApp();
        // Must run before setContentView, initView and initListen, which all use the inflated
        // view. The layout is inflated for every instance, so these steps need no null guard.
        initTab();
        /** 设置PopupWindow的View */
        this.setWidth(width);
        this.setHeight(height);
        this.setContentView(navigationItemPopupWindowView);
        /** 设置弹出窗体可点击 */
        this.setOutsideTouchable(true);
        /** 获取焦点 */
        this.setFocusable(true);
        /** 必须调用此方法，否则PopupWindow的背景颜色不会更改，且PopupWindow无法以屏幕大小占满整个屏幕 */
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.gray_color)));

        initView();
        initListen();
    }

    private void checkInstallNavigationApp() {

    }

    /**
     * Any touch event on the content view dismisses the popup; returning false leaves the event
     * unconsumed.
     */
    private void initListen() {
        navigationItemPopupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (NavigationPopupWindow.this.isShowing()) {
                    NavigationPopupWindow.this.dismiss();
                }
                return false;
            }
        });
    }

    private void initTab() {
        navigationItemPopupWindowInflater = LayoutInflater.from(context);
        navigationItemPopupWindowView = navigationItemPopupWindowInflater.inflate(R.layout.navigation_item_popup_window, null);
    }

    public View getView(int resId) {
        return navigationItemPopupWindowView.findViewById(resId);
    }

    /**
     * Example: with an Env.SCREEN_WIDTH of 720, the container becomes 432 wide. The cast requires
     * navigation_item's parent to be a LinearLayout.
     */
    public void initView() {
        navigationItemLinearLayout = (LinearLayout) navigationItemPopupWindowView.findViewById(R.id.navigation_item);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) navigationItemLinearLayout.getLayoutParams();
        params.width = (int) (Env.SCREEN_WIDTH * 0.6);
        navigationItemLinearLayout.setLayoutParams(params);
    }
}
