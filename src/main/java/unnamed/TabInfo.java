/*
 * Mutable holder tying a tab entry to its TabLayout, icon, custom view and position.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

public final class TabInfo {
	public TabLayout tabLayout;
	public TabEntry tabData;
	public Drawable icon;
	public View customView;
	public int position;

}
