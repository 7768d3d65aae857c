/*
 * A long-press popup whose content depends on the type passed in. initTab inflates the image
 * layout only for IMAGE_VIEW_POPUPWINDOW. The constructor then sizes the window, makes it
 * focusable and dismissable by outside touches, and gives it a gray background. When a layout
 * exists, it also widens the save-image text and makes any touch on the content dismiss the
 * window. Callers reach child views through getView to attach their own actions.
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
import android.widget.TextView;

import com.telnonia.android.R;
import com.telnonia.android.common.config.Env;

public class ItemLongClickedPopupWindow extends PopupWindow {
    /**
     * Type codes for the constructor; only IMAGE_VIEW_POPUPWINDOW selects a layout in initTab.
     */
    public static final int FAVORITES_ITEM_POPUPWINDOW = 0;
    public static final int FAVORITES_VIEW_POPUPWINDOW = 1;
    public static final int HISTORY_ITEM_POPUPWINDOW = 3;
    public static final int HISTORY_VIEW_POPUPWINDOW = 4;
    public static final int IMAGE_VIEW_POPUPWINDOW = 5;
    public static final int ACHOR_VIEW_POPUPWINDOW = 6;

    private Context context;
    private LayoutInflater itemLongClickedPopupWindowInflater;
    private View itemLongClickedPopupWindowView;
    private int type;
    private TextView saveImgTextView = null;

    public ItemLongClickedPopupWindow(Context context, int type, int width, int height) {
        super(context);
        this.context = context;
        this.type = type;
        // Must precede setContentView, initView and initListen, which all use the inflated view.
        // Any type other than IMAGE_VIEW_POPUPWINDOW leaves it null, and the window empty.
        initTab();
        /** 设置PopupWindow的View */
        this.setWidth(width);
        this.setHeight(height);
        this.setContentView(itemLongClickedPopupWindowView);
        /** 设置弹出窗体可点击 */
        this.setOutsideTouchable(true);
        /** 获取焦点 */
        this.setFocusable(true);
        /** 必须调用此方法，否则PopupWindow的背景颜色不会更改，且PopupWindow无法以屏幕大小占满整个屏幕 */
        this.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.gray_color)));

        // Guards initView and initListen, which both dereference the inflated view.
        if (itemLongClickedPopupWindowView != null) {
            initView();
            initListen();
        }
    }

    /**
     * Dismisses on the first touch event that reaches the content view. Returning false leaves the
     * event unconsumed, so normal touch handling still runs.
     */
    private void initListen() {
        itemLongClickedPopupWindowView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ItemLongClickedPopupWindow.this.isShowing()) {
                    ItemLongClickedPopupWindow.this.dismiss();
                }
                return false;
            }
        });
    }

    private void initTab() {
        itemLongClickedPopupWindowInflater = LayoutInflater.from(context);
        switch (type) {
            case IMAGE_VIEW_POPUPWINDOW:
                itemLongClickedPopupWindowView = itemLongClickedPopupWindowInflater.inflate(R.layout.webview_longclicked_img_list_item_popup_window, null);
                break;
            default:
                break;
        }
    }

    public View getView(int resId) {
        return itemLongClickedPopupWindowView.findViewById(resId);
    }

    /**
     * Sets the text view to 60% of Env.SCREEN_WIDTH, truncated, so a width of 1080 gives 648. The
     * cast requires the view's parent in the layout to be a LinearLayout.
     */
    public void initView() {
        saveImgTextView = (TextView) itemLongClickedPopupWindowView.findViewById(R.id.item_longclicked_saveImage);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) saveImgTextView.getLayoutParams();
        params.width = (int) (Env.SCREEN_WIDTH * 0.6);
        saveImgTextView.setLayoutParams(params);
    }
}
