/*
 * Callbacks a fragment implements to set up its views from a root View and then attach its
 * listeners.
 */
package com.telnonia.android.main.listener;

import android.view.View;

/**
 * 用于Fragment中初始化需要处理的抽象接口
 */

public interface BaseFragmentProcessListener {
	
	void initView(View view);

	void setListener();
}
