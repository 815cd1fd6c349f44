package de.daldazo.avacar.ui.challenges;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.views.FlagView;

import app.core.Challenge;
import app.core.ChallengeCategory;
import app.core.ChallengeManager;
import app.core.ImageDisplayUtils;
import app.core.ViewUtil;
import app.core.FeatureToggle;

/**
 * A class implementing the progress view for a challenge.
 */
public class ChallengeProgressView extends View {

    /**
     * The view state.
     */
    private int viewState = -1;
    /**
     * Whether the redesigned layout shall be used.
     */
    private boolean useRedesignLayout = false;
    /**
     * Whether a bit wider border shall be drawn.
     */
    private boolean hasBorder = false;
    /**
     * Whether the challenge is active and the progress arc shall be drawn.
     */
    private boolean activated = false;
    /**
     * Whether the view is drawn as an overcategory.
     */
    private boolean overcategory = false;
    /**
     * Whether the inner circle is also drawn.
     */
    private boolean hasPercentageBorderFlag = false;
    /**
     * The initialized flag.
     */
    private boolean initialized = false;
    /**
     * The center X coordinate.
     */
    private int centerX;
    /**
     * The center Y coordinate.
     */
    private int centerY;
    /**
     * The display density.
     */
    private float density;
    /**
     * The view radius.
     */
    private float radius;
    /**
     * The percentage completion for the challenge.
     */
    private float percent;
    /**
     * The bitmap for the challenge icon.
     */
    private Bitmap challengeIcon;
    /**
     * The country string.
     */
    private String country;
    /**
     * The white paint.
     */
    private Paint whitePaint;
    /**
     * The outer circle paint.
     */
    private Paint outerCirclePaint;
    /**
     * The inner circle paint.
     */
    private Paint innerCirclePaint;
    /**
     * The paint used for progress arcs.
     */
    private Paint progressPaint;
    /**
     * The circular path used for clipping.
     */
    private Path clipPath;
    /**
     * The clipping rect.
     */
    private RectF progressRect;
    /**
     * The bitmap backgrounding the completion percentage.
     */
    private Bitmap bannerBitmap;
    /**
     * The rectangle for displaying the completion percentage.
     */
    private RectF bannerRect;
    /**
     * The rectangle for displaying the challenge icon.
     */
    private RectF iconRect;
    /**
     * The flag view.
     */
    FlagView flagView;
    /**
     * The challenge category.
     */
    private ChallengeCategory category;
    /**
     * The bitmap containing the brake icon.
     */
    private Bitmap brakeBitmap;
    /**
     * The rect used for drawing the brake icon.
     */
    private RectF brakeRect;
    /**
     * Whether the pause icon shall be shown.
     */
    private boolean showPause;
    /**
     * Whether the completion percentage shall be shown.
     */
    private boolean showPercentBanner;
    /**
     * Whether the view has been clicked.
     */
    private boolean clicked;
    /**
     * The icons paint.
     */
    private Paint iconPaint = null;

    /**
     * Initializes a new instance of the ChallengeProgressView class.
     *
     * @param context The context.
     */
    public ChallengeProgressView(Context context) {
        // Built without a category; the progress paint then falls back to vwPieGreen on the first
        // draw.
        super(context);
    }

    /**
     * Initializes a new instance of the ChallengeProgressView class.
     *
     * @param context The context.
     * @param attrs The attributes.
     */
    public ChallengeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Initializes a new instance of the ChallengeProgressView class.
     *
     * @param context The context.
     * @param attrs The attributes.
     * @param defStyleAttr The default style attributes.
     */
    public ChallengeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Initializes a new instance of the ChallengeProgressView class.
     *
     * @param context The context.
     * @param category The category.
     */
    public ChallengeProgressView(Context context, ChallengeCategory category) {
        // Keeps the category so the first draw can take the progress paint color from it.
        super(context);
        this.category = category;
    }

    /**
     * Draws the flag.
     *
     * @param canvas The canvas.
     */
    private void drawFlag(Canvas canvas) {
        // A flag is drawn only for a non-null country that differs from the chosen one.
        if (!hasForeignCountry())
            return;

        // save/restore keeps the translation from shifting the brake icon and the click overlay
        // drawn after the flag.
        canvas.save();
        // Moves the origin so the flag, laid out at 0,0, sits in the top-right corner.
        canvas.translate(getWidth() - flagView.getWidth(), 0);
        flagView.draw(canvas);
        canvas.restore();
    }

    /**
     * Return whether the compact state should be used for the current state.
     * @return True if a compact state should be used, false otherwise.
     */
    private boolean isCompactState() {
        // viewState 0 is always compact; with the redesign layout every state except 1 is compact,
        // including the initial -1.
        return viewState == 0 ||
                (useRedesignLayout && viewState != 1);
    }

    /**
     * Draws the brake icon.
     *
     * @param canvas The canvas.
     */
    private void drawBrake(Canvas canvas) {
        if (showPause)
            canvas.drawBitmap(brakeBitmap, null, brakeRect, null);
    }

    /**
     * Gets whether the challenge has a foreign country.
     *
     * @return Whether the challenge has a foreign country.
     */
    private boolean hasForeignCountry() {
        // With no chosen country stored, the ":-(" default matches no country name, so any
        // non-null country then counts as foreign.
        String currentCountry = AppSettings.INSTANCE.
                getString("chosen_country", ":-(");

        return country != null && !country.equalsIgnoreCase(currentCountry);
    }

    /**
     * Initializes the views.
     */
    private void initViews() {
        // Runs once, on the first draw, so all shapes use the width and height of that moment;
        // later size changes do not move them.
        if (initialized)
            return;

        centerX = getWidth() / 2;
        centerY =  getHeight() / 2;

        density = getContext().getResources().getDisplayMetrics().density;
        // The radius is half the width, so the circle fits vertically only if the height is at
        // least the width.
        radius = centerX;
        initialized = true;

        whitePaint = new Paint();
        whitePaint.setColor(getContext().getColor(R.color.vwWhite));
        whitePaint.setAntiAlias(true);

        outerCirclePaint = new Paint();
        outerCirclePaint.setColor(getContext().getColor(R.color.outer_circle_grey_color));
        outerCirclePaint.setAntiAlias(true);

        innerCirclePaint = new Paint();
        innerCirclePaint.setColor(getContext().getColor(R.color.inner_circle_grey_color));
        innerCirclePaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(category != null ? getContext().getColor(category.getColorId()) : getContext().getColor(R.color.vwPieGreen));

        ViewUtil.configureParent(this, 3);

        RectF rect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        clipPath = new Path();
        clipPath.addOval(rect, Path.Direction.CW);

        progressRect = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        bannerBitmap = ((BitmapDrawable) getContext().getDrawable(R.drawable.mychallenges_active)).getBitmap();

        if(FeatureToggle.REDESIGN.isEnabled()) {
            int iconSize = AvaCarApp.getInstance().getResources().getDimensionPixelSize(R.dimen.default_icon_size);
            int halfIconSize = iconSize / 2;
            this.iconRect = new RectF(centerX - halfIconSize, centerY - halfIconSize, centerX + halfIconSize, centerY + halfIconSize);

            // Example for a 120 x 120 view: the banner spans y 80 to 110 and reaches 20 px past
            // each side.
            this.bannerRect = new RectF(-20, centerY + rect.height() / 6.0f,
                    getWidth() + 20, (float) (centerY + rect.height() * 2.5 / 6.0));

            iconPaint =  new Paint();
            // SRC_IN keeps the icon's alpha and fills it with white, so the icon draws as a white
            // silhouette.
            iconPaint.setColorFilter(new PorterDuffColorFilter(getContext().getColor(R.color.vwWhite), PorterDuff.Mode.SRC_IN));
        }
        else {
            // Example for a 120 x 120 view: the banner spans y 75 to 97.5 across the full width.
            this.bannerRect = new RectF(0, centerY + rect.height() * (1.0f / 8.0f),
                    getWidth(), (float) (centerY + (rect.height() * (2.5 / 8.0))));
        }

        brakeBitmap = ((BitmapDrawable) getContext().getDrawable(R.drawable.mychallenges_brake)).getBitmap();
        // The top-right quadrant of the view.
        brakeRect = new RectF(centerX, 0, getWidth(), centerY);

        initFlagView();
    }

    /**
     * Creates the flag view for the current country.
     */
    private void initFlagView() {
        flagView = new FlagView(getContext(), country);
        // The flag is a square of three quarters of the radius, e.g. 45 x 45 px for a radius of
        // 60.
        float width = radius * 0.75f;
        float height = width;

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.vwGreyDark));
        paint.setStrokeWidth(0.5f);
        paint.setAntiAlias(true);
        flagView.setOutlinePaint(paint);
        flagView.layout(0, 0, (int)width, (int)height);
    }

    /**
     * Draws the progress arc.
     *
     * @param canvas The canvas.
     */
    private void drawProgress(Canvas canvas) {
        // 0 to 100 percent maps to 0 to 360 degrees, e.g. 25 percent gives 90.
        float sweepAngle = 360 * percent / 100.0f;

        if(FeatureToggle.REDESIGN.isEnabled()) {
            progressPaint.setColor(getContext().getColor(R.color.blue200));
        }
        else {
            // Falls back to vwPieGreen when no category is set.
            progressPaint.setColor(category != null ? getContext().getColor(category.getColorId()) : getContext().getColor(R.color.vwPieGreen));
        }

        canvas.save();

        float pieRadius = radius;
        if (overcategory) {
            canvas.clipRect(progressRect);
            // Uses a local radius so the pie covers the whole clipped square in this draw only.
            pieRadius = 500;
        }

        // With a border the arc is drawn 1 dp inside the radius.
        float currentRadius = pieRadius - (hasBorder ? density * 1.0f : 0);
        drawArcSegment(canvas, currentRadius, sweepAngle, progressPaint);

        canvas.restore();
    }

    /**
     * Draws an arc segment.
     *
     * @param canvas The canvas.
     * @param radius The radius.
     * @param sweepAngle The sweep angle.
     * @param progressPaint The progress paint.
     */
    private void drawArcSegment(Canvas canvas, float radius, float sweepAngle, Paint progressPaint) {
        // 270 degrees is the top of the circle; the sweep runs clockwise, and useCenter fills a
        // pie slice.
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius,
                270, sweepAngle, true, progressPaint);
    }

    /**
     * Draws the percent banaer. Basically it takes a copy of the active banner and performs
     * a centered draw on it.
     * @param canvas The canvas to draw on.
     */
    private void drawPercentBanner(Canvas canvas) {
        if (!showPercentBanner)
            return;

        // Rounds up, so 0.1 shows "1 %" and 99.2 shows "100 %".
        String percentText = (int) Math.ceil(percent) + " %";
        float textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());

        // Draws the text on a mutable ARGB_8888 copy so the shared banner bitmap stays unchanged;
        // a new copy is made on every draw.
        Bitmap backgroundBitmap = bannerBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas bannerCanvas = new Canvas(backgroundBitmap);

        Paint textPaint = new Paint();
        textPaint.setColor(getContext().getColor(R.color.challenge_banner_text_color));
        textPaint.setTypeface(AvaCarApp.fontTextRegular);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        Rect bounds = new Rect();
        textPaint.getTextBounds(percentText, 0, percentText.length(), bounds);
        // Subtracting the center of the text bounds centers the glyphs themselves on the bitmap,
        // not just the baseline.
        bannerCanvas.drawText(percentText, bannerBitmap.getWidth() / 2 - bounds.exactCenterX(),
                bannerBitmap.getHeight() / 2 - bounds.exactCenterY(), textPaint);

        canvas.drawBitmap(backgroundBitmap, null, bannerRect, null);
    }

    /**
     * Sets the view state.
     * @param viewState The view state.
     */
    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    /**
     * Sets the Challenge object containing the relevant filter columns to determine what to draw.
     *
     * @param challenge The challenge.
     */
    public void setChallenge(Challenge challenge) {
        // A null challenge leaves the current state as it is.
        if (challenge == null)
            return;

        setCategory(challenge.getType());
        setHasBorder(false);

        float progressPercent = (float)challenge.getProgressPercent(null);
        setPercent(progressPercent);

        setChallengeIcon(ChallengeManager.getInstance().getChallengeBitmap(challenge));
        // The redesign layout applies only to challenges that have not ended.
        useRedesignLayout = FeatureToggle.REDESIGN.isEnabled() && !challenge.isEnded();

        setActivated(challenge.isOngoing() || challenge.isActive() || challenge.isEnded());
        setOvercategory(challenge.isGroup());

        // If the challenge has a notice, its reward text is used as the country.
        // Otherwise, a flag is only shown if the challenge does not match the chosen
        // country and its reward text names a single country (no comma separated
        // list and no leading "-").
        if (!TextUtils.isEmpty(challenge.getNotice()))
            setCountry(challenge.getRewardText());
        else if (!challenge.matchesCountry(AvaCarApp.getChosenCountry())) {
            // When there is no notice and the challenge matches the chosen country, the country
            // is cleared below.
            String rewards =
                    challenge.getRewardText().startsWith("-") ||
                            challenge.getRewardText().split(",").length > 1 ?
                            null : challenge.getRewardText();

            setCountry(rewards);
        }
        else
            setCountry(null);

        setShowPause(challenge.isActive());

        boolean showBanner = challenge.isOngoing() || challenge.isActive();
        showBanner &= challenge.getType() != ChallengeCategory.EXPLORATION;
        // Groups that have not ended always show the banner; otherwise only ongoing or active
        // challenges outside EXPLORATION do.
        setShowPercentBanner(challenge.isGroup() && !challenge.isEnded() ? true : showBanner);

        invalidate();
    }

    /**
     * Draws the view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Deferred to the first draw, when width and height are known.
        initViews();

        // Ring mode: the full pie is covered by an inner circle of 7/8 radius, leaving a ring
        // radius/8 wide, e.g. 7.5 px at radius 60.
        if (hasPercentageBorderFlag) {
            if (!overcategory)
                canvas.drawCircle(centerX, centerY, radius, outerCirclePaint);
            else
                canvas.drawRect(progressRect, outerCirclePaint);

            // Progress arc
            RectF rectF = new RectF();
            rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            float sweepAngle = 360 * percent / 100.0f;
            canvas.drawArc(rectF, 270, sweepAngle, true, progressPaint);

            // Inner circle
            canvas.drawCircle(centerX, centerY, radius - radius / 8, innerCirclePaint);
        }
        else {
            if (hasBorder) {
                if (!overcategory)
                    canvas.drawCircle(centerX, centerY, radius + density * 1.2f, whitePaint);
                else {
                    float currentRadius = radius + density * 1.2f;
                    canvas.drawRect(
                            centerX - currentRadius,
                            centerY - currentRadius,
                            centerX + currentRadius,
                            centerY + currentRadius,
                            whitePaint
                    );
                }
                // Border mode makes the arc full; percent stays 100 until setPercent is called
                // again.
                setPercent(100.0f);
            }
            else {
                if (!overcategory)
                    canvas.drawCircle(centerX, centerY, radius, innerCirclePaint);
                else
                    canvas.drawRect(progressRect, innerCirclePaint);
            }

            if (activated)
                drawProgress(canvas);
        }

        // Compact states use the centered icon rect; otherwise the icon fills the whole progress
        // square.
        if (challengeIcon != null) {
            RectF iconRect = isCompactState() ? this.iconRect : this.progressRect;
            canvas.drawBitmap(challengeIcon, null, iconRect, iconPaint);
        }

        // Order matters: banner, flag and brake draw above the icon and the arc.
        drawPercentBanner(canvas);
        drawFlag(canvas);
        drawBrake(canvas);

        // Drawn last so the darkening covers everything; the clip limits it to the circle, or to
        // the square for an overcategory.
        if (clicked) {
            if (!overcategory)
                canvas.clipPath(clipPath);
            else
                canvas.clipRect(progressRect);
            // MULTIPLY darkens the pixels already drawn instead of painting over them.
            canvas.drawColor(getResources().getColor(R.color.vwGreyDark), PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Sets whether the view shall draw the progress arc.
     */
    @Override
    public void setActivated(boolean activated) {
        // Does not call super, so the View's own activated state is left unchanged; this flag only
        // decides whether drawProgress runs.
        this.activated = activated;
    }
    
    /**
     * Sets the view's category.
     *
     * @param challengeCategory The challenge category.
     */
    public void setCategory(ChallengeCategory challengeCategory) {
        this.category = challengeCategory;
    }

    /**
     * Sets the view's challenge icon.
     *
     * @param resourceId The resource ID of the bitmap.
     */
    public void setChallengeIcon(int resourceId) {
        this.challengeIcon = ImageDisplayUtils.loadBitmap(getContext(), resourceId);
    }

    /**
     * Sets the view's challenge icon.
     *
     * @param bitmap The bitmap.
     */
    public void setChallengeIcon(Bitmap bitmap) {
        // A null bitmap means no icon is drawn.
        this.challengeIcon = bitmap;
    }

    /**
     * Sets whether the view is shown as clicked (darkened overlay).
     */
    public void setClicked(boolean clicked) {
        this.clicked = clicked;
        invalidate();
    }

    /**
     * Sets the paint used for the progress arc.
     *
     * @param paint The paint.
     */
    public void setColor(Paint paint) {
        // drawProgress overwrites this paint's color on every draw.
        progressPaint = paint;
    }

    /**
     * Sets the country.
     *
     * @param country The country.
     */
    public void setCountry(String country) {
        this.country = country;
        if (initialized)
            initFlagView();
    }

    /**
     * Sets whether to draw the outer border.
     *
     * @param hasBorder whether there's a white border.
     */
    public void setHasBorder(boolean hasBorder) {
        this.hasBorder = hasBorder;
    }

    /**
     * Sets whether the view shall draw the circles indicating the percentage.
     *
     * @param hasPercentageBorder whether the circles indicating percentage shall be drawn.
     */
    public void setHasPercentageBorder(boolean hasPercentageBorder) {
        this.hasPercentageBorderFlag = hasPercentageBorder;
    }

    /**
     * Flags that this progress view must be drawn as an overcategory.
     *
     * @param overcategory Whether we want an overcategory.
     */
    public void setOvercategory(boolean overcategory) {
        this.overcategory = overcategory;
    }

    /**
     * Sets the value used to draw an arc on the screen representing the percentage for the
     * challenge completion
     *
     * @param percent The percent value.
     */
    public void setPercent(float percent) {
        // Not clamped; the arc sweeps 3.6 degrees per unit.
        this.percent = percent;
    }

    /**
     * Sets whether to show the brake icon.
     * @param showPause whether the brake icon should be shown.
     */
    public void setShowPause(boolean showPause) {
        this.showPause = showPause;
    }

    /**
     * Sets whether to show the completion percentage.
     * @param showPercentBanner whether to show the completion percentage.
     */
    public void setShowPercentBanner(boolean showPercentBanner) {
        this.showPercentBanner = showPercentBanner;
    }
}
