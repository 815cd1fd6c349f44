/*
 * Shows one legal document, chosen by navigation arguments, in a web view. A URL ending in ".pdf"
 * is treated as an asset name. The asset is copied to a private file, each page is rendered to a
 * PNG data URI inside one HTML string, and that string is loaded into the web view. An accept
 * button then records terms-of-use acceptance and navigates up. Any other URL is loaded directly.
 * With the fullscreen argument set, onResume hides the toolbar and tab bar and onStop restores
 * them, so those two callbacks must stay paired.
 */
package de.daldazo.weconnect.ui.more

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.util.Base64
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.Button
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.core.LegalText
import app.core.LinkOpeningWebViewClient
import app.core.AppLogger
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.AvaCarApp
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import de.daldazo.avacar.ui.views.VWTypeFaceButton
import de.daldazo.weconnect.ui.MainActivity
import de.daldazo.weconnect.ui.utils.ToolbarHelper
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class LegalDetailFragment : AnalyticsBaseFragment() {

	/**
	 * Supplies the title, url and fullscreen values read during the view lifecycle.
	 */
	val args : LegalDetailFragmentArgs by navArgs()

	/**
	 * Overwrites "pdf.pdf" in the app's files directory with the asset. An IOException is only
	 * logged, so displayPdf may then open an older copy or no file at all.
	 */
	private fun copyToInternalStorage(assetName: String) {
		val assetManager = context!!.getAssets()
		try {
			val asset = assetManager.open(assetName)
			asset.use { inputStream ->
				AvaCarApp.getInstance().getApplicationContext().openFileOutput("pdf.pdf", Context.MODE_PRIVATE).use { internalStorageFile ->
					copyFile(inputStream, internalStorageFile)
					// Pushes any buffered bytes to the file before use closes it.
					internalStorageFile.flush()
				}
			}
		} catch (exception : IOException) {
			AppLogger.logException(exception)
		}
	}

	@Throws(IOException::class)
	private fun copyFile(input: InputStream, output: OutputStream) {
		// Copies in 1024-byte chunks until read returns -1. A 2500-byte asset reads 1024, 1024,
		// 452 and then -1, writing three chunks.
		val buffer = ByteArray(1024)
		var read = 0
		while (read != -1) {
			read = input.read(buffer)
			if (read != -1) {
				output.write(buffer, 0, read)
			}
		}
	}

	// Renders every page of the PDF asset to a PNG and shows them as inline images in the web view
	private fun displayPdf(assetName: String) {
		copyToInternalStorage(assetName)
		// openFileOutput writes into filesDir, so this path names the file just copied.
		val file = File("${context!!.filesDir}/pdf.pdf")
		try {
			// PdfRenderer reads from a file descriptor, which is why the asset is copied to a real
			// file first.
			ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { fileDescriptor ->
				PdfRenderer(fileDescriptor).use { renderer ->
					val pageCount = renderer.pageCount
					var htmlData = "<html><body>"
					for (i in 0 until pageCount) {
						try {
							// Each page becomes a bitmap whose pixel size equals the page's width
							// and height. A 595 by 842 page gives a bitmap of about 2 MB at 4
							// bytes per pixel.
							renderer.openPage(i).use { page ->
								val bmp: Bitmap = Bitmap.createBitmap(
										page.width,
										page.height,
										Bitmap.Config.ARGB_8888
								)
								page.render(
										bmp,
										null,
										null,
										PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY
								)
								val stream = ByteArrayOutputStream()
								// PNG is lossless, so the quality value of 100 has no effect.
								bmp.compress(Bitmap.CompressFormat.PNG, 100, stream)
								val byteArray = stream.toByteArray()
								val base64 =
										"data:image/png;base64," + Base64.encodeToString(
												byteArray,
												Base64.DEFAULT
										)
								// The HTML grows by one inline image per page. A page that throws
								// is logged and left out, so the remaining pages still appear.
								htmlData += "<img src='$base64' />"
								page.close()
								bmp.recycle()
							}
						} catch (exception: Exception) {
							AppLogger.logException(exception)
						}
					}

					htmlData += "</body></html>"
					// The images are embedded data URIs, so they do not depend on the asset base
					// URL.
					requireView().findViewById<WebView>(ViewIds.web_view_tos).loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "utf-8", "")
				}
			}
		} catch (exception: IOException) {
			AppLogger.logException(exception)
		}

		// Sets the normal layout algorithm on the same web view after the content has been loaded.
		val webView = requireView().findViewById<WebView>(ViewIds.web_view_tos)
		val settings: WebSettings = webView.getSettings()
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.fragment_lawful, container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		// Hides the chrome only in fullscreen mode. onStop checks the same flag to restore it.
		if (args.fullscreen) {
			ToolbarHelper.hideAll()
			(activity as? MainActivity)?.hideTabbar()
		}
	}

	override fun onStop() {
		super.onStop()
		if (args.fullscreen) {
			ToolbarHelper.resetToolbar()
			(activity as? MainActivity)?.showTabbar()
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		view.clipToOutline = true
		// arguments!! throws if the fragment was created without navigation arguments.
		activity?.setTitle(LegalDetailFragmentArgs.fromBundle(arguments!!).title)

		val url: String = LegalDetailFragmentArgs.fromBundle(arguments!!).url
		val webView = view.findViewById<WebView>(ViewIds.web_view_tos)
		webView.webViewClient = LinkOpeningWebViewClient(this.activity)
		webView.isHorizontalScrollBarEnabled = false
		val webSettings = webView.getSettings()
		webSettings.javaScriptEnabled = true

		// The case-insensitive check also routes names such as "Terms.PDF" to the PDF path.
		if (url.lowercase().endsWith(".pdf")) {
			view.findViewById<Button>(ViewIds.btn_accept).visibility = View.VISIBLE
			view.findViewById<VWTypeFaceButton>(ViewIds.btn_accept).setOnClickListener {
				// Stores the acceptance date, dismisses any shared dialog and then leaves the
				// screen.
				LegalText.TERMS_OF_USE.saveAcceptedDate()
				activeDialog?.dismiss()
				findNavController().navigateUp()
			}
			// Copies the asset to shared storage and offers it through a chooser to apps that
			// accept application/pdf. Returning true marks the menu click as handled.
			val shareItem = MenuItem.OnMenuItemClickListener {
				val tempFilePath: String = copyToExternalStorage(url)
				val attachmentData = Uri.fromFile(File(tempFilePath))

				val share = Intent()
				share.action = Intent.ACTION_SEND
				share.putExtra(Intent.EXTRA_STREAM, attachmentData)
				share.type = "application/pdf"
				val chooser = Intent.createChooser(share, this.getString(R.string.carport_export_button))
				try {
					startActivity(chooser)
				} catch (e1: Exception) {
					AppLogger.log("Lawful", "Exception $e1")
				}
				true
			}

			displayPdf(url)
		} else {
			val legalWebView = view.findViewById<WebView>(ViewIds.web_view_tos)
			val legalSettings: WebSettings = legalWebView.getSettings()
			legalSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
			view.findViewById<WebView>(ViewIds.web_view_tos).loadUrl(url)
		}
	}

	/**
	 * Overwrites "Attachment.pdf" in the external storage root. It returns the path even when the
	 * copy failed and was only logged.
	 */
	private fun copyToExternalStorage(assetName: String?): String {
		val assetManager = context!!.getAssets()
		val tempFilePath: String = Environment.getExternalStorageDirectory().toString() + File.separator + "Attachment.pdf"
		val tempFile = File(tempFilePath)
		try {
			val asset = assetManager.open(assetName!!)
			asset.use { inputStream ->
				FileOutputStream(tempFile).use { tempPdfFile ->
					copyFile(inputStream, tempPdfFile)
					inputStream.close()
					tempPdfFile.flush()
					tempPdfFile.close()
				}
			}
		} catch (e1: Exception) {
			AppLogger.log("Lawful", "copyToExternal - Exception : $e1")
		}
		return tempFilePath
	}

	companion object {
		/**
		 * The dialog lives in the companion object, so every instance of this fragment shares it.
		 */
		private var activeDialog: AlertDialog? = null
	}
}
