package shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Paints corner and edge shadows in three alpha steps of one color. The gradient arrays are static
 * and rewritten on each draw, so all instances share them.
 */
public class ShadowRenderer {
	/**
	 * Stops 1 and 2 are overwritten for every corner drawn.
	 */
	private static final float [] radialStops = {0f, 0f, 0.5f, 1f};
	private static final int[] radialColors = new int[radialStops.length];
	private static final float [] linearStops = {0f, 0.5f, 1f};
	private static final int[] linearColors = new int[linearStops.length];

	private int startColor;
	private int middleColor;
	private int endColor;
	private final Path cornerPath = new Path();
	private Paint transparentPaint = new Paint();
	private final Paint solidPaint = new Paint();
	private final Paint cornerPaint;
	private final Paint edgePaint;

	public ShadowRenderer() {
		this(Color.BLACK);
	}

	public ShadowRenderer(int color) {
		// Runs before cornerPaint exists. That is fine, because it touches only solidPaint, which
		// is built at declaration.
		updateColors(color);

		transparentPaint.setColor(Color.TRANSPARENT);

		cornerPaint = new Paint(Paint.DITHER_FLAG);
		cornerPaint.setStyle(Paint.Style.FILL);

		edgePaint = new Paint(cornerPaint);
	}

	/** 
	 * Draws a corner using the specified starting arc angle and total arc sweep.
	 *
	 * @param canvas the canvas to draw on
	 * @param shadowSize the size (height) of the shadow
	 * @param startAngle the starting angle of the arc, like the angle parameter of {@link android.graphics.Canvas#drawArc(RectF, float, float, boolean, Paint)}
	 * @param sweepAngle the sweep of the arc, like the sweepAngle parameter of {@link android.graphics.Canvas#drawArc(RectF, float, float, boolean, Paint)}
	 */
	public void drawCorner(Canvas canvas, Matrix transform, RectF bounds, int shadowSize, float startAngle, float sweepAngle) {
		// A negative sweep keeps the bounds as given, skips the clip and runs the gradient the
		// other way.
		boolean reversedGradient = sweepAngle < 0;
		Path path = cornerPath;
		if (reversedGradient) {
			radialColors[0] = 0;
			radialColors[1] = endColor;
			radialColors[2] = middleColor;
			radialColors[3] = startColor;
		} else {
			// The path covers the shape's own wedge, so clipping it out keeps shadow off the
			// shape. The caller's bounds then grow by shadowSize on every side.
			path.rewind();
			path.moveTo(bounds.centerX(), bounds.centerY());
			path.arcTo(bounds, startAngle, sweepAngle);
			path.close();
			bounds.inset(-shadowSize, -shadowSize);
			radialColors[0] = 0;
			radialColors[1] = startColor;
			radialColors[2] = middleColor;
			radialColors[3] = endColor;
		}
		// Empty bounds give a radius of 0, which RadialGradient does not accept.
		float radius = bounds.width()/2f;
		if (radius <= 0) {
			return;
		}
		// Example: radius 20 and shadowSize 8 give startRatio 0.6 and a middle stop of 0.8, so the
		// fade fills the outer 8 pixels.
		float startRatio = 1f - ((float) shadowSize/radius);
		radialStops[1] = startRatio;
		radialStops[2] = startRatio + ((1f - startRatio)/2f);
		RadialGradient shader = new RadialGradient(bounds.centerX(), bounds.centerY(), radius, radialColors, radialStops, Shader.TileMode.CLAMP);
		cornerPaint.setShader(shader);
		canvas.save();
		canvas.concat(transform);
		// The radial gradient is circular. Scaling y by height/width stretches it to fit
		// non-square bounds.
		canvas.scale(1f, bounds.height()/bounds.width());
		if (!reversedGradient) {
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawPath(path, transparentPaint);
		}
		canvas.drawArc(bounds, startAngle, sweepAngle, true, cornerPaint);
		canvas.restore();
	}

	/** Draws an edge rect at the current position on the specified canvas. */
	public void drawEdge(Canvas canvas, Matrix transform, RectF bounds, int shadowSize) {
		// Extends the caller's bounds shadowSize above the original top and keeps the bottom.
		// Example: top 10, bottom 30 and shadowSize 4 give top 6, bottom 30.
		bounds.bottom += shadowSize;
		bounds.offset(0, -shadowSize);
		linearColors[0] = endColor;
		linearColors[1] = middleColor;
		linearColors[2] = startColor;
		// Runs transparent at the top to startColor at the bottom.
		LinearGradient shader = new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, linearColors, linearStops, Shader.TileMode.CLAMP);
		edgePaint.setShader(shader);
		canvas.save();
		canvas.concat(transform);
		canvas.drawRect(bounds, edgePaint);
		canvas.restore();
	}

	public Paint getPaint() {
		return solidPaint;
	}

	public void updateColors(int color) {
		// Alpha 0x44 sits nearest the shape, 20 in the middle and 0 at the outer edge. solidPaint
		// shares startColor, so solid fills match the innermost tone.
		startColor = ColorUtils.setAlphaComponent(color, 0x44); 
		middleColor = ColorUtils.setAlphaComponent(color, 20);
		endColor = ColorUtils.setAlphaComponent(color, 0);
		solidPaint.setColor(startColor);
	}
}
