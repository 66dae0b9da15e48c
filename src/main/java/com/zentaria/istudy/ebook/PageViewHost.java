package com.zentaria.istudy.ebook;

import android.view.View;

/**
 * Interface describing the must methods to implement for a host of the
 * PageView.
 * 
 */
public interface PageViewHost {

	/**
	 * Whether this instance will allow the user to previous page or not
	 * 
	 * @return
	 */
	public boolean hasPrevious();

	/**
	 * Whether this instance will allow the user to next page or not
	 * 
	 * @return
	 */
	public boolean hasNext();

	/**
	 * Whether this instance is currently showing the first page or not
	 * 
	 * @return
	 */
	public boolean isFirstPage();

	/**
	 * Whether this instance is currently showing the last page or not
	 * 
	 * @return
	 */
	public boolean isLastPage();

	/**
	 * Method helper to find a child view in the layout.
	 * 
	 * @param id
	 *            The resource identifier of the view to find
	 * @return The view or null if none could be found.
	 */
	public View findView(int id);
}
