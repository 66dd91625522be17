/*
 * Paints soft shadow gradients onto a Canvas: wedge-shaped radial shadows for corners and
 * rectangular linear shadows for edges. Each is drawn under a caller-supplied Matrix between save
 * and restore. Both draw methods change the RectF they receive. The three shadow colors come from
 * setShadowColor. The static color and position arrays are shared by every instance and rewritten
 * on each draw call.
 */
package unnamed;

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

public class ShadowPainter {

    public static final int[] linearColors = new int[3];
    public static final float[] linearPositions = new float[]{0f, 0.5f, 1f};
    public static final int[] radialColors = new int[4];
    /**
     * drawCornerShadow rewrites entries 1 and 2 on every call; entries 0 and 3 stay at 0 and 1.
     */
    public static final float[] radialPositions = new float[]{0f, 0f, 0.5f, 1f};
    public int shadowStartColor;
    public int shadowMidColor;
    public int shadowEndColor;
    public final Path path = new Path();
    public Paint clearPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint radialPaint;
    public final Paint linearPaint;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    /**
     * setShadowColor can run before the paints below exist, because it touches only fillPaint,
     * which the field initializer has already created.
     */
    public ShadowPainter(int shadowColor) {
        setShadowColor(shadowColor);
        clearPaint.setColor(0);
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        // Copies radialPaint's dither flag and fill style; each draw call sets its own shader.
        linearPaint = new Paint(radialPaint);
    }

    public void drawCornerShadow(Canvas canvas, Matrix matrix, RectF rect, int offset, float startAngle, float sweepAngle) {
        // A negative sweep builds no wedge path, does not grow rect, reverses the color order and
        // skips the clipping step.
        boolean inverse = sweepAngle < 0.0F;
        Path path = this.path;
        if (inverse) {
            radialColors[0] = 0;
            radialColors[1] = this.shadowEndColor;
            radialColors[2] = this.shadowMidColor;
            radialColors[3] = this.shadowStartColor;
        } else {
            path.rewind();
            path.moveTo(rect.centerX(), rect.centerY());
            path.arcTo(rect, startAngle, sweepAngle);
            path.close();
            // Grows rect outward by offset on every side. This changes the caller's rect, and the
            // radius below is measured on the grown rect.
            rect.inset(-offset, -offset);
            radialColors[0] = 0;
            radialColors[1] = this.shadowStartColor;
            radialColors[2] = this.shadowMidColor;
            radialColors[3] = this.shadowEndColor;
        }
        float radius = rect.width() / 2f;
        // A rect with no width returns before the canvas is touched.
        if (radius <= 0.0f) return;
        // Example: a grown rect 40 wide with offset 10 gives radius 20 and stop 0.5, so the
        // positions become 0, 0.5, 0.75, 1.
        float stop = 1f - (offset / radius);
        radialPositions[1] = stop;
        radialPositions[2] = ((1f - stop) / 2f) + stop;
        radialPaint.setShader(new RadialGradient(
                rect.centerX(),
                rect.centerY(),
                radius,
                radialColors,
                radialPositions,
                Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        if (!inverse) {
            // Excludes the original wedge, so only the band outside it gets painted.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, clearPaint);
        }
        canvas.drawArc(rect, startAngle, sweepAngle, true, radialPaint);
        canvas.restore();
    }

    public void drawEdgeShadow(Canvas canvas, Matrix matrix, RectF rect, int offset) {
        // Together with the offset call, this moves the top up by offset and leaves the bottom
        // unchanged. Example: top 10, bottom 20 and offset 4 give top 6, bottom 20.
        rect.bottom += offset;
        rect.offset(0f, -offset);
        linearColors[0] = this.shadowEndColor;
        linearColors[1] = this.shadowMidColor;
        linearColors[2] = this.shadowStartColor;
        // A vertical gradient runs from the transparent end color at the top to the start color at
        // the bottom.
        linearPaint.setShader(new LinearGradient(
                rect.left,
                rect.top,
                rect.left,
                rect.bottom,
                linearColors,
                linearPositions,
                Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(rect, linearPaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    /**
     * Set the color for the shadow to be painted.
     *
     * @param color Shadow color
     */
    public void setShadowColor(int color) {
        // The alpha falls from 0x44 (68 of 255) through 0x14 (20) to 0, keeping the color's RGB.
        // fillPaint uses the strongest of the three.
        shadowStartColor = ColorUtils.setAlphaComponent(color, 0x44);
        shadowMidColor = ColorUtils.setAlphaComponent(color, 0x14);
        shadowEndColor = ColorUtils.setAlphaComponent(color, 0x00);
        fillPaint.setColor(shadowStartColor);
    }

}
