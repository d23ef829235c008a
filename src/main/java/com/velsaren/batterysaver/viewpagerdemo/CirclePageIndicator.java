/*
 * Draws a row of page dots for a ViewPager and fills the dot of the selected page. setViewPager
 * registers the view as the pager's page-change listener and copies the current item;
 * onPageSelected later updates that index and invalidates. onDraw reads the adapter's count on
 * every pass, so a change in page count shows at the next redraw. Each colour and size setter
 * changes one Paint or the radius and requests a redraw; until a colour setter runs, that Paint
 * keeps its default black.
 */
package com.velsaren.batterysaver.viewpagerdemo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle per page of the pager's adapter, side by side and centred, with the current
 * page's circle filled. It follows the pager's page changes.
 */
public class CirclePageIndicator extends View implements BatteryPagerCallbacks {

	private ViewPager pager;
	private int currentPage;
	/**
	 * Radius in pixels as passed to drawCircle; it also sets the spacing, since centres sit three
	 * radii apart.
	 */
	private float radius = 10f;
	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		pagePaint.setStyle(Paint.Style.FILL);
		fillPaint.setStyle(Paint.Style.FILL);
		strokePaint.setStyle(Paint.Style.STROKE);
	}

	public void setViewPager(ViewPager viewPager) {
		pager = viewPager;
		pager.addOnPageChangeListener(this);
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	public void setRadius(float radius) {
		this.radius = radius;
		invalidate();
	}

	/** Colour of the pages that are not shown. */
	public void applyPageColor() {
		pagePaint.setColor(Color.WHITE);
		invalidate();
	}

	/** Colour of the page that is shown. */
	public void applyFillColor() {
		fillPaint.setColor(Color.rgb(0x2E, 0x9E, 0x3F));
		invalidate();
	}

	/** Colour of every circle's outline. */
	public void applyStrokeColor() {
		strokePaint.setColor(Color.DKGRAY);
		invalidate();
	}

	public void setStrokeWidth(float width) {
		strokePaint.setStrokeWidth(width);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pager or no adapter yet, only the base View is drawn.
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int count = pager.getAdapter().getCount();
		float step = radius * 3;
		// Centres the row: with width 200, radius 10 and two pages, step is 30, so x is (200 - 30)
		// / 2 = 85 and the circles sit at 85 and 115, around the midpoint 100.
		float x = (getWidth() - step * (count - 1)) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(x + step * i, y, radius, i == currentPage ? fillPaint : pagePaint);
			// The outline is drawn after the fill so it stays visible on every circle, the current
			// one included.
			canvas.drawCircle(x + step * i, y, radius, strokePaint);
		}
	}

	/**
	 * Scroll progress is ignored, so the filled dot moves only when a page is selected.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
