/*
 * Draws an image taken from the view's tag, either a Bitmap or a drawable resource id, and can
 * sweep a diagonal light band across it a set number of times. setupShine builds a scaled source
 * bitmap, a double-width bitmap holding one horizontal line, and an animator that moves the line.
 * It is triggered by startShine or the first onDraw. During a sweep, each frame composites the
 * line onto the image with SRC_ATOP; otherwise the normal ImageView drawing runs.
 */
package de.daldazo.avacar.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

/**
 * Image View that makes a shine run across the image<br><br>
 */
public class ShiningImageView extends AppCompatImageView {

    /**
     * Length of one sweep in ms. It is read only when setupShine builds the animator, so
     * setShineDuration after setup leaves the animator unchanged.
     */
    private int shineDuration = 700;
    /**
     * Width of the shine
     */
    private int shineWidth = 40;
    /**
     * ID of the color<br>
     * Color of the animation
     */
    private int animationColorId = R.color.vwWhite;

    /**
     * The latest animator value, used as both x and y when drawing the line on the rotated canvas,
     * so one value moves it along the diagonal.
     */
    private int shineOffset = 0;

    /**
     * Number of repetitions
     */
    private int repeatCount = 0;
    /**
     * Flag whether the animation is currently running
     */
    private boolean running = false;

    private Bitmap shineBitmap;
    private Bitmap sourceBitmap;
    private Paint shinePaint;
    private ValueAnimator shineAnimator;

	public ShiningImageView(Context context)
	{
		super(context);
	}

	public ShiningImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ShiningImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
     * Setup the shining layer.<br>
     * Creates a bitmap of the image to shine on.<br><br>
     */
    private void setupShine()
    {
        // Without a tag there is nothing to shine on. The animator stays null, and startShine then
        // starts no sweep.
        if (getTag() == null)
        {
            return;
        }
        sourceBitmap = (getTag() instanceof Bitmap) ? (Bitmap) getTag() : BitmapFactory
                .decodeResource(getResources(), (Integer)getTag());
        int w = getWidth();
        int h = getHeight();
        if (w == 0)
        {
            // If the view is not yet laid out, the bitmap size scaled by 0.965 is used instead: a
            // 200 px wide source gives 193.
            w = (int)(sourceBitmap.getWidth() * 0.965);
        }
        if (h == 0)
        {
            h = (int)(sourceBitmap.getHeight() * 0.965);
        }
        sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, w, h, true);
        
        shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shinePaint.setAntiAlias(true);
        shinePaint.setStrokeWidth(shineWidth);
        shinePaint.setColor(AvaCarApp.getInstance().getResources().getColor(animationColorId));
        shinePaint.setAlpha(150);

        shineBitmap = Bitmap.createBitmap(sourceBitmap.getWidth() * 2,
                sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas shineCanvas = new Canvas(shineBitmap);


        shineCanvas.save();
        shineCanvas.drawLine(0, shineBitmap.getHeight() / 2,
                shineBitmap.getWidth(), shineBitmap.getHeight() / 2, shinePaint);
        shineCanvas.restore();

        // For a 200 px source, the offset runs from -100 to 200 over shineDuration.
        shineAnimator = ValueAnimator.ofInt(-sourceBitmap.getWidth() / 2, sourceBitmap.getWidth());
        shineAnimator.setDuration(shineDuration);
        shineAnimator.addUpdateListener(
                valueAnimator -> {
                    shineOffset = (Integer) valueAnimator.getAnimatedValue();
                    invalidate();
                }
        );

        Animator.AnimatorListener listener = new Animator.AnimatorListener() {

            int playCount = 0;

            @Override
            public void onAnimationCancel(Animator animation)
            {
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                playCount++;
                // playCount counts finished sweeps. With repeatCount 3, the sweep restarts twice,
                // each time after a 5 s delay, and then stops. A repeatCount of 0 or 1 gives a
                // single sweep.
                if (playCount < repeatCount)
                {
                    shineAnimator.setStartDelay(5000);
                    shineAnimator.start();
                }
                else
                {
                    shineAnimator.cancel();
                    // Resetting the delay and the counter lets the next startShine begin at once
                    // and count from zero.
                    shineAnimator.setStartDelay(0);
                    playCount = 0;
                    running = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }

            @Override
            public void onAnimationStart(Animator animation)
            {

            }
        };

        shineAnimator.addListener(listener);
        if (running)
        {
            shineAnimator.start();
        }
    }

    /**
     * Start the shine animation.<br>
     * If shineAnimation was not set up, calls {@link #setupShine()}.<br><br>
     *
     * @param repeat
     *            Number of repetitions
     */
    public void startShine(int repeat)
    {
        if (shineAnimator == null)
        {
            setupShine();
        }
        // The count is stored even while a sweep runs, so the listener applies the new value to
        // the current series.
        this.repeatCount = repeat;
        if (!running)
        {
            if (shineAnimator != null)
            {
                running = true;
                shineAnimator.start();
            }
        }
    }

    public int getAnimationColorID()
    {
        return animationColorId;
    }

	public int getShineDuration()
	{
		return shineDuration;
	}

    public int getShineWidth()
    {
        return shineWidth;
    }

    @Override
	protected void onDraw(Canvas canvas)
	{
		// The first draw builds everything. Each later draw re-reads the tag and rescales it, so
		// frames drawn during a sweep follow a changed tag or size.
		if (sourceBitmap == null)
		{
            setupShine();
        }
		else
		{
            sourceBitmap = (getTag() instanceof Bitmap) ? (Bitmap) getTag() : BitmapFactory
                    .decodeResource(getResources(), (Integer)getTag());
            int w = getWidth();
            int h = getHeight();
            if (w == 0)
            {
                w = (int)(sourceBitmap.getWidth() * 0.965);
            }
            if (h == 0)
            {
                h = (int)(sourceBitmap.getHeight() * 0.965);
            }
            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, w, h, true);
        }

		if (running)
		{
            final Bitmap shineLayer = Bitmap.createBitmap(sourceBitmap.getWidth(),
                    sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

			final Canvas tinyCanvas = new Canvas(shineLayer);
			
			// SRC_ATOP keeps the line only where the source bitmap already has pixels, so
			// transparent areas stay unlit.
			shinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));       
			tinyCanvas.drawBitmap(sourceBitmap, 0, 0, null);
			
			// Rotating by -45 degrees turns the horizontal line into a diagonal. The shift of half
			// the line bitmap's width equals one source width along the rotated axis.
			tinyCanvas.rotate(-45);
			tinyCanvas.translate(-shineBitmap.getWidth() / 2, 0);
			tinyCanvas.drawBitmap(shineBitmap, shineOffset, shineOffset, shinePaint);
			tinyCanvas.rotate(45);

			shinePaint.setXfermode(null);

			canvas.drawBitmap(shineLayer, 0, 0, new Paint());
        }
		else
		{
            // Draw the image without any shine
            super.onDraw(canvas);
        }
	}

	/**
	 * Set the color of the shining animation.
	 *
	 * @param colorID ID of the color
	 */
	public void setAnimationColorID(int colorID)
	{
		animationColorId = colorID;

        // Unlike duration and width, a new colour takes effect at once if the paint already
        // exists.
        if (shinePaint != null)
			shinePaint.setColor(AvaCarApp.getInstance().getResources().getColor(colorID));
	}

	/**
	 * Set duration of shine animation.
	 *
	 * @param shineDuration Duration in ms
	 */
	public void setShineDuration(int shineDuration)
	{
		this.shineDuration = shineDuration;
	}

	/**
     * Set the width of the shine-effect.<br>
     *
     * @param shineWidth
     *            desired width of the line
     */
    public void setShineWidth(int shineWidth)
    {
        // Read only by setupShine for the stroke width, so it has no effect once the shine has
        // been set up.
        this.shineWidth = shineWidth;
    }
}
