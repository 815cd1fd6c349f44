/*
 * Builds and caches, as one lazily created instance, the Paints used to draw pie charts, score
 * text, outlines and charge-state fills. Colours come from app resources, and stroke widths and
 * text sizes are scaled by screen density. The constructor sets the default styles, and for the
 * legacy build it then changes alpha, outline colours, stroke widths and fonts, and replaces the
 * grey caption paint. Most getters return a shared field unchanged, but the sized getters change
 * the text size or stroke width of the shared paint on each call. A paint therefore keeps whatever
 * size the last caller asked for.
 */
package de.daldazo.avacar.ui.challenges.piechart;

import android.app.Application;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.core.content.res.ResourcesCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import app.core.ImageDisplayUtils;

public class PieChartPaints {

    /**
     * Created by the first getInstance call and never reset. Every caller shares these Paint
     * objects and sees the size changes made by other callers.
     */
    private static PieChartPaints instance;

    /**
     * Pixels per dp, kept so that later getters can rescale stroke widths and text sizes. For
     * example, at density 2.0, 16 dp becomes 32 px.
     */
    private float density;

    private Paint outlinePaint;
    private Paint whiteThickStrokePaint;
    private Paint blackPaint;
    private Paint outerGreyPaint;
    private Paint outerCircleGreyPaint;

    private Paint redPaint;
    private Paint yellowPaint;
    private Paint greenPaint;

    private Paint redDirtyPaint;
    private Paint yellowDirtyPaint;
    private Paint greenDirtyPaint;

    private Paint silverLightPaint;
    private Paint silverDarkPaint;
    private Paint whitePaint;

    private Paint headingPaint;
    private Paint textPaint;
    private Paint blackHeadingPaint;
    private Paint blackTextPaint;
    private Paint greyTextPaint;

    private Paint strokeWhitePaint;
    private Paint translucentWhitePaint;

    private Paint whiteAlphaPaint;

    private Paint greyStrokePaint;
    private Paint whiteStrokePaint;
    private Paint primaryPaint;

    private Paint largeTextPaint;

    private Paint chargedPaint;
    private Paint unchargedPaint;

    private PieChartPaints() {
        Application app = AvaCarApp.getInstance();

        density = app.getResources().getDisplayMetrics().density;

        outlinePaint = new Paint();
        outlinePaint.setColor(app.getResources().getColor(R.color.vwWhite));
        // The cast truncates to whole pixels. At density 1.5, 1.2 × 1.5 = 1.8 gives 1 px. The
        // thick stroke below gives 3.5 × 1.5 = 5.25, which becomes 5 px.
        outlinePaint.setStrokeWidth((int) (1.2f * density));
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);

        whiteThickStrokePaint = new Paint();
        whiteThickStrokePaint.setColor(app.getResources().getColor(R.color.vwWhite));
        whiteThickStrokePaint.setStrokeWidth((int) (3.5f * density));
        whiteThickStrokePaint.setStyle(Paint.Style.STROKE);
        whiteThickStrokePaint.setAntiAlias(true);

        blackPaint = new Paint();
        blackPaint.setColor(AvaCarApp.getInstance().getResources().getColor(R.color.black));
        blackPaint.setAntiAlias(true);

        outerGreyPaint = new Paint();
        outerGreyPaint.setColor(AvaCarApp.getInstance().getResources().getColor(R.color.vwMenuPieOuterGrey));
        outerGreyPaint.setAntiAlias(true);

        outerCircleGreyPaint = new Paint();
        outerCircleGreyPaint.setColor(AvaCarApp.getInstance().getResources().getColor(R.color.outer_circle_grey_color));
        outerCircleGreyPaint.setAntiAlias(true);

        redPaint = new Paint();
        redPaint.setColor(app.getResources().getColor(R.color.vwPieRed));
        redPaint.setAntiAlias(true);

        yellowPaint = new Paint();
        yellowPaint.setColor(app.getResources().getColor(R.color.vwPieYellow));
        yellowPaint.setAntiAlias(true);

        greenPaint = new Paint();
        greenPaint.setColor(app.getResources().getColor(R.color.vwPieGreen));
        greenPaint.setAntiAlias(true);

        redDirtyPaint = new Paint();
        redDirtyPaint.setColor(app.getResources().getColor(R.color.vwPieRedDirty));
        redDirtyPaint.setAntiAlias(true);

        yellowDirtyPaint = new Paint();
        yellowDirtyPaint.setColor(app.getResources().getColor(R.color.vwPieYellowDirty));
        yellowDirtyPaint.setAntiAlias(true);

        greenDirtyPaint = new Paint();
        greenDirtyPaint.setColor(app.getResources().getColor(R.color.vwPieGreenDirty));
        greenDirtyPaint.setAntiAlias(true);

        silverLightPaint = new Paint();
        silverLightPaint.setColor(app.getResources().getColor(R.color.vwLevelSilverLight));
        silverLightPaint.setAntiAlias(true);

        silverDarkPaint = new Paint();
        silverDarkPaint.setColor(app.getResources().getColor(R.color.scoreViewSilverDark));
        silverDarkPaint.setAntiAlias(true);

        whitePaint = new Paint();
        whitePaint.setColor(app.getResources().getColor(R.color.vwWhite));
        whitePaint.setAntiAlias(true);

        headingPaint = new Paint();
        headingPaint.setColor(app.getResources().getColor(R.color.vwWhite));
        // Heading and body text start at the MEDIUM size. getHeadingPaintForSize and
        // getTextPaintForSize overwrite that size for the requested Size2 whenever they are
        // called.
        headingPaint.setTextSize(ScoreView.Size2.MEDIUM.getTextSize());
        headingPaint.setTypeface(AvaCarApp.fontTextBoldThird);
        headingPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(app.getColor(R.color.vwWhite));
        textPaint.setTextSize(ScoreView.Size2.MEDIUM.getHalfTextSize());
        textPaint.setTypeface(AvaCarApp.fontTextBoldAlt);
        textPaint.setAntiAlias(true);

        blackHeadingPaint = new Paint();
        blackHeadingPaint.setColor(app.getResources().getColor(R.color.black));
        blackHeadingPaint.setTextSize(ScoreView.Size2.MEDIUM.getTextSize());
        blackHeadingPaint.setTypeface(AvaCarApp.fontTextBold);
        blackHeadingPaint.setAntiAlias(true);

        blackTextPaint = new Paint();
        blackTextPaint.setColor(app.getResources().getColor(R.color.black));
        blackTextPaint.setTextSize(ScoreView.Size2.MEDIUM.getHalfTextSize());
        blackTextPaint.setTypeface(AvaCarApp.fontTextBoldAlt);
        blackTextPaint.setAntiAlias(true);

        greyTextPaint = new Paint();
        greyTextPaint.setColor(app.getResources().getColor(R.color.vwTextDarkGrey));
        greyTextPaint.setTextSize(ScoreView.Size2.MEDIUM.getTextSize());
        greyTextPaint.setTypeface(AvaCarApp.fontTextBold);
        greyTextPaint.setAntiAlias(true);

        strokeWhitePaint = new Paint();
        strokeWhitePaint.setColor(app.getResources().getColor(R.color.vwWhite));
        strokeWhitePaint.setStyle(Paint.Style.STROKE);
        strokeWhitePaint.setStrokeWidth(2.0f * density);
        strokeWhitePaint.setAntiAlias(true);

        translucentWhitePaint = new Paint();
        translucentWhitePaint.setColor(AvaCarApp.getInstance().getResources().getColor(R.color.vwWhite));
        // An alpha of 180 out of 255 is about 71% opacity. It must follow setColor, because
        // setColor also sets the alpha.
        translucentWhitePaint.setAlpha(180);
        // In PorterDuff SRC mode the drawn pixels replace what is already on the canvas instead of
        // blending over it. Whatever was drawn below is overwritten by the translucent white
        // rather than tinted by it.
        translucentWhitePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        translucentWhitePaint.setAntiAlias(true);

        whiteAlphaPaint = new Paint();
        whiteAlphaPaint.setColor(app.getResources().getColor(R.color.vwWhite));
        whiteAlphaPaint.setAlpha(180);
        whiteAlphaPaint.setAntiAlias(true);

        greyStrokePaint = new Paint();
        greyStrokePaint.setColor(app.getResources().getColor(R.color.vwMediumGrey));
        greyStrokePaint.setStyle(Paint.Style.STROKE);
        greyStrokePaint.setAntiAlias(true);

        whiteStrokePaint = new Paint();
        whiteStrokePaint.setStyle(Paint.Style.STROKE);
        whiteStrokePaint.setStrokeWidth(1.2f * density);
        whiteStrokePaint.setColor(app.getResources().getColor(R.color.vwWhite));
        whiteStrokePaint.setAntiAlias(true);

        primaryPaint = new Paint();
        primaryPaint.setStyle(Paint.Style.FILL);
        primaryPaint.setColor(app.getResources().getColor(R.color.primaryColor));
        primaryPaint.setAntiAlias(true);

        largeTextPaint = new Paint(textPaint);
        largeTextPaint.setTextSize(16.0f * density);

        chargedPaint = new Paint();
        chargedPaint.setColor(app.getResources().getColor(R.color.charge_state_view_charged));
        chargedPaint.setStyle(Paint.Style.FILL);
        chargedPaint.setAntiAlias(true);

        unchargedPaint = new Paint();
        unchargedPaint.setColor(app.getResources().getColor(R.color.charge_state_view_uncharged));
        unchargedPaint.setStyle(Paint.Style.FILL);
        unchargedPaint.setAntiAlias(true);

        // These are legacy build overrides applied to the defaults above. Each setAlpha here comes
        // after the colour was set, so the colour does not undo it.
        if (AvaCarApp.isLegacyBuild()) {

            // This makes whiteAlphaPaint match translucentWhitePaint: both use SRC mode, and both
            // are lowered from 180 to 140.
            whiteAlphaPaint.setAlpha(140);
            whiteAlphaPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            translucentWhitePaint.setAlpha(140);

            strokeWhitePaint.setColor(app.getResources().getColor(R.color.grey_100));
            strokeWhitePaint.setStyle(Paint.Style.STROKE);
            // 1 dp is only a starting width. getSizedStrokePaint sets 1 or 2 dp on every call,
            // whatever the build.
            strokeWhitePaint.setStrokeWidth(1 * density);
            strokeWhitePaint.setAntiAlias(true);

            outlinePaint.setColor(app.getResources().getColor(R.color.white));
            // The cast truncates here as well. At density 2.75, 1 dp gives 2 px.
            outlinePaint.setStrokeWidth((int) (1 * density));

            whiteThickStrokePaint.setColor(app.getResources().getColor(R.color.white));
            whiteThickStrokePaint.setStrokeWidth((int) (3.5f * density));

            // These legacy sizes last only until the first getHeadingPaintForSize or
            // getTextPaintForSize call, which resets the size from Size2. The fonts stay.
            headingPaint.setTextSize(ImageDisplayUtils.dpToPx(AvaCarApp.getInstance(), 64));
            headingPaint.setTypeface(ResourcesCompat.getFont(AvaCarApp.getInstance(), R.font.vwhead_light));

            textPaint.setTextSize(ImageDisplayUtils.dpToPx(AvaCarApp.getInstance(), 25));
            textPaint.setTypeface(ResourcesCompat.getFont(AvaCarApp.getInstance(), R.font.vwhead_regular));

            // A fresh Paint replaces the one built above, so none of its earlier settings carry
            // over. Only colour, text size and typeface are set. Its size is also overwritten by
            // each getCaptionPaint call.
            greyTextPaint = new Paint();
            greyTextPaint.setColor(app.getResources().getColor(R.color.grey_300));
            greyTextPaint.setTextSize(ImageDisplayUtils.dpToPx(AvaCarApp.getInstance(), 14));
            greyTextPaint.setTypeface(AvaCarApp.fontHeadRegular);
        }
    }

    /**
     * Gets the instance, either creates one or returns cached one
     *
     * @return instance
     */
    public static PieChartPaints getInstance() {
        // Lazy creation on first use. Later calls return the cached object, so the build-type
        // choices are made only once.
        if (instance == null) {
            instance = new PieChartPaints();
        }
        return instance;
    }

    public Paint getRedPaint() {
        return redPaint;
    }

    public Paint getUnchargedPaint() {
        return unchargedPaint;
    }

    public Paint getGreenDirtyPaint() {
        return greenDirtyPaint;
    }

    public Paint getYellowPaint() {
        return yellowPaint;
    }

    public Paint getWhitePaint() {
        return whitePaint;
    }

    public Paint getChargedPaint() {
        return chargedPaint;
    }

    /**
     * dirty selects the black heading paint instead of the white one. Either way the shared
     * paint's text size is overwritten with size.getTextSize(). A caller still holding the paint
     * from an earlier call sees its size change too.
     */
    public Paint getHeadingPaintForSize(ScoreView.Size2 size, boolean dirty) {
        Paint result = headingPaint;

        if (dirty) {
            result = blackHeadingPaint;
        }

        result.setTextSize(size.getTextSize());

        return result;
    }

    public Paint getRedDirtyPaint() {
        return redDirtyPaint;
    }

    public Paint getSilverLightPaint() {
        return silverLightPaint;
    }

    public Paint getYellowDirtyPaint() {
        return yellowDirtyPaint;
    }

    public Paint getWhiteThickStrokePaint() {
        return whiteThickStrokePaint;
    }

    public Paint getTranslucentWhitePaint() {
        return translucentWhitePaint;
    }

    public Paint getWhiteAlphaPaint() {
        return whiteAlphaPaint;
    }

    /**
     * Creates a standard single coloured, anti-aliased paint.
     *
     * @param resColor resource colour, eg R.color, to apply to the paint
     * @return instantiated paint object
     */
    public Paint createPaint(int resColor) {
        // Unlike the getters, this builds a new, uncached Paint on each call, so the caller can
        // change it freely without affecting other users.
        Paint paint = new Paint();
        paint.setColor(AvaCarApp.getInstance().getResources().getColor(resColor));
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * SMALL gets a 1 dp stroke and every other size gets 2 dp. At density 3.0 that is 3 px or 6
     * px. The shared paint is changed in place, which also replaces the legacy 1 dp width.
     */
    public Paint getSizedStrokePaint(ScoreView.Size2 size) {
        if (size == ScoreView.Size2.SMALL) {
            strokeWhitePaint.setStrokeWidth(1.0f * density);
        } else {
            strokeWhitePaint.setStrokeWidth(2.0f * density);
        }

        return strokeWhitePaint;
    }

    /**
     * dirty selects black body text instead of white. The text size is set to
     * size.getHalfTextSize() on the shared paint, so it stays at that size until the next call.
     */
    public Paint getTextPaintForSize(ScoreView.Size2 size, boolean dirty) {
        Paint paint = textPaint;
        if (dirty) {
            paint = blackTextPaint;
        }
        paint.setTextSize(size.getHalfTextSize());

        return paint;
    }

    /**
     * Small captions are 16 dp in the standard build and 14 dp otherwise, and large captions are
     * 26 dp. At density 2.0 these are 32, 28 and 52 px. The size is written into the shared grey
     * paint on each call.
     */
    public Paint getCaptionPaint(boolean small) {
        Paint paint = greyTextPaint;
        if (small) {
            // This checks isStandardBuild, not isLegacyBuild, so any build that is not standard
            // gets the 14 dp size.
            if (AvaCarApp.isStandardBuild()) {
                paint.setTextSize(16.0f * density);
            } else {
                paint.setTextSize(14.0f * density);
            }
        } else {
            paint.setTextSize(26.0f * density);
        }

        return paint;
    }

    public Paint getOuterGreyPaint() {
        return outerGreyPaint;
    }

    public Paint getSilverDarkPaint() {
        return silverDarkPaint;
    }

    public Paint getBlackPaint() {
        return blackPaint;
    }

    public Paint getGreenPaint() {
        return greenPaint;
    }

    public Paint getOuterCircleGreyPaint() {
        return outerCircleGreyPaint;
    }

    public Paint getOutlinePaint() {
        return outlinePaint;
    }
}
