/*
 * Loads image bytes from a file path passed in the launching intent, lets the user pan, pinch-zoom
 * and rotate the image inside a CropView, and on confirm stores the cropped result as PNG bytes.
 * Two touch listeners turn gestures into translateX, translateY, scale and rotationDegree and push
 * them to the CropView. The CropView reports back through the MatrixChangeListener callbacks,
 * which keep those fields in sync and record matrix states for undo. The image is handed to the
 * CropView only in onSurfaceReady, which also supplies the pivot used when dragging. Confirm saves
 * either onto a vehicle record in the database or as a Base64 string in the app settings.
 */
package de.daldazo.avacar.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.views.InfiniteSlider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Stack;

import app.core.CarProfileManager;
import app.core.ImageUtils;
import app.core.AppLogger;
import app.core.VwProfile;

/**
 * ImageEditingActivity can be launched for the result to get a new or updated image
 */
public class ImageEditingActivity extends AppCompatActivity implements CropView.MatrixChangeListener {
	public static final String TAG = ImageEditingActivity.class.getSimpleName();

	// Whenever a new matrix state is set, the current one is pushed onto this stack before the new one is set.
	// When the user wants to undo his editings, the previous matrix will be restored
	float[] currentMatrix;
	Stack<float[]> matrixHistory;

	byte[] imageBytes;
	CarData vehicle;
	/**
	 * Chooses the destination in saveImage: the loaded vehicle when true, the app settings when
	 * false.
	 */
	boolean saveAsVehicle;

	private CropView cropView;
	View rotationIconsLayout;
	TextView rotationLabel;

	private InfiniteSlider rotationSlider;
	private float rotationDegree = 0;

	View.OnTouchListener cropTouchListener;

	/**
	 * Set from cropView.getTranslationPivot in onSurfaceReady; used as the centre when drag deltas
	 * are rotated back into the image's frame.
	 */
	float pivotX, pivotY;

	float translateX = 0;
	float translateY = 0;
	float scale = 1f;

	/**
	 * Replaced wholesale by onMatrixValuesChanged; the undo button falls back to it once
	 * matrixHistory is empty.
	 */
	float[] initialMatrix;

	public ImageEditingActivity() {
		matrixHistory = new Stack<>();
		initialMatrix = new float[4];
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		final boolean shallDelete = intent.getBooleanExtra("IE_SHALL_DELETE_EXTRA", false);
		final String localImageAbspath = intent.getStringExtra("IE_PATH_EXTRA");
		if (localImageAbspath != null) {
			final File image = new File(localImageAbspath);
			// The bytes are read before the optional delete, so removing the file does not affect
			// the loaded data.
			imageBytes = ImageUtils.loadScaledBytes(image);
			if (shallDelete) {
				image.delete();
			}
		}

		// 0 is the default when the extra is absent and means no vehicle is loaded; saveImage then
		// stores nothing when saveAsVehicle is set.
		long vehicleId = intent.getLongExtra("IE_VEHICLE_EXTRA", 0);
		saveAsVehicle = intent.getBooleanExtra("IE_SAVE_AS_VEHICLE", false);
		if (vehicleId != 0) {
			vehicle = AvaCarDatabase.getInstance().getCarDataDao().getVehicleById(vehicleId);
		}

		setContentView(R.layout.activity_image_editing);

		cropView = (CropView) findViewById(R.id.iedit_surface);
		rotationIconsLayout = findViewById(R.id.iedit_rotation_icons_layout);

		cropTouchListener = new View.OnTouchListener() {
			// touchMode returns to 1 only on ACTION_DOWN, so after a pinch a remaining single
			// finger does not drag until a fresh touch starts.
			private int touchMode = 0; // 0 = init, 1 = drag, 2 = zoom
			private double distance;
			private Matrix rotateMatrix = new Matrix();
			// Indices 0 and 1 hold the previous pointer position, indices 2 and 3 the current one.
			private float points[] = new float[4];

			private double distanceBetween(float xS, float yS, float xE, float yE) {
				return Math.sqrt(Math.pow(xE - xS, 2) + Math.pow(yE - yS, 2));
			}

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				CropView v = (CropView) view;
				final int action = motionEvent.getActionMasked();
				final int pointerCount = motionEvent.getPointerCount();
				final int pointerIndex = motionEvent.getActionIndex();
				switch (action) {
					case MotionEvent.ACTION_DOWN: {
						final int x = (int) motionEvent.getX(pointerIndex);
						final int y = (int) motionEvent.getY(pointerIndex);
						points[0] = x;
						points[1] = y;
						touchMode = 1;
						return true;
					}
					case MotionEvent.ACTION_MOVE: {
						if (pointerCount == 1 && touchMode != 2) {
							// Rotating both points by 360 minus the current rotation around the
							// pivot expresses the finger movement in the unrotated image frame, so
							// the image follows the finger whatever its rotation; dividing by
							// scale makes a 10 px drag at scale 2 move the translation by 5.
							rotateMatrix.setRotate(360f - rotationDegree, pivotX, pivotY);
							points[2] = motionEvent.getX(pointerIndex);
							points[3] = motionEvent.getY(pointerIndex);
							rotateMatrix.mapPoints(points);
							final int diffX = (int) (points[2] - points[0]);
							final int diffY = (int) (points[3] - points[1]);
							translateX += diffX / scale;
							translateY += diffY / scale;
							v.setTranslation(translateX, translateY);

							// The raw screen position is stored, not the mapped one, because the
							// next move maps both points again.
							final int x = (int) motionEvent.getX(pointerIndex);
							final int y = (int) motionEvent.getY(pointerIndex);
							points[0] = x;
							points[1] = y;
						} else if (pointerCount == 2) {
							// The start distance is taken once per pinch, so each move compares
							// against the pinch start rather than the last event and the scale
							// keeps changing while the fingers stay apart.
							if (touchMode != 2) {
								touchMode = 2;
								distance = distanceBetween(motionEvent.getX(0),
								                           motionEvent.getY(0),
								                           motionEvent.getX(1),
								                           motionEvent.getY(1));
								AppLogger.debug(TAG, "Setting initial Distance to " + distance);
							}
							final double deltaDist = distanceBetween(motionEvent.getX(0),
							                                         motionEvent.getY(0),
							                                         motionEvent.getX(1),
							                                         motionEvent.getY(1)) - distance;
							// Changes of 1 px or less are ignored. Example: at scale 1 with the
							// fingers 200 px further apart than at the start, scale grows by 200 *
							// (1 / 2000) = 0.1 on every move event; it never drops below 0.1.
							if (Math.abs(deltaDist) > 1) {
								scale += deltaDist * (scale / 2000f);
								scale = scale > 0.1f ? scale : 0.1f;

								v.setScale(scale);
								v.drawToCanvas();
							}
						}
						v.drawToCanvas();
						return true;
					}
					case MotionEvent.ACTION_UP: {
						AppLogger.debug(TAG, "Action was UP " + pointerIndex + "/" + pointerCount);
						cropView.keepWrappingImage();
						return true;
					}
				}
				// Actions not handled here, such as a second pointer going down, are passed to the
				// activity's onTouchEvent.
				return onTouchEvent(motionEvent);
			}
		};

		cropView.setOnTouchListener(cropTouchListener);

		rotationIconsLayout.findViewById(R.id.iedit_rotation_icons_reset).setOnClickListener(v -> {
			rotationDegree = 0;
			// Moving the slider by the negative of its own value brings it back to 0.
			rotationSlider.moveBy(-rotationSlider.getValue());
			rotationSlider.invalidate();
			setRotationIconsVisibility(View.GONE);
			cropView.setRotationDegree(rotationDegree);
			cropView.drawToCanvas();
		});

		rotationSlider = (InfiniteSlider) findViewById(R.id.iedit_slider);
		rotationSlider.setOnTouchListener(new View.OnTouchListener() {
			private int lastX;

			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				final int action = motionEvent.getActionMasked();
				final int pointerCount = motionEvent.getPointerCount();
				final int current = (int) motionEvent.getX();
				switch (action) {
					case MotionEvent.ACTION_DOWN: {
						if (pointerCount == 1) {
							lastX = current;
						}
						return true;
					}
					case MotionEvent.ACTION_MOVE: {

						final float diffX = lastX - current;
						// Dragging left raises the value; dividing by 5 turns a 50 px drag into 10
						// degrees.
						rotationSlider.moveBy(diffX / 5.0f);
						rotationSlider.invalidate();
						lastX = current;

						// The modulo keeps the angle within (-360, 360); the next line raises any
						// magnitude below 0.1 to 0.1 with the same sign, so 0.05 becomes 0.1 and
						// -0.03 becomes -0.1, while exactly 0 stays 0 because signum(0) is 0.
						rotationDegree = rotationSlider.getValue() % 360;
						rotationDegree = Math.abs(rotationDegree) > 0.1f ? rotationDegree : Math.signum(rotationDegree) * 0.1f;
						cropView.setRotationDegree(rotationDegree);
						cropView.drawToCanvas();
						return true;
					}
					case MotionEvent.ACTION_UP: {
						lastX = 0;
						AppLogger.debug(TAG, "Slider: Action was UP");
						cropView.keepWrappingImage();
						return true;
					}
				}
				return false;
			}
		});

		findViewById(R.id.ie_back).setOnClickListener(view -> finish());
		findViewById(R.id.ie_undo).setOnClickListener(view -> {
			// With no recorded states, undo restores the baseline from the last
			// onMatrixValuesChanged.
			if (matrixHistory.empty()) {
				AppLogger.debug(TAG, "Stack is empty - revert to initial State");
				cropView.setMatrixState(initialMatrix);
				currentMatrix = initialMatrix;
			} else {
				currentMatrix = matrixHistory.pop();
				cropView.setMatrixState(currentMatrix);
			}
		});

		rotationLabel = (TextView) findViewById(R.id.iedit_rotation_icons_textview);
		cropView.setMatrixValueChangeListener(this);

		findViewById(R.id.ie_cancel_crop).setOnClickListener(view -> finish());
		findViewById(R.id.ie_confirm_crop).setOnClickListener(view -> {
			saveImage();
			// RESULT_OK is set even when saveImage returned early because no cropped bitmap was
			// available.
			setResult(Activity.RESULT_OK);
			finish();
		});

		setRotationIconsVisibility(View.GONE);
	}

	@Override
	public void onMatrixStateUpdated(float[] matrixState) {
		// The state being replaced goes onto the stack first, so undo pops back to it.
		matrixHistory.push(currentMatrix);
		currentMatrix = matrixState;
	}

	@Override
	public void onSurfaceReady() {
		cropView.setImageAsBytes(imageBytes);

		// Read only after the image is set, so the pivot belongs to the loaded image.
		final float[] pivot = cropView.getTranslationPivot();
		pivotX = pivot[0];
		pivotY = pivot[1];
	}

	@Override
	public void onRotationChanged(float rotation) {
		rotationDegree = rotation;
		// The reset icon and label are shown only for a nonzero angle. The pattern has no required
		// integer digit, so 12.5 shows as "12.5°" and 0.5 as ".5°".
		setRotationIconsVisibility((rotation == 0) ? View.GONE : View.VISIBLE);
		final DecimalFormat df = new DecimalFormat(".##");
		rotationLabel.setText(df.format(rotation) + "°");
	}

	@Override
	public void onTranslationChanged(float mTransX, float mTransY) {
		translateX = mTransX;
		translateY = mTransY;
	}

	@Override
	public void onMatrixValuesChanged(float[] matrixCoordinates) {
		// Index 0 is the x translation, 1 the y translation and 3 the scale; index 2 is not read
		// here. The array becomes both the undo baseline and the current state.
		initialMatrix = matrixCoordinates;
		translateX = matrixCoordinates[0];
		translateY = matrixCoordinates[1];
		scale = matrixCoordinates[3];
		currentMatrix = initialMatrix;
	}

	@Override
	public void onScaleChanged(float mScale) {
		scale = mScale;
	}


	/**
	 * Take the resulting cropped bitmap from {@link CropView#getCroppedBitmap()}
	 * and save its bytes array.
	 */
	private void saveImage() {
		final Bitmap cropped = cropView.getCroppedBitmap();
		if (cropped == null) {
			return;
		}
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect.
		cropped.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] bytes = baos.toByteArray();
		if (saveAsVehicle) {
			// Without a loaded vehicle nothing is stored, although the caller still finishes with
			// RESULT_OK.
			if (vehicle != null) {
				vehicle.setImageBytes(bytes);
				AvaCarDatabase.getInstance().getCarDataDao().saveVehicle(vehicle);
				// Observers are notified under the key "vehicleimage/<id>/0" after the record is
				// saved.
				AvaCarDatabase.getInstance().getCarDataDao().notifyObservers("vehicleimage/" + vehicle.getId() + "/0");
				CarProfileManager.getInstance().refreshSelectedCar();
				AppLogger.debug(TAG, "Updated Database and all...");
			}
		} else {
			AppSettings.INSTANCE.setString(VwProfile.ImageSettingKey.getKey(), ImageUtils.toBase64(bytes));
		}
	}

	/**
	 * Show or hide the rotation reset icon and the rotation label
	 *
	 * @param visibility new visibility for the view part
	 */
	private void setRotationIconsVisibility(int visibility) {
		rotationIconsLayout.findViewById(R.id.iedit_rotation_icons_reset).setVisibility(visibility);
		rotationIconsLayout.findViewById(R.id.iedit_rotation_icons_textview).setVisibility(visibility);
	}
}
