package de.daldazo.avacar.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cz.skodaauto.connectlite.R;

import java.util.Arrays;

import app.core.AppLogger;

/**
 * SurfaceView that draws one bitmap through imageMatrix and keeps cropRect inset from the surface.
 * surfaceRect and cropRect exist only after surfaceCreated. A listener must be set before image or
 * state calls, because only onSurfaceReady is guarded against null.
 */
public class CropView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Callback to be invoked whenever transformation on bitmap changed
     */
    public interface MatrixChangeListener {

        /**
         * Called when surface is created and ready to draw.
         */
        void onSurfaceReady();

        /**
         * Called when a new bitmap has been set and fitted into the view.
         *
         * @param state     Matrix/State Values (translateX, translateY, rotation, scale)
         */
        void onMatrixValuesChanged(float[] state);

        /**
         * Called when updating MatrixState
         *
         * @param matrixState 		Matrix/State Values
         */
        void onMatrixStateUpdated(float[] matrixState);

        /**
         * Called when Bitmap Translation is changed
         *
         * @param x 		translateX
		 * @param y			translateY
         */
        void onTranslationChanged(float x, float y);

        /**
         * Called when Bitmap Scale is changed
         *
         * @param scale 	new scale value
         */
        void onScaleChanged(float scale);

        /**
         * Called when Bitmap rotation is changed
         *
         * @param RotationDegree new rotation in degrees
         */
		void onRotationChanged(float RotationDegree);
    }

    private static final String TAG = CropView.class.getSimpleName();

    private SurfaceHolder holder;

    /** Bitmap to show on the surface. */
    private Bitmap bitmap;

    /** Target rectangle in which the image is drawn. */
    private Rect surfaceRect;

    /** Canvas object of surface. */
    private Canvas canvas;

    /** Matrix used for transformation with next draw */
    // this represents the scale+rotate DOING it
    private Matrix imageMatrix;
	private Matrix tempMatrix;

    /** Listener which will be called when transform on image changes. */
    private MatrixChangeListener matrixListener;
    
    
    private Rect cropRect;
    
    /* Translation Values of the Bitmap
     * The values provided in this variables are related to the surfaceRect
     * (including possible offsets).
     */
    private float translateX = 0;
    private float translateY = 0;

    // baseTranslateX|Y are the translation share due to fitting bitmap into view (also considering translateX|Y)
    // so curent image translation in regard to upper left crop view corner would be: transX-baseTraslX
    private float baseTranslateX;
    private float baseTranslateY;

	/* Rotation and scale value of the Bitmap
     */
	private float scale = 1;
	private float rotationDegree = 0;

	private float minScaleStep = 0.01f;
	private float snapThreshold = 1f;

	/* the bitmaps edge points
	 * positions are absolute in regard to left upper corner of View
	 */
	private float[] bitmapCorners; //edge corners of complete rotated bitmap region

    /** Original edge points of the bitmap */
	private float[] imageCorners = new float[8];

    /** Edge points which are transformed according to current transform of the Bitmap.
	 *  these are point on the old coordinates though!!! e.g. width()+ beyond right edge!!! */
	private float[] currentImageCorners = new float[8];

    /** Original center point of the bitmap */
	private float[] imageCenter = new float[2];
	/** center point which is transformed according to current transform of the bitmap */
	private float[] currentImageCenter = new float[2];


    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

	
    public CropView(Context context) {
        super(context);
        init();
    }

    /**
     * Initialize CropView object.
     */
    private void init(){
        /* Get the SurfaceHolder object of this SurfaceView.
         * android prescribes to access surface always through the callbacks below
         */
        holder = getHolder();

        // register callbacks
        holder.addCallback(this);

        this.imageMatrix = new Matrix();
		this.tempMatrix = new Matrix();
    }



    /**
     * Update edge points of the transformed Bitmap according to translation, scale and rotation values.
     */
	private void updateBitmapCorners() {

		// Rebuilt from the current bitmap size on every call, then mapped in place into view
		// coordinates.
		this.bitmapCorners = new float[]{ // these are the rotated absolute corners
				0, 0, bitmap.getWidth(), 0,
				bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};

		this.imageMatrix.mapPoints(this.bitmapCorners);
	}

    /**
     * Update bitmap matrix according to the rotation degree and translation Value.
     */
    private void updateMatrix() {

		// so first rotate scale and translate, then the rotated edge-point of the image represent
		// it scaled position in "plain" (not rotated) space
		// the macro transform can be changed in order, by applying the individual methods on a "factory" initialized image
		// transX,Y again should be given to it in rotated coordinates

		//these are rotations center, position of scaling center is important
		final float rotX = this.imageCenter[0] + this.baseTranslateX - this.translateX;
		final float rotY = this.imageCenter[1] + this.baseTranslateY - this.translateY;

		// post* calls accumulate, so reset is required. The order rotate, then scale, then
		// translate defines the meaning of the stored state.
		this.imageMatrix.reset();

		this.imageMatrix.postRotate(this.rotationDegree, rotX, rotY);
		this.imageMatrix.postScale(this.scale, this.scale, rotX, rotY);
		this.imageMatrix.postTranslate( this.translateX  , this.translateY);

		// The wrap checks read these arrays, so every setter must run updateMatrix before they are
		// used.
		this.imageMatrix.mapPoints(currentImageCorners, imageCorners);
		this.imageMatrix.mapPoints(currentImageCenter, imageCenter);

    }

	/**
	 * Compute valid WrapImage Position
	 * After setImageToWrapCropBounds, it's very likely that the
	 * image won't fully wrap CropBounds (due to floating point error).
	 * We will fix this here.
	 *
	 * !! It will change the translation and scale to fix the error.
	 */
	public void keepWrappingImage() {

		// some values in the matrix will result in the image one pixel off the crop right edge,
		// don't know why
		// if we can't adjust translation any more, readjust scale - this should work with this example
		int i=0;
		// Stops when nothing changed, or after three calls. Changes from the third call are kept
		// but not re-checked.
		while (setImageToWrapCropBounds() && i < 2){
			i++;
		}

		// Drawn before notifying, so the listener sees the state of the frame on screen.
		drawToCanvas(); //draw now result is immediately available
		matrixListener.onMatrixStateUpdated(getMatrixState()); // update values displayed in cont

		AppLogger.log(TAG, "<--KEEP WRAPPING. (i=" + i + ")\n ");
		return;
	}

	/**
	 * check if the given image corners, unrotated, contain the unrotated crop bounds
	 * @return true if the image wraps the crop bounds
	 */
	protected boolean isImageWrapCropBounds(float[] imageCorners) {

		//first rotate image to unrotated inside cropBounds
		this.tempMatrix.reset();
		// Rotating image and crop corners by the negative angle makes the image axis-aligned. Its
		// bounds are then compared with the crop's bounding box, which is a stricter test than the
		// rotated crop itself.
		this.tempMatrix.setRotate(-this.rotationDegree);

		// copy Imagecorners
		float[] unrotatedImageCorners = Arrays.copyOf(imageCorners, imageCorners.length);
		this.tempMatrix.mapPoints(unrotatedImageCorners);

		// now the maximum Bounding Box of the unrotated Crop Rectangle - use pointsarray though for mapping - rectangle not allowed
		float[] unrotatedCropBound = RectUtils.rectToPoints(new RectF(this.cropRect));

		this.tempMatrix.mapPoints(unrotatedCropBound);

		RectF unrotatedImageBounds = RectUtils.boundsOf(unrotatedImageCorners);
		RectF unrotatedCropBounds = RectUtils.boundsOf(unrotatedCropBound);

		// RectF.contains accepts equal edges and returns false for an empty rectangle.
		boolean result = unrotatedImageBounds.contains(unrotatedCropBounds);

		//differentiate with param & log
		AppLogger.log(TAG, "---isImageWrapCropBounds---");
		// Reference comparison, used only to label the log output.
		if (imageCorners == this.currentImageCorners)
			AppLogger.log(TAG, "   ImageCorners = mCurrentImageCorners");
		else if (imageCorners == this.bitmapCorners)
			AppLogger.log(TAG, "   ImageCorners = BitmapCorners");
		else AppLogger.log(TAG, "   ImageCorners = tempCurrentCorners");
		AppLogger.log(TAG, "   Unrotated ImageCorners: " + formatFloats(unrotatedImageCorners)+"\n   Unrotated CropBoundCorners: " +formatFloats(unrotatedCropBound)+"\n   "+result+"\n---");

		return result;
	}

	/**
	 * Every value is followed by ", ", and an empty array gives "".
	 */
	public String formatFloats(float[] floats){ //can use for info panel
		String s="";
		for (float f:floats)
			s+= f+", ";
		return s;
	}

	/**
     * Check image wrap cropBounds and change matrix accordingly.
	 * changes scale and translation only - NOT rotation
	 *
	 * @return true if translation or scale were changed
     */
    public boolean setImageToWrapCropBounds() {

		// Stays at the current scale on the translate-only path, so setScale at the end changes
		// nothing there.
		float newxScale = this.scale;

		updateBitmapCorners();

		if ( !isImageWrapCropBounds(this.currentImageCorners)) {

			final float x = currentImageCenter[0];
			final float y = currentImageCenter[1];
			final float oldScale = this.scale;

			AppLogger.log(TAG, "CurrentImageCenter: " + formatFloats(this.currentImageCenter));

			// Check if can fit in the view

			//get current Imagecorners moved to a floating position in view
			float translatex = cropRect.centerX() - x;
			float translatey = cropRect.centerY() - y;

			this.tempMatrix.reset();
			// Shifts a copy so the image center sits on the crop center. If even the centered
			// image cannot wrap, scaling is needed.
			this.tempMatrix.setTranslate(translatex, translatey); //segun hago en mapping, las coordenadas se moveran

			float[] tempCurrentCorners = Arrays.copyOf(this.currentImageCorners, this.currentImageCorners.length);
			this.tempMatrix.mapPoints(tempCurrentCorners);

			float scaleFactor;
			if (isImageWrapCropBounds(tempCurrentCorners)) {
				final float[] bounds = calculateImageIndents();
				// Example: left indent 5, right indent 0 gives translatex -5.
				translatex = -(bounds[0] + bounds[2]);
				translatey = -(bounds[1] + bounds[3]);

				AppLogger.log(TAG, "Will fit after translate by: " + translatex + " / " + translatey);

				// Zero marks the translate-only path.
				scaleFactor = 0;

			} else { //scale up, PROBLEM - because of "ceil" the ore-scaled result is not necessarily smaller, because scaleFactor isn't solved for error!
				// Calculate the min scale to wrap cropBounds; the centering translation is applied as well

				final RectF wrapRect = new RectF(this.cropRect);

				this.tempMatrix.reset();
				this.tempMatrix.setRotate(rotationDegree);
				// mapRect replaces wrapRect with the bounds of the rotated crop rect.
				this.tempMatrix.mapRect(wrapRect); //Px.. are modified according to this matrix!

				final float[] currentImageSides = RectUtils.edgeLengths(this.currentImageCorners);

				// because scale and translation can be done one after another this solution is quite easy
				scaleFactor = Math.max(wrapRect.width() / currentImageSides[0],
						wrapRect.height() / currentImageSides[1]) * oldScale - oldScale;
				newxScale = oldScale + scaleFactor;

				// Rounds up to the next 0.1, so 1.23 becomes 1.3. When the target is below the
				// current scale, 0.01 is added: 0.94 becomes 1.0, then 1.01.
				newxScale =  (float) Math.ceil(newxScale * 10)/10; // a translation next would be scaled very negative due to ceil, so apply a snap fix with sign left if non zero
				if (scaleFactor<0) newxScale+=this.minScaleStep;

				AppLogger.log(TAG, "Will NOT fit after translate. Scale by: " + scaleFactor+ " to: "+newxScale);
			}

			// With no scale and no translation, it returns without applying anything.
			if (scaleFactor==0 && translatex==0 && translatey==0){
				// skip now, because when OK regarding bounds, translation/scale still will get applied!
				return false; //i.e. image didn't need fixing to bounds

			}
			// do we still have an issue? if value below threshold then snap
			if (translatex!=0 && Math.abs(translatex)<this.snapThreshold)
				translatex=0;

			if (translatey!=0 && Math.abs(translatey)<this.snapThreshold)
				translatey=0;

			// Divided by the current scale before accumulating. A shift of 10 at scale 2 adds 5.
			translatex/=this.scale; //because the values in transition matrix will still be scaled by scale after Concat ooops, so this needed to eliminate the scaling
			translatey/=this.scale;

			float newTranX = this.translateX + translatex;
			float newTranY = this.translateY + translatey;

			AppLogger.log(TAG, "Translate by: " + translatex + " / " + translatey+" to "+ newTranX+" / "+newTranY);

			// Each setter recomputes the matrix and fires its own listener callback, so
			// translation is already set when scale is applied.
			this.setTranslation(newTranX, newTranY);
			this.setScale(newxScale);


			return true;

		}
		else {
			AppLogger.log(TAG, "setImageToWrapCropBounds - passt!");
			return false; //i.e. image didn't need fixing to bounds
		}

    }

    /**
     * Internal method used to calculate distance to translate image to be just cropBounds.
     *
     * Translation distance won't be a accurate value to translate to wrap cropBounds
     * when the transformation is too big due to floating point error.
     * returns array of translations from imagerect to cropbounds edges
     */

	private float[] calculateImageIndents() {

		//1. rotare imageCorners and cropbounds to zero (use tempMatrix...)
		this.tempMatrix.reset();
		this.tempMatrix.setRotate(-this.rotationDegree);

		float[] unrotatedImageCorners = Arrays.copyOf(this.currentImageCorners , this.currentImageCorners.length);
		float[] unrotatedCropBoundsCorners = RectUtils.rectToPoints(new RectF(this.cropRect));

		this.tempMatrix.mapPoints(unrotatedImageCorners);
		this.tempMatrix.mapPoints(unrotatedCropBoundsCorners);

		RectF unrotatedImageRect   = RectUtils.boundsOf(unrotatedImageCorners);
		RectF unrotatedCropRect   = RectUtils.boundsOf(unrotatedCropBoundsCorners);

		// 2. we calculate the maximum indents (left and top = negative values)
		//		PLUS: we eliminate those (set them to zero) where there is no need to translate

		float left = unrotatedImageRect.left - unrotatedCropRect.left; // additional crop area will be exceeding image as negative(!) value
		// Positive left/top means the image edge lies inside the crop. Negative right/bottom means
		// the same on the far side.
		float top = unrotatedImageRect.top - unrotatedCropRect.top;
		float right = unrotatedImageRect.right - unrotatedCropRect.right;
		float bottom = unrotatedImageRect.bottom - unrotatedCropRect.bottom;

		AppLogger.log(TAG, "---Calculate Image Indents---\n   deltaL/R/T/B : "+left+"/"+right+"/"+top+"/"+bottom);

		// Only indents that leave a gap are kept; the others become 0.
		float[] res = {
				left > 0 ? left : 0,
				top > 0 ? top : 0,
				right < 0 ? right : 0,
				bottom < 0 ? bottom : 0
		};

		AppLogger.log(TAG, "   Indents: " + formatFloats(res));

		// reset helper matrix to the original angle
		this.tempMatrix.reset();
		// tempMatrix is left holding the forward rotation. Callers reset it before use.
		this.tempMatrix.setRotate(this.rotationDegree);

		AppLogger.log(TAG, "   Mapped Indents: " + formatFloats(res) + "\n---");

		return res;
	}


    /**
     * Draw the view onto the stored surface canvas.
     */
    public void drawToCanvas() {

    	// onDraw locks its own canvas from the holder. The stored canvas is set only in
    	// surfaceCreated.
    	this.draw(canvas);

    }

    /**
     * Set the translation of the image.
     * @param x     Horizontal translation value
     * @param y     Vertical translation value
     */
    public void setTranslation(float x, float y){
        this.translateX = x;
        this.translateY = y;

        this.updateMatrix();
        matrixListener.onTranslationChanged(x, y);
    }
    
	public void transformToFitView(Rect r) {
		// get dimension of view
		// transform image to fit the view

		AppLogger.log(TAG, "---TRANSFORM TO FIT VIEW---");
		float scaleX, scaleY;
			// Portrait or square r fits to the surface width, otherwise to the height, with the
			// same factor on both axes.
			if (r.height()>=r.width()) {
				// fit the largest
				scaleX = surfaceRect.width()/ (float) r.width();
				scaleY = scaleX;
			}
			else {
				scaleY = surfaceRect.height() / (float) r.height();
				scaleX = scaleY;
			}

		this.scale = scaleX;
		// Centers the scaled bitmap. Width 2000 at scale 0.5 on an 800 surface gives -(1000-800)/2
		// = -100.
		this.translateX = -(bitmap.getWidth() * this.scale - surfaceRect.width()) / 2f;
		this.translateY = -(bitmap.getHeight() * this.scale - surfaceRect.height()) / 2f;

		AppLogger.log(TAG, "   set Scale to : " + this.scale+ " (Breiten:"+surfaceRect.width()+","+r.width()+" / Höhen:"+surfaceRect.height()+", "+r.height()+")");

		this.imageMatrix.setScale(this.scale, this.scale, this.imageCenter[0], this.imageCenter[1]); // this scales up @ image center

		this.imageMatrix.mapPoints(this.currentImageCorners, this.imageCorners);

		// Scaling about the center moves the top-left corner. With width 2000 and scale 0.5 the
		// corner x is 500, so translateX becomes -600 and the pivot in updateMatrix puts the
		// corner back at -100.
		this.translateX -= this.currentImageCorners[0];
		this.translateY -= this.currentImageCorners[1];
		this.baseTranslateX = this.translateX;
		this.baseTranslateY = this.translateY;

		// Holds only translation until the next updateMatrix adds rotation and scale.
		this.imageMatrix.setTranslate(this.baseTranslateX, this.baseTranslateY);
	}

	/**
	 * Uses the same layout as getMatrixState: translateX, translateY, rotation, scale. Each setter
	 * notifies the listener separately.
	 */
	public void setMatrixState(float[] state) {
		setTranslation(state[0], state[1]);
		setRotationDegree(state[2]);
		setScale(state[3]);
		draw(canvas);
	}

    public float[] getBitmapCoords(){
    	// Returns the stored array itself, which is null until updateBitmapCorners first runs.
    	return this.bitmapCorners;
    }

    public Canvas getCanvas(){
    	return this.canvas;
    }
   
    
    /**
     * Get the Matrix attributes (size=4), consisting out of
	 * translationX, translationY, rotate Degrees CW, scale
     */
    public float[] getMatrixState(){
    	float[] matrix = new float[4];
    	matrix[0] = this.translateX;
    	matrix[1]= this.translateY;
    	matrix[2]= this.rotationDegree;
    	matrix[3]= this.scale;

		AppLogger.log(TAG, "Get Matrix State: "+formatFloats(matrix));

    	return matrix;
    }

	/**
	 * provides the center of the surface
	 * @return float[x,y]
	 */
	public float[] getTranslationPivot() {

		return new float[] {surfaceRect.centerX(), surfaceRect.centerY()};
	}


    /**
     * Crop bitmap with cropBounds info.
     */
    public Bitmap getCroppedBitmap(){

    	// Renders the whole surface, then copies only the cropRect pixels. RGB_565 has no alpha
    	// channel.
    	Bitmap target = Bitmap.createBitmap(surfaceRect.width(), surfaceRect.height(), Bitmap.Config.RGB_565);
    	Canvas canvas = new Canvas(target);

    	canvas.drawBitmap(this.bitmap, this.imageMatrix, null);

    	int[] pixels = new int[this.cropRect.width() * this.cropRect.height()];
    	target.getPixels(pixels, 0, this.cropRect.width(), this.cropRect.left, this.cropRect.top,
    			this.cropRect.width(), this.cropRect.height());

    	Bitmap result = Bitmap.createBitmap(pixels, this.cropRect.width(), this.cropRect.height(),
    			Bitmap.Config.RGB_565);

    	return result;
    }

 
    /**
     * Called when new frame needs to be drawn
     */
    @Override
    protected void onDraw(Canvas canvas) {  
        // lock canvas for drawing
    	Canvas drawCanvas = holder.lockCanvas();
    	// set background color
    	drawCanvas.drawColor(Color.WHITE);
    	// has only imageMatrix applied, so rotation etc. limited to view set

    	drawCanvas.drawBitmap(this.bitmap, this.imageMatrix, null);

    	// unlock canvas and show result
    	holder.unlockCanvasAndPost(drawCanvas);

    }

    /**
     * Obtain the bitmap for editing
     */
    public void setImageAsBytes(byte[] imageBytes) {
    	this.bitmap = imageBytes != null ? BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length) : null;
    	if (this.bitmap == null) {
    		// Null bytes, or bytes that decode to no image, give a blank 100x100 bitmap.
    		this.bitmap = Bitmap.createBitmap(100,100, Bitmap.Config.RGB_565);
    	}


		this.imageCorners = new float[]{
		  0                 , 0,
		  bitmap.getWidth() , 0,
		  bitmap.getWidth() , bitmap.getHeight(),
		  0 				, bitmap.getHeight()};

	    this.imageCenter = new float[]{
			bitmap.getWidth() / 2, bitmap.getHeight() /2};

		Rect imageRect = new Rect();
		// Corner entries 4 and 5 hold the unscaled width and height.
		imageRect.set(0,0, (int) this.imageCorners[4], (int) this.imageCorners[5]);// this has to be the unscaled bitmap size!
		transformToFitView(imageRect);


	    // Must follow transformToFitView, which sets scale and base translation. The bitmap
	    // corners are taken after drawing from the final matrix.
	    updateMatrix();
	    matrixListener.onMatrixValuesChanged(getMatrixState());
	    drawToCanvas();
	    updateBitmapCorners();



    }

    /**
     * Set the MatrixChangeListener object.
     */
    public void setMatrixValueChangeListener(MatrixChangeListener listener){
        this.matrixListener = listener;
    }

    public void setRotationDegree(float rotationDegree) {
    	this.rotationDegree = rotationDegree;
        updateMatrix();
        matrixListener.onRotationChanged(rotationDegree);
    }

    public void setScale(float scale) {
	    this.scale = scale;
        updateMatrix();
        matrixListener.onScaleChanged(scale);

    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// store the Rectangle of the view


		this.surfaceRect =  holder.getSurfaceFrame();
		
		
		android.util.DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		AppLogger.log(TAG, "surfaceCreated: " + this.surfaceRect.flattenToString() +"\n"+
	        "Display Metrics: "+metrics.toString());

		// Create outer crop rect with a small offset
		Bitmap windowBitmap = android.graphics.BitmapFactory.decodeResource(this.getResources(), R.drawable.imageediting_window);
		int size = windowBitmap.getWidth();
		windowBitmap.recycle();
		// Example: size 96 gives 96 / 4.8 = 20, halved to a margin of 10.
		int cropMargin = (int) Math.floor( ( size / 4.8 ) / 2);

		this.cropRect = new Rect(cropMargin, cropMargin, this.surfaceRect.width() - cropMargin, this.surfaceRect.height() - cropMargin);

        AppLogger.log(TAG, "CropRect: " + this.cropRect.left+"/"+this.cropRect.top+" - "+this.cropRect.right+"/"+this.cropRect.bottom);

		// initialize canvas for later draw operations
		this.canvas = holder.lockCanvas(null);
		holder.unlockCanvasAndPost(canvas);
		
        // notify listener
        if (this.matrixListener != null) this.matrixListener.onSurfaceReady();
	
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

}
