/*
 * Draws a small round overlay button, 44 dp square, filled with a radial gradient, ringed with a
 * thin stroke and labelled with one centred glyph. The constructor sets up the paints and attaches
 * a touch listener. onMeasure forces the fixed size whatever the parent offers. onDraw rebuilds
 * the gradient only when the radius shifts and reuses it otherwise.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bribeza.pokerai.OverlayService;

public final class FloatingRecordView extends View {
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public RadialGradient gradient;
	/**
	 * -1 means no gradient has been built yet; it is compared with the current radius to decide
	 * whether to rebuild.
	 */
	public float lastRadius = -1f;

	public FloatingRecordView(OverlayService service) {
		super(service);
		float density = service.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: at density 2.625, 44 dp is 115.5, and adding 0.5 gives 116
		// px.
		int size = (int) (44f * density + 0.5f);
		setLayoutParams(new ViewGroup.LayoutParams(size, size));

		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1.6f, getResources().getDisplayMetrics()));
		strokePaint.setColor(0xA027E0FF);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
		textPaint.setColor(0xFFA9EEFF);
		setOnTouchListener(new OverlayTouchListener(this, 1));
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the measure specs so the parent can't stretch or shrink the button.
		int size = (int) (44f * getResources().getDisplayMetrics().density + 0.5f);
		setMeasuredDimension(size, size);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Skips drawing until layout has given the view a size.
		if (width <= 0 || height <= 0) {
			return;
		}
		float cx = width / 2f;
		float cy = height / 2f;
		float stroke = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1.6f, getResources().getDisplayMetrics());
		// Inset by the stroke width so the ring stays inside the view: 132 px wide with a 4.8 px
		// stroke gives a radius of 61.2.
		float radius = Math.min(width, height) / 2f - stroke;
		if (radius <= 0f) {
			return;
		}

		// 半径变化时才重建渐变
		if (gradient == null || Math.abs(radius - lastRadius) > 0.5f) {
			// The centre sits 28% of the radius above the circle's middle and the gradient spans
			// 1.45 radii, so its ramp is off-centre; CLAMP repeats the end colour past that span.
			gradient = new RadialGradient(
					cx, cy - radius * 0.28f,
					radius * 1.45f,
					new int[]{0xF23B4F66, 0xF00B1118},
					new float[]{0f, 1f},
					Shader.TileMode.CLAMP);
			lastRadius = radius;
		}
		fillPaint.setShader(gradient);
		canvas.drawCircle(cx, cy, radius, fillPaint);
		// The shader is cleared after filling so that fillPaint starts plain on its next use; the
		// ring is drawn with its own stroke paint.
		fillPaint.setShader(null);
		canvas.drawCircle(cx, cy, radius, strokePaint);

		textPaint.setTextSize(radius * 0.8f);
		float ascent = textPaint.ascent();
		// Subtracting half of ascent plus descent centres the glyph vertically: ascent -20 and
		// descent 5 put the baseline 7.5 px below the centre.
		canvas.drawText("记", cx, cy - (textPaint.descent() + ascent) / 2f, textPaint);
	}

}
