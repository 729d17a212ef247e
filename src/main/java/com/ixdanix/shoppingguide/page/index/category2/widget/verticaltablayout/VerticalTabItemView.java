/*
 * Abstract base for item views: a FrameLayout that also takes on the Checkable contract, so each
 * concrete subclass must supply setChecked, isChecked and toggle.
 */
package com.ixdanix.shoppingguide.page.index.category2.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * @Title: VerticalTabItemView
 * @Package com.ixdanix.shoppingguide.page.index.category2.widget.verticaltablayout
 * @Description: item view 抽象类
 */

public abstract class VerticalTabItemView extends FrameLayout implements Checkable
{

	public VerticalTabItemView(Context context) {
		super(context);
	}

}
