/*
 * Holds a special course's titles and its completion percentage.
 */
package com.ef.parents.models;

import android.text.TextUtils;

public class SpecialCourse {

	private int completeStateInPercent;
	private String titles;

	public int getCompleteStateInPercent() {
		return completeStateInPercent;
	}

	public void setCompleteStateInPercent(int completeStateInPercent) {
		this.completeStateInPercent = completeStateInPercent;
	}

	public String getTitles() {
		return titles;
	}

	public void setTitles(String titles) {
		this.titles = titles;
	}

	/**
	 * True when titles is null or empty, whatever the percentage, e.g. titles "" at 80 percent
	 * still counts as empty.
	 */
	public boolean isEmpty(){
		return TextUtils.isEmpty(titles);
	}
}
