/*
 * Row data for ImageBucketAdapter; its images list holds Account entries.
 */
package com.zentaria.istudy.adapter;

import java.util.List;

public final class ImageBucket {
	public int count = 0;
	public String name;
	public List images;
}
