/*
 * install creates one shared instance bound to the given container and ignores later calls until
 * reset clears it. The instance hooks the container's global layout events through
 * RootLayoutListener, and adjustHeight then resizes the container through its own layout params.
 * The immersive flag is read once at construction and decides whether the status bar height is
 * added back.
 */
package io.dcloud.common.frame;

import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import io.dcloud.common.adapter.util.DeviceInfo;
import io.dcloud.common.adapter.util.ScreenUtil;

/**
 * 监听内容容器的布局变化，软键盘弹出时调整容器高度
 */
public final class SoftInputAdjuster {
	private static SoftInputAdjuster instance;
	View contentView;
	boolean navBarVisible = false;
	/**
	 * Last visible height handled; it starts at 0, so the first layout pass always recomputes.
	 */
	int lastVisibleHeight;
	FrameLayout.LayoutParams containerParams;

	public static void reset() {
		instance = null;
	}

	public static void install(FrameLayout layout) {
		if (instance == null) {
			instance = new SoftInputAdjuster(layout);
		}

	}

	private SoftInputAdjuster(FrameLayout layout) {
		super();
		this.contentView = layout;
		this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new RootLayoutListener(this));
		FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams) this.contentView.getLayoutParams();
		this.containerParams = localLayoutParams;
		this.navBarVisible = ScreenUtil.isImmersive(layout.getContext());
	}

	// 可见区域高度的缩减超过根视图高度的四分之一时，视为软键盘弹出
	static void adjustHeight(SoftInputAdjuster adjuster) {
		Rect rect = new Rect();
		adjuster.contentView.getWindowVisibleDisplayFrame(rect);
		int visibleHeight = rect.bottom - rect.top;
		// Without this check the resize would rerun on every layout pass, including the pass its
		// own requestLayout causes.
		if (visibleHeight != adjuster.lastVisibleHeight) {
			int rootHeight = adjuster.contentView.getRootView().getHeight();
			int coveredHeight = rootHeight - visibleHeight;
			// Example: root 2000 and visible 1200 give covered 800, which is above 500, so the
			// height becomes 1200 plus the status bar height when immersive. Visible 1900 gives
			// covered 100, so the height is restored to 2000.
			if (coveredHeight > rootHeight / 4) {
				adjuster.containerParams.height = (adjuster.navBarVisible ? DeviceInfo.statusBarHeight : 0) + (rootHeight - coveredHeight);
			} else {
				adjuster.containerParams.height = rootHeight;
			}
			adjuster.contentView.requestLayout();
			adjuster.lastVisibleHeight = visibleHeight;
		}
	}
}
