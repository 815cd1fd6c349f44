/*
 * Draws a circular progress badge: a pie wedge that sweeps clockwise from the top by `degree`
 * degrees, a ring or disc behind it, and an icon centred on top. The setters store the degree,
 * colour or paint pair and call invalidate. onDraw does lazy setup on its first pass: it runs
 * ensureInitialized for the radii and the arc paint, and it loads the drawable. The layout drawn
 * depends on whether AvaCarApp reports the standard build, the legacy build or neither. The custom
 * drawing is skipped until setImage has supplied a non-zero resource id.
 */
package de.daldazo.avacar.ui.statistics.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.challenges.piechart.PieChartPaints;
import de.daldazo.avacar.ui.challenges.piechart.ScoreView;

public class StatisticSmoothDriveView extends View {
  private boolean initialized;
  private float density;
  private float radius;
  private float innerRadius;
  private Paint arcPaint;
  private ScoreView.ScoreColor paintPair;
  /**
   * Shared by every instance and set up once in the static block below, so a change here affects
   * all badges. Its stroke is 1.2dp truncated to whole pixels, so density 3 gives (int) 3.6 = 3px.
   */
  private static Paint ringPaint = new Paint();
  private int degree;
  private int imageResId;
  private Drawable image;
  private int fillColor;
  private int iconSize;

  static {
    // Runs at class load, so the AvaCarApp instance must already exist when this view class is
    // first touched.
    ringPaint.setColor(AvaCarApp.getInstance().getResources().getColor(R.color.vwMediumGrey));
    ringPaint.setStrokeWidth((int) (AvaCarApp.getInstance().getResources().getDisplayMetrics().density * 1.2f));
    ringPaint.setStyle(Paint.Style.STROKE);
    ringPaint.setAntiAlias(true);
  }

  public StatisticSmoothDriveView(Context context) {
    super(context);
  }

  public StatisticSmoothDriveView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Guarded by `initialized`, so it does its work only once. innerRadius is 5dp inside the MEDIUM
   * circle size: at density 2 it is radius minus 10px. A colour set earlier through setFillColor
   * is copied onto the new arc paint here; later calls to setFillColor update the paint directly.
   */
  public void ensureInitialized() {
    if (!initialized) {
      density = getContext().getResources().getDisplayMetrics().density;

      initialized = true;

      radius = ScoreView.Size2.MEDIUM.getCircleSize();
      innerRadius = radius - (5 * density);

      arcPaint = new Paint();
      arcPaint.setTypeface(AvaCarApp.fontTextBold);
      arcPaint.setAntiAlias(true);
      // Zero counts as "no colour chosen", so the Paint default colour stays in that case.
      if (fillColor != 0)
        arcPaint.setColor(fillColor);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (imageResId == 0) {
      return;
    }

    ensureInitialized();

    // The integer division happens before the float conversion, so an odd width rounds down: a
    // width of 101 gives 50.0.
    float centerX = getWidth() / 2;
    float centerY = getHeight() / 2;
    // The drawable is resolved once and cached. Legacy builds size it from a dimension resource
    // and tint it white. Other builds use 1.2 times its intrinsic width, so 40px becomes 48.
    if (image == null) {
      image = getContext().getDrawable(imageResId);
      if (AvaCarApp.isLegacyBuild()) {
        iconSize = (int) (getContext().getResources().getDimension(R.dimen.uniform_icon_size));
        image.setTint(Color.WHITE);
      } else {
        iconSize = (int) (image.getIntrinsicWidth() * 1.2);
      }
    }

    if (!AvaCarApp.isStandardBuild()) {
      if (!AvaCarApp.isLegacyBuild() || paintPair == null) {
        canvas.drawCircle(centerX, centerY, innerRadius, ringPaint);

        RectF oval = new RectF();
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // Android angles run clockwise from 3 o'clock, so 270 starts the sweep at 12 o'clock.
        // useCenter=true makes a filled wedge instead of a bare arc.
        canvas.drawArc(oval, 270, degree, true, arcPaint);
      } else {
        RectF oval = new RectF();
        oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        // Legacy builds with a paint pair draw a solid blue disc and then the wedge in the pair's
        // progress paint.
        canvas.drawCircle(centerX, centerY, radius, PieChartPaints.getInstance().createPaint(R.color.blue_600));

        canvas.drawArc(oval, 270, degree, true, paintPair.progress);
      }
    } else {
      // Standard builds draw a grey disc, then the wedge, then a white disc of 7/8 the radius.
      // Only an outer band of radius/8 stays visible, so radius 80 leaves a 10px progress ring.
      Paint paint = PieChartPaints.getInstance().getOuterCircleGreyPaint();
      canvas.drawCircle(centerX, centerY, radius, paint);

      RectF oval = new RectF();
      oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
      canvas.drawArc(oval, 270, degree, true, arcPaint);

      paint = PieChartPaints.getInstance().getWhitePaint();
      canvas.drawCircle(centerX, centerY, radius - radius / 8, paint);
    }

    float iconShift;
    if (AvaCarApp.isStandardBuild()) {
      // The standard build draws the icon at 80% of iconSize: 48 gives a shift of 19.2, truncated
      // to 19, so the icon box is 38px.
      iconShift = iconSize / 2.5f;
    } else {
      iconShift = iconSize / 2.0f;
    }
    Rect r = new Rect();
    r.top = (int) centerY - (int) iconShift;
    r.bottom = (int) centerY + (int) iconShift;
    r.left = (int) centerX - (int) iconShift;
    r.right = (int) centerX + (int) iconShift;

    image.setBounds(r);
    image.draw(canvas);
  }

  public void setDegree(int degree) {
    this.degree = degree;
    invalidate();
  }

  public void setFillColor(int fillColor) {
    this.fillColor = fillColor;
    if (arcPaint != null)
      arcPaint.setColor(fillColor);
    invalidate();
  }

  /**
   * Only stores the id; the drawable is loaded during onDraw.
   */
  public void setImage(int imageId) {
    imageResId = imageId;
  }

  public void setPaintPair(ScoreView.ScoreColor paintPair) {
    this.paintPair = paintPair;
    invalidate();
  }

  public void setPercent(int percent) {
    // Multiplying before dividing keeps integer precision: 50 gives 180, and 33 gives 11880/100 =
    // 118.
    degree = (percent * 360) / 100;
    invalidate();
  }
}
