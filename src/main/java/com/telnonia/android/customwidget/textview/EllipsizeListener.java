/*
 * Single-method callback that receives a boolean saying whether text is ellipsized.
 */
package com.telnonia.android.customwidget.textview;

public interface EllipsizeListener
{
	void ellipsizeStateChanged(boolean ellipsized);
}
