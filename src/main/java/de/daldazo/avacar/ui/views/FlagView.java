/*
 * Image view that draws a country flag as a circle. On the first draw with a non-empty country
 * code it computes a centred circle from the view size; each draw then paints a slightly larger
 * grey disc, clips to the circle and scales the flag bitmap into it. The flag is looked up by a
 * drawable name built from the lower-cased country code.
 */
package de.daldazo.avacar.ui.views;

import app.core.AppLogger;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import app.core.ImageDisplayUtils;

public class FlagView extends AppCompatImageView {
    private int centerX;
    private int centerY;
    private Path circlePath;
    String countryCode;
    private float density;
    private Paint fillPaint;
    private RectF bounds;
    private boolean initialized = false;
    private float radius;

    public FlagView(Context context) {
        super(context);
    }

    public FlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlagView(Context context, String countryCode) {
        super(context);
        this.countryCode = countryCode;
    }

    private void initGeometry() {
        this.centerX = getWidth() / 2;
        this.centerY = getHeight() / 2;
        this.density = getContext().getResources().getDisplayMetrics().density;
        // Inset is width / 40 (integer division) times density: for width 200 and density 2,
        // centerX is 100, the inset is 5 * 2 = 10 and the radius 90.
        this.radius = ((float) this.centerX) - ((getWidth() / 40) * this.density);
        this.bounds = new RectF(((float) this.centerX) - this.radius, ((float) this.centerY) - this.radius, ((float) this.centerX) + this.radius, ((float) this.centerY) + this.radius);
        this.circlePath = new Path();
        this.circlePath.addOval(this.bounds, Path.Direction.CW);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(getResources().getColor(R.color.vwLightGrey));
        this.fillPaint.setAntiAlias(true);
        // Geometry is computed once; later size changes do not recompute it.
        this.initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.countryCode != null && !this.countryCode.equalsIgnoreCase("")) {
            if (!this.initialized) {
                initGeometry();
            }
            if (this.initialized) {
                // The grey disc reaches 1.2 dp past the flag circle, leaving a thin rim, e.g.
                // radius 92.4 in the example above.
                canvas.drawCircle((float) this.centerX, (float) this.centerY, (this.density * 1.2f) + this.radius, this.fillPaint);
                // save and restore around the clip keep the circular clip from affecting later
                // drawing on this canvas.
                canvas.save();
                canvas.clipPath(this.circlePath);
                // getIdentifier yields 0 when no drawable has that name; the bitmap is loaded
                // again on every draw.
                int drawableId = AvaCarApp.getInstance().getResources().getIdentifier("flag_" + this.countryCode.toLowerCase() + "_big", "drawable", AvaCarApp.getInstance().getPackageName());
                //todo: this should probably be put in a thread, also we should cache those flags
                Bitmap flagbm = ImageDisplayUtils.loadBitmap(getContext(), drawableId);
                if (flagbm != null) {
                    canvas.drawBitmap(flagbm, (Rect) null, this.bounds, (Paint) null);
                } else {
                    AppLogger.d("ChallengeCa", "flagBitmap == null ! ");
                }
                canvas.restore();
            }
        }
    }

    /**
     * Does not invalidate, so the new code appears on the next redraw.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
        AppLogger.d("ChallengeCa-FlagView: ", "setCountryCode to " + countryCode);
    }

    /**
     * Takes effect only after initGeometry has created the fill paint; earlier calls are ignored,
     * later ones set the paint of the rim disc.
     */
    public void setOutlinePaint(Paint _outlinePaint) {
        if (this.fillPaint != null) {
            this.fillPaint = _outlinePaint;
        }
    }
}
