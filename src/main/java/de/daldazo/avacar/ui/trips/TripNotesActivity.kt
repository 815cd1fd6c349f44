/*
 * Lets the user edit a text note and attach photos for a trip passed in through the intent, then
 * hands the updated trip back to the caller. onCreate loads the trip's stored picture attachments,
 * drops those whose files no longer exist, and fills the picture grid and the text field. New
 * pictures from the camera or gallery arrive in onActivityResult, where they are compressed,
 * stored as attachments and appended to both trip.points and the grid in the same order. Expand
 * and remove callbacks use the grid position as an index into trip.points. The note text lives in
 * trip.endAddress, and finish writes it to the database when the trip already has a positive id.
 */
package de.daldazo.avacar.ui.trips

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.provider.MediaStore
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import app.core.BaseCallback
import app.core.AdditionalUrlDao
import app.core.CollectionUtils
import app.core.ConfirmDialog
import app.core.ImageCompressor
import app.core.ImageUtils
import app.core.PermissionChecker
import app.core.PhotoFiles
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.model.car.Attachment
import de.daldazo.avacar.model.car.Trip
import de.daldazo.avacar.persistence.AvaCarDatabase
import de.daldazo.avacar.ui.BaseVehicleActivity
import de.daldazo.avacar.ui.views.ExpandedImageActivity
import de.daldazo.avacar.ui.views.VWTypeFaceEditText
import de.daldazo.avacar.ui.views.VWTypeFaceTextView
import de.daldazo.avacar.ui.views.layout_view.LayoutViewPictureGrid
import de.daldazo.avacar.ui.views.layouts.VWLinearLayout
import java.io.File
import kotlin.math.floor

class TripNotesActivity : BaseVehicleActivity(), View.OnClickListener, LayoutViewPictureGrid.OnRemoveIconClickListener {

	/**
	 * Target file of a pending camera capture, or the last picked gallery file; it is saved in
	 * onSaveInstanceState so a camera result can still be handled after the activity is recreated.
	 */
	var photoFile: File? = null
	var trip: Trip? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Restores the capture target so onActivityResult can process a photo taken while the
		// activity was destroyed.
		photoFile = savedInstanceState?.getSerializable("STATE_PHOTO_FILE") as File?

		setContentView(R.layout.activity_trip_notes)
		setTitle(R.string.notes)

		val toolbarLayout = findViewById<View>(ViewIds.tripNotes_toolbar_layout)
		val toolbar = toolbarLayout.findViewById<Toolbar>(R.id.tool_bar)
		setSupportActionBar(toolbar)
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		val toolBarTitle = toolbar.findViewById<VWTypeFaceTextView>(R.id.title)
		toolBarTitle.setText(R.string.notes)
		var toolBarIcon = toolbar.findViewById<View>(R.id.connectedCheckboxImage)
		toolBarIcon.visibility = View.GONE
		var toolbarText = toolbar.findViewById<View>(R.id.connectionText)
		toolbarText.visibility = View.GONE

		// The trip must arrive under XTRA_TRIP_NOTES; the code below dereferences trip with !!, so
		// a missing extra throws.
		val serializable = intent.getSerializableExtra(XTRA_TRIP_NOTES)
		if (serializable != null) {
			trip = serializable as Trip
		}

		findViewById<LayoutViewPictureGrid>(ViewIds.tripNotes_pictureGrid).setOnAdditionalIconClickListener(this)
		findViewById<LayoutViewPictureGrid>(ViewIds.tripNotes_pictureGrid).setOnRemoveIconClickListener(this)

		// Recomputes the note's maxLines on every grid layout change, for example when an added
		// picture makes the grid taller.
		findViewById<LayoutViewPictureGrid>(ViewIds.tripNotes_pictureGrid).addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
			calculateLines()
		}
		// The stored attachments for this trip id replace trip.points, so the list starts out
		// matching the database.
		val list = AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.TRIP_NOTES, trip!!.id)
		trip!!.points = list
		if (CollectionUtils.isNotEmpty(list)) {
			val iterator = list.iterator()
			// An explicit iterator lets entries whose file is gone be removed from the list while
			// looping; they are also deleted from storage and never reach the grid, which keeps
			// list and grid indexes aligned.
			while (iterator.hasNext()) {
				val point = iterator.next()
				var pictureFile = File(point.fileName)
				if (pictureFile.exists()) {
					handleFile(pictureFile)
				} else {
					iterator.remove()
					AdditionalUrlDao.getInstance().delete(point)
				}
			}
		}
		// The note text is kept in the trip's endAddress field.
		findViewById<VWTypeFaceEditText>(ViewIds.tripNotes_editText).setText(trip!!.endAddress)
		findViewById<ConstraintLayout>(ViewIds.tripNotes_constraintLayout).requestLayout()

		// Requests focus on long click and returns false so the default long-click handling, such
		// as text selection, still runs.
		findViewById<VWTypeFaceEditText>(ViewIds.tripNotes_editText).setOnLongClickListener {
			findViewById<VWTypeFaceEditText>(ViewIds.tripNotes_editText).requestFocus()
			false
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		super.onCreateOptionsMenu(menu)
		// Hides the share and imprint items that the base class menu creates.
		if (shareMenuItem != null) {
			shareMenuItem!!.isVisible = false
		}
		if (imprintMenuItem != null) {
			imprintMenuItem!!.isVisible = false
		}
		return true
	}

	// Hides the keyboard when a touch lands outside the focused text field.
	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		if (ev.action == MotionEvent.ACTION_DOWN) {
			val v = currentFocus
			if (v is EditText) {
				val outRect = Rect()
				v.getGlobalVisibleRect(outRect)
				if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
					v.clearFocus()
					val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
					imm.hideSoftInputFromWindow(v.windowToken, 0)
				}
			}
		}
		return super.dispatchTouchEvent(ev)
	}

	override fun onPause() {
		// Copies the current text into the in-memory trip whenever the screen is paused.
		trip!!.endAddress = findViewById<VWTypeFaceEditText>(ViewIds.tripNotes_editText).text!!.toString()
		super.onPause()
	}

	override fun finish() {
		trip!!.endAddress = findViewById<VWTypeFaceEditText>(ViewIds.tripNotes_editText).text!!.toString()
		// Only trips with a positive id are written to the database; other trips are only returned
		// in the result intent.
		if (trip!!.id > 0) {
			AvaCarDatabase.getInstance().tripDao.update(trip)
		}
		val intent = Intent(this, TripDetailActivity::class.java)
		// The intent serves only as the result data for setResult; it does not start
		// TripDetailActivity.
		intent.putExtra(XTRA_TRIP_NOTES, trip!!)
		setResult(RESULT_OK, intent)
		super.finish()
	}

	override fun onExpandPicture(position: Int) {
		val intent = Intent(this, ExpandedImageActivity::class.java)
		intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
		intent.putExtra("FILEPATH", trip!!.points[position].fileName)
		startActivity(intent)
	}

	override fun onRemovePicture(position: Int) {
		// Removes by grid position, which relies on trip.points holding the pictures in the same
		// order as the grid.
		val file: Attachment = trip!!.points.removeAt(position)
		AdditionalUrlDao.getInstance().delete(file)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putSerializable("STATE_PHOTO_FILE", photoFile)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (CAMERA_CAPTURE_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
			// A capture result with no remembered target file is ignored.
			if (photoFile == null)
				return
			ImageCompressor.compressImage(photoFile!!, false)
			storeFile(photoFile!!)
			handleFile(photoFile!!)
		} else if (GALLERY_REQUEST_CODE == requestCode && data != null && RESULT_OK == resultCode) {
			// The gallery pick is resolved to a local file; a null or missing file is ignored.
			val attachIconFile = PhotoFiles.getFileFromIntent(this, data, Attachment.Category.TRIP_NOTES.code)
			if (attachIconFile == null || !attachIconFile.exists())
				return
			photoFile = attachIconFile
			ImageCompressor.compressImage(photoFile!!, false)
			storeFile(photoFile!!)
			handleFile(photoFile!!)
		}
	}

	private fun storeFile(file: File) {
		val pictureFilePath = Attachment()
		pictureFilePath.createdTime = System.currentTimeMillis()
		pictureFilePath.fileName = file.absolutePath
		pictureFilePath.fileType = Attachment.FileType.IMG
		pictureFilePath.category = Attachment.Category.TRIP_NOTES
		pictureFilePath.setDate(trip!!.id)
		AdditionalUrlDao.getInstance().insertReportingFailure(pictureFilePath)

		// Appended right after the insert, and before handleFile adds the picture to the grid, so
		// both lists grow in the same order.
		trip!!.points.add(pictureFilePath)
	}

	private fun handleFile(file: File) {
		val bitmap = ImageUtils.loadBitmap(file)
		handleBitmap(bitmap)
	}

	private fun handleBitmap(bitmap: Bitmap) {
		findViewById<LayoutViewPictureGrid>(ViewIds.tripNotes_pictureGrid).addPicture(bitmap)
	}

	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.layout_imageview_with_additional_icon_icon -> showImageSelectionDialog()
		}
	}

	@Synchronized
	private fun showImageSelectionDialog() {
		val builder = ConfirmDialog(this, true)
		builder.setTitle(R.string.profile_photo)
		// The camera path needs the CAMERA permission, while the gallery path requests
		// WRITE_EXTERNAL before it opens the picker.
		builder.setPositiveButton(R.string.take_photo, DialogInterface.OnClickListener { _, _ ->
			PermissionChecker.request(this, PermissionChecker.PermissionType.CAMERA, object : BaseCallback() {
				@SuppressLint("MissingPermission")
				override fun onGranted() {
					startCameraIntent()
				}
			})
		})
		builder.setNeutralButton(R.string.choose_photo, DialogInterface.OnClickListener { _, _ ->
			PermissionChecker.request(this, PermissionChecker.PermissionType.WRITE_EXTERNAL, object : BaseCallback() {
				override fun onGranted() {
					val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
					intent.type = "image/*"
					startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_app)), GALLERY_REQUEST_CODE)
				}
			})
		})
		builder.setNegativeButton(R.string.cancel)
		builder.show()
	}

	// Limits the note field to the number of lines that fit above the picture grid.
	private fun calculateLines() {
		val lineView = findViewById<VWTypeFaceEditText>(ViewIds.tripNotes_editText)
		// Approximates one line as 1.2 times the text size plus one pixel; with a text size of
		// 40px that gives 49px.
		val textHeight = 1 + lineView.textSize * 1.2f
		val totalViewHeight = findViewById<VWLinearLayout>(ViewIds.tripNotes_backgroundLayout).height
		val pictureGridHeight = findViewById<LayoutViewPictureGrid>(ViewIds.tripNotes_pictureGrid).height

		// Example: a 1000px background and a 510px grid leave 490px, and 490 / 49 gives 10 lines.
		val numberOfLines = floor(((totalViewHeight - pictureGridHeight) / textHeight).toDouble())

		val params = findViewById<VWTypeFaceEditText>(ViewIds.tripNotes_editText)
		params.maxLines = numberOfLines.toInt()
	}

	private fun startCameraIntent() {

		// If no picture file can be created, the camera is not launched.
		photoFile = PhotoFiles.createPictureFile(Attachment.Category.TRIP_NOTES.code, null)

		if (photoFile != null) {
			val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
			// FileProvider.getUriForFile throws if the file is not under a path configured for
			// this authority.
			val outputFileUri = FileProvider.getUriForFile(this, "cz.skodaauto.connectlite.provider", photoFile!!)
			captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)

			startActivityForResult(captureIntent, CAMERA_CAPTURE_REQUEST_CODE)
		}
	}

	companion object {

		/**
		 * These request codes tell camera results apart from gallery results in onActivityResult.
		 */
		private const val CAMERA_CAPTURE_REQUEST_CODE = 6745
		private const val GALLERY_REQUEST_CODE = 7133

		/**
		 * This key is used both to read the incoming trip and to return the updated trip in
		 * finish.
		 */
		const val XTRA_TRIP_NOTES = "XTRA_TRIP_NOTES"
	}

}
