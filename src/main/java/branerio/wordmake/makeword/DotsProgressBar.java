/*
 * Custom View that draws a horizontal row of dots with one dot black and the rest pale, used as a
 * loading indicator. DotsAnimator changes the package fields position, step and dotCount on each
 * tick and then calls invalidate. onDraw reads those fields to paint the row. Every constructor
 * calls init, which starts the ticks, and onDetachedFromWindow removes them from the handler.
 */
package branerio.wordmake.makeword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

/**
 * 
 * 
 *         Animated row of dots used as a loading indicator.
 * 
 */
public class DotsProgressBar extends View {
	private int width;

	private int height;

	/**
	 * Radius in pixels; it also fixes the measured height.
	 */
	private float dotRadius;

	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	Handler handler = new Handler();

	/**
	 * Index of the black dot; a value outside 0 to dotCount-1 leaves every dot pale.
	 */
	int position = 0;

	/**
	 * Gap in pixels between neighbouring dots.
	 */
	private int dotSpacing = 7;

	int dotCount = 6;

	/**
	 * Either +1 or -1: the direction DotsAnimator moves position on each tick.
	 */
	int step = 1;

	Runnable animator = new DotsAnimator(DotsProgressBar.this);

	public DotsProgressBar(Context context) {
		super(context);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Initializes the active (black) and inactive dot paints and starts the
	 * animation.
	 */
	private void init(Context context) {
		dotRadius = 8;

		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(Color.parseColor("#000000"));

		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(Color.parseColor("#F0E8D0"));
		startAnimation();
	}

	public void startAnimation() {
		// The first tick adds step to -1. With step 1 it lands on 0; if an earlier run left step
		// at -1, it drops below 0 and DotsAnimator resets it to 1, moving forward.
		position = -1;
		// Removing before posting stops a repeated call from starting a second tick chain, which
		// would advance the dot twice per period.
		handler.removeCallbacks(animator);
		handler.post(animator);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the tick chain so the handler does not keep scheduling redraws after the view
		// leaves the window.
		handler.removeCallbacks(animator);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Starting x is half the width the row leaves unused. Example: 6 dots of radius 8 with
		// spacing 7 span 6*16 + 5*7 = 131 px, so on a 300 px view cx = 84.5.
		float cx = (width - (((dotCount * dotRadius * 2) + ((dotCount - 1) * dotSpacing))))
				/ 2f;
		float cy = height / 2;

		for (int i = 0; i < dotCount; i++) {
			if (i == position) {
				canvas.drawCircle(cx, cy, dotRadius, activePaint);
			} else {
				canvas.drawCircle(cx, cy, dotRadius, inactivePaint);
			}
			// Each step moves one diameter plus one gap to the right.
			cx += dotRadius * 2 + dotSpacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = MeasureSpec.getSize(widthMeasureSpec);
		// Height ignores the height spec: it is the dot diameter plus vertical padding, e.g. 16 px
		// with no padding. Width takes the size the parent offers.
		height = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();

		setMeasuredDimension(width, height);
	}

	/**
	 * Changes only the count; position may lie past the new end until the next tick bounces it
	 * back.
	 */
	public void setDotsCount(int dotCount) {
		this.dotCount = dotCount;
	}
}
