package com.rennolio.di_news_feeder;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * Indents the first lines of a text by margin pixels, so the text flows round the row's image.
 */
public class MyLeadingMarginSpan2 implements LeadingMarginSpan.LeadingMarginSpan2 {

	private int lines;
	private int margin;

	public MyLeadingMarginSpan2(int lines, int margin) {
		this.lines = lines;
		this.margin = margin;
	}

	// first is true for the lines counted by getLeadingMarginLineCount
	@Override
	public int getLeadingMargin(boolean first) {
		// Lines past the count get no indent, so the text under the image takes the full width.
		return first ? margin : 0;
	}

	@Override
	public int getLeadingMarginLineCount() {
		return lines;
	}

	/**
	 * Draws nothing; the margin is only empty space.
	 */
	@Override
	public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline,
			int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
	}
}
