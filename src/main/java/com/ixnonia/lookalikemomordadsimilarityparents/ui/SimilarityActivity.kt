/*
 * Screen where the user picks photos of a mother, a father and a child, checks that each has
 * exactly one face, and then shows which parent the child resembles more. Each photo slot opens
 * the image cropper; the cropped bitmap goes through ML Kit face detection, which draws a face
 * mesh on a copy and stores a FaceStore per ParentType in similarityCalculator. Pressing analyze
 * needs all three stores, applies a daily free-use count kept in SharedPreferences
 * "smilarPreferences", and then goes through beginAnalysis to calculateScores and updateResults.
 * The 2020 request carries the in-app purchase screen's result back through the showAds field, and
 * the companion helpers give code that holds the activity access to its private members.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import app.purchase.iap.PremiumCheckHandler
import app.purchase.iap.ShowErrorFunction
import app.face.FaceMeasures
import app.face.FaceStore
import app.face.ParentType
import app.review.InAppReview
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceContour
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.ixnonia.lookalikemomordadsimilarityparents.face.SimilarityCustomView
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getPurchaserInfoWith
import com.theartofdev.edmodo.cropper.CropImage
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Days
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SimilarityActivity : AppCompatActivity() {

	/**
	 * Holds the per-slot FaceStore map that detectFaces fills and calculateScores reads; it also
	 * supplies the percentage and addIfPresent helpers used in scoring.
	 */
	private val similarityCalculator = FaceMeasures()

	private lateinit var firebaseAnalytics: FirebaseAnalytics

	/**
	 * Set by openIap just before it opens the purchase screen, and read when request 2020 returns
	 * to decide whether analysis resumes.
	 */
	private var showAds : Boolean = false

	/**
	 * Undrawn copy of each accepted photo, keyed by slot; updateResults swaps these back in place
	 * of the mesh-drawn versions.
	 */
	private var selectedImages = mutableMapOf<ParentType, Bitmap>()

	/**
	 * Set by the slot click just before the cropper opens, and read when the crop result returns,
	 * so the result lands in the slot that was tapped.
	 */
	lateinit var faceType: ParentType

	/**
	 * Supplies the free_analyse_count and in_app_review_open_count thresholds read with getLong.
	 */
	val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(com.ixnonia.lookalikemomordadsimilarityparents.R.layout.activity_similarity_without_ads)

		// Counts how often this activity is created, including the new instance that refresh
		// starts; updateResults compares this count with the review threshold.
		val openCount =
			getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).getInt(
				"USER_OPEN_COUNT",
				0
			)
		val editor = getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).edit()
		editor.putInt("USER_OPEN_COUNT", openCount + 1)
		editor.apply()

		// adsListener is already built at this point because property initializers run during
		// construction, before onCreate.
		UnityAds.addListener(adsListener)

		firebaseAnalytics = Firebase.analytics

		(findViewCached<SimilarityCustomView>(R.id.imgMomView)).findViewById<View>(R.id.lottieTapAnimation).visibility = View.VISIBLE

		(findViewCached<SimilarityCustomView>(R.id.imgMomView)).setOnClickListener(ButtonClickListener(0,this))
		(findViewCached<SimilarityCustomView>(R.id.imgDadView)).setOnClickListener(ButtonClickListener(1,this))
		(findViewCached<SimilarityCustomView>(R.id.imgChildView)).setOnClickListener(ButtonClickListener(2,this))

		(findViewCached<Button>(R.id.btnAnalyze)).setOnClickListener(  ButtonClickListener(3,this))
		(findViewCached<LottieAnimationView>(R.id.btnShare)).setOnClickListener(  ButtonClickListener(4,this))
		(findViewCached<Button>(R.id.btnRefresh)).setOnClickListener(ButtonClickListener(5,this))

		(findViewCached<LottieAnimationView>(R.id.lottiePremium)).setOnClickListener {

			// Only an active "premium" entitlement shows the already-premium dialog. Otherwise
			// openIap runs with showAds false, so the 2020 result that comes back later starts no
			// analysis.
			Purchases.sharedInstance.getPurchaserInfoWith(onError =  { e : PurchasesError -> showError(this,e) }) {
				purchaserInfo: PurchaserInfo ->
				if (purchaserInfo.entitlements["premium"] != null && purchaserInfo.entitlements["premium"]!!.isActive ){
					val mbd = MaterialDialog(this)
					mbd.message(R.string.billing_already_premium)
					mbd.show()
				} else {
					openIap(this,false)
				}
			}
		}

		(findViewCached<SimilarityCustomView>(R.id.imgMomView).findViewById<ImageView>(R.id.imgPhotoUpload)).setImageDrawable(
			getDrawable(
				R.drawable.ic_photo_camera_mom
			)
		)
		(findViewCached<SimilarityCustomView>(R.id.imgDadView).findViewById<ImageView>(R.id.imgPhotoUpload)).setImageDrawable(
			getDrawable(
				R.drawable.ic_photo_camera_dad
			)
		)
		(findViewCached<SimilarityCustomView>(R.id.imgChildView).findViewById<ImageView>(R.id.imgPhotoUpload)).setImageDrawable(
			getDrawable(
				R.drawable.ic_photo_camera_baby
			)
		)

	}

	override fun onDestroy() {
		super.onDestroy()
		// Unregisters the listener added in onCreate, so the ads SDK stops calling into this
		// destroyed instance.
		UnityAds.removeListener(adsListener)
	}

	/**
	 * Logs each Unity Ads callback as a parameterless analytics event and takes no other action.
	 */
	private val adsListener = object : IUnityAdsListener {
		override fun onUnityAdsError(error: UnityAds.UnityAdsError,message: String) {
			firebaseAnalytics.logEvent("ads_error",null)
		}

		override fun onUnityAdsFinish(placementId: String, state: UnityAds.FinishState) {
			firebaseAnalytics.logEvent("ads_finish",null)
		}

		override fun onUnityAdsReady(placementId: String) {
			firebaseAnalytics.logEvent("ads_ready",null)
		}

		override fun onUnityAdsStart(placementId: String) {
			firebaseAnalytics.logEvent("ads_start",null)

		}
	}

	companion object Ids {

		/**
		 * The static helpers take the activity explicitly so they can reach its private views and
		 * fields. This one returns the image view of the slot that matches the given type.
		 */
		@JvmStatic
		fun selectedImageView(activity: SimilarityActivity,faceType: ParentType) : ImageView{
			return when (faceType) {
				ParentType.DAD -> (activity.findViewCached<SimilarityCustomView>(R.id.imgDadView)).findViewById<ImageView>(R.id.imgSelectedView)
				ParentType.MOM -> (activity.findViewCached<SimilarityCustomView>(R.id.imgMomView)).findViewById<ImageView>(R.id.imgSelectedView)
				ParentType.CHILD -> (activity.findViewCached<SimilarityCustomView>(R.id.imgChildView)).findViewById<ImageView>(R.id.imgSelectedView)
			}
		}

		/**
		 * Calls showPhotoPreview on the custom view that matches the given slot.
		 */
		@JvmStatic
		fun showPreviewForFace(activity: SimilarityActivity,faceType: ParentType){
			when (faceType) {
				ParentType.DAD -> (activity.findViewCached<SimilarityCustomView>(R.id.imgDadView)).showPhotoPreview()
				ParentType.MOM -> (activity.findViewCached<SimilarityCustomView>(R.id.imgMomView)).showPhotoPreview()
				ParentType.CHILD -> (activity.findViewCached<SimilarityCustomView>(R.id.imgChildView)).showPhotoPreview()
			}
		}

		/**
		 * Shows the same generic billing message whatever the PurchasesError contains.
		 */
		@JvmStatic
		fun showError(activity: SimilarityActivity,error: PurchasesError) {
			val mbd = MaterialDialog(activity)
			mbd.message(R.string.billing_some_error)
			mbd.show()
		}

		/**
		 * Stores the flag on the activity before the purchase screen starts, because the 2020
		 * branch of onActivityResult reads the field and not the intent extra.
		 */
		@JvmStatic
		fun openIap(activity: SimilarityActivity,showAds : Boolean) {
			activity.showAds = showAds
			val myIntent = Intent(activity, IapActivity::class.java)
			myIntent.putExtra("showAds",showAds)
			activity.startActivityForResult(myIntent, 2020)

		}

		/**
		 * Exposes the private beginAnalysis, passing the flag through unchanged.
		 */
		@JvmStatic
		fun runAnalysisAfterAd(activity: SimilarityActivity, showAds: Boolean) {
			activity.beginAnalysis(showAds)
		}

		@JvmStatic
		fun getFirebaseAnalytics(activity: SimilarityActivity) : FirebaseAnalytics {
			return activity.firebaseAnalytics
		}


	}


	/**
	 * Runs face detection on a cropped photo and, only when exactly one face is found, draws a
	 * mesh on a copy and records that face's FaceStore for the slot. A null bitmap only shows a
	 * toast.
	 */
	private fun detectFaces(sourceBitmap: Bitmap?, imageView: ImageView,faceType: ParentType) {

		if (sourceBitmap != null) {
			// The slot and its face data stay empty while detection runs. They are filled again
			// only when the photo has a single face.
			imageView.setImageBitmap(null)
			similarityCalculator.faceStores.remove(faceType)

			// Contour mode is required because the drawing below reads every contour with a
			// non-null assertion.
			val options = FaceDetectorOptions.Builder()
				.setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
				.setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
				.setContourMode(FaceDetectorOptions.CONTOUR_MODE_ALL)
				.setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL)
				.build()

			val detector = FaceDetection.getClient(options)

			// Rotation 0 means the bitmap is analysed exactly as it is oriented in memory.
			val task = detector.process(InputImage.fromBitmap(sourceBitmap ,0))
			val successListener = object : OnSuccessListener<List<Face>> {
				override fun onSuccess(faces: List<Face>?) {
					// A mutable copy is needed because Canvas can only draw into a mutable bitmap.
					var tempBitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, true)

					// With no face found the slot stays empty and the store stays removed, so
					// analyze will report this photo as missing.
					if (faces == null || sourceBitmap == null || faces.isEmpty()) {
						Snackbar.make(findViewCached<ConstraintLayout>(R.id.rootConstraintView), com.ixnonia.lookalikemomordadsimilarityparents.R.string.no_face_detected, Snackbar.LENGTH_SHORT).show()
					} else {
						// Several faces are rejected the same way, because the scores assume one
						// face per photo.
						if (faces.size > 1){
							Snackbar.make(findViewCached<ConstraintLayout>(R.id.rootConstraintView), com.ixnonia.lookalikemomordadsimilarityparents.R.string.more_than_face, Snackbar.LENGTH_SHORT).show()
						} else {
							showPreviewForFace(this@SimilarityActivity,faceType)
							val face = faces[0]

							// Keep an undrawn copy for the result screen
							selectedImages[faceType] = Bitmap.createBitmap(tempBitmap)

							val canvas = Canvas(tempBitmap)

							// Both sizes scale with the larger image side. For example, a 1200 by
							// 1600 photo gives a stroke width of 1600/120 ≈ 13.3 px and a dot
							// radius of 1600/100 = 16 px.
							var strokeWidth = Math.max(
								tempBitmap.width,
								tempBitmap.height
							).toFloat() / 120
							var radius = Math.max(
								tempBitmap.width,
								tempBitmap.height
							).toFloat() / 100

							// Draw Face Points

							var facePoints = face.getContour(FaceContour.FACE)!!.points

							var circlePaint = Paint()
							circlePaint.color = Color.WHITE
							circlePaint.style = Paint.Style.FILL
							circlePaint.strokeWidth = radius

							var linePaint = Paint()
							linePaint.color = Color.WHITE
							linePaint.style = Paint.Style.STROKE
							linePaint.strokeWidth = strokeWidth

							// Only even indices, plus the last index, are visited. With 36 points
							// (last index 35), each even index from 2 to 32 is joined to the point
							// two places ahead, index 34 is joined back to index 2 to close the
							// outline, and indices 0 and 35 get neither a line nor a dot.
							facePoints.forEachIndexed { i, pointF ->
								if (i % 2 != 1 || i == facePoints.lastIndex) { // we won't draw the odd dots
									// Indices 0, 1, the last and the one before it are left out
									// here, so i + 2 never goes past the last index.
									if (i != facePoints.lastIndex && i != facePoints.lastIndex - 1 && i != 0 && i != 1) {
										canvas.drawLine(pointF.x, pointF.y, facePoints[i + 2].x, facePoints[i + 2].y, linePaint)
									} else if (i != facePoints.lastIndex && i == facePoints.lastIndex - 1) {
										canvas.drawLine(pointF.x, pointF.y, facePoints[2].x, facePoints[2].y, linePaint)
									}
									// Dots are skipped at index 0 and index 35 even when they pass
									// the filter above.
									if (i != 35 && i != 0) {
										canvas.drawCircle(pointF.x, pointF.y, radius, circlePaint)
									}
								}
							}

							// Draw Eyebrows and their connections

							val leftEyebrowTopPoints = face.getContour(FaceContour.LEFT_EYEBROW_TOP)!!.points
							val rightEyebrowTopPoints = face.getContour(FaceContour.RIGHT_EYEBROW_TOP)!!.points
							var noseBridgePoints = face.getContour(FaceContour.NOSE_BRIDGE)!!.points
							val noseBottom = face.getContour(FaceContour.NOSE_BOTTOM)!!.points

							// Each eyebrow is passed the face-outline points and the top
							// nose-bridge point as anchors for its connecting lines.
							canvas.drawEyebrow(leftEyebrowTopPoints,linePaint,circlePaint,facePoints[32],facePoints[34],facePoints[30],noseBridgePoints[0],radius)
							canvas.drawEyebrow(rightEyebrowTopPoints,linePaint,circlePaint,facePoints[4],facePoints[2],facePoints[6],noseBridgePoints[0],radius)

							canvas.drawCircle(noseBridgePoints[0].x, noseBridgePoints[0].y, radius, circlePaint)
							canvas.drawCircle(noseBridgePoints[1].x, noseBridgePoints[1].y, radius, circlePaint)
							canvas.drawCircle(noseBottom[0].x, noseBottom[0].y, radius, circlePaint)
							canvas.drawCircle(noseBottom[2].x, noseBottom[2].y, radius, circlePaint)

							// Nose bridge down to the nose bottom
							canvas.drawLineBetween(noseBridgePoints[0], noseBridgePoints[1], linePaint)
							canvas.drawLineBetween(noseBridgePoints[1], noseBottom[0], linePaint)
							canvas.drawLineBetween(noseBridgePoints[1], noseBottom[2], linePaint)

							val upperLipBottom = face.getContour(FaceContour.UPPER_LIP_BOTTOM)!!.points

							val upperLipTop = face.getContour(FaceContour.UPPER_LIP_TOP)!!.points

							// Nose bottom to face and mouth
							canvas.drawLineBetween(noseBottom[0], facePoints[26], linePaint)
							canvas.drawLineBetween(noseBottom[0], facePoints[24], linePaint)
							canvas.drawLineBetween(noseBottom[0], upperLipBottom[0], linePaint)
							canvas.drawLineBetween(noseBottom[2], facePoints[12], linePaint)
							canvas.drawLineBetween(noseBottom[2], facePoints[10], linePaint)
							canvas.drawLineBetween(noseBottom[2], upperLipBottom[8], linePaint)

							val leftEye = face.getContour(FaceContour.LEFT_EYE)!!.points

							// Left eye connections
							canvas.drawLineBetween(noseBridgePoints[0], leftEye[12], linePaint)
							canvas.drawLineBetween(leftEye[12], facePoints[26], linePaint)
							canvas.drawLineBetween(leftEye[12], facePoints[30], linePaint)
							canvas.drawLineBetween(leftEye[12], noseBottom[0], linePaint)

							val rightEye = face.getContour(FaceContour.RIGHT_EYE)!!.points

							// Right eye connections
							canvas.drawLineBetween(noseBridgePoints[0], rightEye[12], linePaint)
							canvas.drawLineBetween(rightEye[12], facePoints[6], linePaint)
							canvas.drawLineBetween(rightEye[12], facePoints[10], linePaint)
							canvas.drawLineBetween(rightEye[12], noseBottom[2], linePaint)

							val lowerLipTop = face.getContour(FaceContour.LOWER_LIP_TOP)!!.points

							val lowerLipBottom = face.getContour(FaceContour.LOWER_LIP_BOTTOM)!!.points

							// Mouth and chin connections
							canvas.drawLineBetween(facePoints[24], upperLipBottom[0], linePaint)
							canvas.drawLineBetween(facePoints[20], upperLipBottom[0], linePaint)
							canvas.drawLineBetween(facePoints[20], lowerLipBottom[4], linePaint)
							canvas.drawLineBetween(lowerLipBottom[8], lowerLipBottom[4], linePaint)
							canvas.drawLineBetween(lowerLipBottom[0], lowerLipBottom[4], linePaint)
							canvas.drawLineBetween(facePoints[12], upperLipBottom[8], linePaint)
							canvas.drawLineBetween(facePoints[16], upperLipBottom[8], linePaint)
							canvas.drawLineBetween(facePoints[16], lowerLipBottom[4], linePaint)

							// The store is written only after every contour above has been read,
							// so a slot gets a FaceStore only when its mesh was fully drawn.
							similarityCalculator.faceStores[faceType] = FaceStore(face)

							imageView.setImageBitmap(tempBitmap)
						}
					}
				}
			}
			// All listeners run on the main thread, so they can touch views directly.
			task.addOnSuccessListener(TaskExecutors.MAIN_THREAD,successListener)

			val failureListener = object : OnFailureListener {
				override fun onFailure(e: Exception) {
					Toast.makeText(
						this@SimilarityActivity,
						"There was some error",
						Toast.LENGTH_SHORT
					).show()
				}

			}

			task.addOnFailureListener(TaskExecutors.MAIN_THREAD,failureListener)
			// The detector is closed once the task ends, whether it succeeded or failed.
			task.addOnCompleteListener(TaskExecutors.MAIN_THREAD) { detector.close() }

		} else {
			// Reached only when the caller passes a null bitmap.
			Toast.makeText(
				this,
				"There was some error",
				Toast.LENGTH_SHORT
			)
			.show()
		}
	}

	/**
	 * index selects the action: 0 mom photo, 1 dad photo, 2 child photo, 3 analyze, 4 share, 5
	 * refresh.
	 */
	private class ButtonClickListener( private val index: Int , private val owner: SimilarityActivity ) : View.OnClickListener {

		/**
		 * The three slot indices only record the slot and start a 3:4 crop; the result arrives
		 * later in onActivityResult.
		 */
		override fun onClick(view: View?) {

			var mom = ParentType.MOM
			var dad = ParentType.DAD
			var child = ParentType.CHILD
			when (index){
				0 -> {
					owner.faceType = mom
					// The cropper starts with owner as the caller, so its result comes back to
					// this activity's onActivityResult.
					CropImage.activity().setAspectRatio(3, 4).start(owner)
				}
				1 -> {
					owner.faceType = dad
					CropImage.activity().setAspectRatio(3, 4).start(owner)
				}
				2 -> {
					owner.faceType = child
					CropImage.activity().setAspectRatio(3, 4).start(owner)
				}
				3 -> {
					val similarityActivity = owner
					val analytics = similarityActivity.firebaseAnalytics
					analytics.logEvent("m_analyze_clicked", null)

					// Checks the slots in the order mom, dad, child and reports only the first one
					// missing. For example, with only the child missing the snackbar names the
					// child; with all three missing it names only mom.
					val error = when {
						similarityActivity.similarityCalculator.faceStores[mom] == null -> {
							similarityActivity.getString(R.string.no_mom_image_selected)
						}
						similarityActivity.similarityCalculator.faceStores[dad] == null -> {
							similarityActivity.getString(R.string.no_dad_image_selected)
						}
						similarityActivity.similarityCalculator.faceStores[child] == null -> {
							similarityActivity.getString(R.string.no_child_image_selected)
						}
						else -> {
							null
						}
					}

					if (error != null) {
						Snackbar.make(similarityActivity.findViewCached<ConstraintLayout>(R.id.rootConstraintView), error, Snackbar.LENGTH_SHORT).show()
					} else {

						// Today is formatted as dd/MM/yyyy, the same pattern beginAnalysis uses
						// when it stores LAST_ANALYSE_DATE, so the two strings compare equal on
						// the same day.
						val lastAnalyseDate = InAppReview.getLastAnalyseDate(similarityActivity)
						val df = SimpleDateFormat("dd/MM/yyyy")
						val currentDate = df.format(Date())
						// On the first analysis of a day the count is reset to 0 before
						// beginAnalysis raises it to 1. apply() updates the in-memory preferences
						// at once, so the later read in beginAnalysis sees the reset.
						if (lastAnalyseDate != currentDate){
							val notReachedAnalytics = similarityActivity.firebaseAnalytics
							notReachedAnalytics.logEvent("b_not_reached_limit", null)

							val editor = similarityActivity.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).edit()
							editor.putInt("USER_ANALYSE_COUNT", 0)
							editor.apply()

							similarityActivity.beginAnalysis(true)
						} else {
							// If free_analyse_count is 3, the second, third and fourth analyses of
							// a day see counts 1, 2 and 3; the fourth has reached the limit and
							// goes to the purchase check instead.
							val analyseCount =
								similarityActivity.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).getInt(
									"USER_ANALYSE_COUNT",
									0
								)
							if (analyseCount >= similarityActivity.remoteConfig.getLong("free_analyse_count").toInt()) {
								val reachedAnalytics = similarityActivity.firebaseAnalytics
								reachedAnalytics.logEvent("b_reached_limit", null)
								// Once the limit is reached, the flow continues in
								// PremiumCheckHandler or ShowErrorFunction instead of starting
								// analysis here.
								Purchases.sharedInstance.getPurchaserInfoWith(onError = ShowErrorFunction(similarityActivity), onSuccess = PremiumCheckHandler(similarityActivity))
							} else {
								val notReachedAnalytics = similarityActivity.firebaseAnalytics
								notReachedAnalytics.logEvent("b_not_reached_limit", null)
								similarityActivity.beginAnalysis(true)
							}
						}
					}
				}
				4 -> {
					val similarityActivity = owner
					similarityActivity.firebaseAnalytics.logEvent("m_share_clicked",null)

					// The flag is written before the capture, so it is set even if saving the
					// image fails.
					val editor = similarityActivity.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).edit()
					editor.putBoolean("isShareAnyTime",true)
					editor.apply()

					// Renders the whole root layout, photos and scores included, into a bitmap
					// through the view drawing cache, which is turned off again right after the
					// copy.
					val view1 = similarityActivity.findViewCached<ConstraintLayout>(R.id.rootConstraintView)
					view1.isDrawingCacheEnabled = true
					view1.buildDrawingCache(true)
					val b = Bitmap.createBitmap(view1.drawingCache)
					view1.isDrawingCacheEnabled = false
					try {
						val cachePath = File(similarityActivity.cacheDir, "images")
						cachePath.mkdirs()
						// Each share overwrites the same cache file, images/image.png.
						val stream = FileOutputStream("$cachePath/image.png")
						b.compress(Bitmap.CompressFormat.PNG, 100, stream)
						stream.close()
					}  catch (e: IOException) {
						e.printStackTrace()
						return
					}

					val imagePath = File(similarityActivity.cacheDir, "images")
					val newFile = File(imagePath, "image.png")
					// The authority must match this app's FileProvider, declared with the
					// application id plus ".fileprovider", or getUriForFile cannot resolve the
					// file.
					val contentUri =
						FileProvider.getUriForFile(similarityActivity, com.ixnonia.lookalikemomordadsimilarityparents.BuildConfig.APPLICATION_ID + ".fileprovider", newFile)

					val intent = Intent()
					intent.action = Intent.ACTION_SEND
					// Lets the app chosen from the chooser read the content URI without any
					// storage permission.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

					intent.setDataAndType(contentUri, similarityActivity.contentResolver.getType(contentUri))
					intent.putExtra(Intent.EXTRA_STREAM, contentUri)
					intent.putExtra(Intent.EXTRA_TEXT,similarityActivity.getString(R.string.play_store_url))
					similarityActivity.startActivity(Intent.createChooser(intent, "Choose an app"))
				}
				5 -> {
					val similarityActivity = owner
					similarityActivity.firebaseAnalytics.logEvent("m_refresh_clicked",null)

					(similarityActivity.findViewCached<Button>(R.id.btnRefresh)).visibility = View.GONE
					(similarityActivity.findViewCached<LottieAnimationView>(R.id.btnShare)).visibility = View.GONE
					(similarityActivity.findViewCached<Button>(R.id.btnAnalyze)).visibility = View.VISIBLE

					// Refresh replaces this instance with a new one, so faceStores, selectedImages
					// and the view cache all start empty, and onCreate raises the open count
					// again.
					similarityActivity.finish()
					similarityActivity.startActivity(Intent(similarityActivity, SimilarityActivity::class.java))
				}
			}
		}
	}

	/**
	 * Records today as the last analysis date, raises the day's analysis count by one, and locks
	 * the three photo slots so their faces cannot change while scoring runs. The flag then chooses
	 * between the coroutine path and scoring at once.
	 */
	private fun beginAnalysis(showAds: Boolean) {
		val df = SimpleDateFormat("dd/MM/yyyy")
		val currentDate = df.format(Date())

		// Written even when the analysis later goes through the ad path, so the daily count is
		// already used up by this point.
		val editor = getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).edit()
		editor.putString("LAST_ANALYSE_DATE", currentDate)
		editor.apply()

		val analyseCount =
			getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).getInt(
				"USER_ANALYSE_COUNT",
				0
			)
		val editor2 = getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).edit()
		editor2.putInt("USER_ANALYSE_COUNT", analyseCount + 1)
		editor2.apply()

		(findViewCached<SimilarityCustomView>(R.id.imgDadView)).isClickable = false
		(findViewCached<SimilarityCustomView>(R.id.imgMomView)).isClickable = false
		(findViewCached<SimilarityCustomView>(R.id.imgChildView)).isClickable = false

		// The true path hands control to continueToAnalyseCoroutine on GlobalScope; the false path
		// scores at once on the calling thread.
		if (showAds) {
			GlobalScope.launch {
				app.purchase.iap.continueToAnalyseCoroutine(this@SimilarityActivity)
			}
		} else {
			calculateScores()
		}
	}

	/**
	 * Formats with the default locale, so 65.0 at one digit becomes "65.0" on most locales and
	 * "65,0" on locales with a decimal comma.
	 */
	private fun formatScore(value: Double, digits: Int) : String {
		return java.lang.String.format("%." + digits + "f", value)
	}

	/**
	 * Request 203 carries the cropper's result and 2020 the purchase screen's result.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		when (requestCode) {
			203 -> {
				// The crop result is read from its parcelable extra; data may be null, so result
				// may be null as well.
				var result = data?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
				when (resultCode) {
					RESULT_OK -> {
						// Any failure while loading the bitmap or starting detection, including a
						// null result or an unset faceType, is logged as error_on_activity_result
						// and shown as a generic toast.
						runCatching {
							val bitmap = MediaStore.Images.Media.getBitmap(this@SimilarityActivity.contentResolver, result!!.uri)
							val imageView = selectedImageView(this@SimilarityActivity, faceType)
							detectFaces(bitmap,imageView,faceType)
						}.onFailure {
							firebaseAnalytics.logEvent("error_on_activity_result",null)
							Toast.makeText(this@SimilarityActivity,"There was some error please try again.",
								Toast.LENGTH_SHORT
							).show()
						}
					}
					CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
						runCatching {
							Toast.makeText(this@SimilarityActivity,  "There was some error : ${result!!.error.message}",
								Toast.LENGTH_SHORT
							).show()
						}.onFailure {
							firebaseAnalytics.logEvent("error_on_activity_result",null)
							Toast.makeText(this@SimilarityActivity,"There was some error please try again.",
								Toast.LENGTH_SHORT
							).show()
						}
					}
					else -> {

					}
				}
			}
			// Acts only if openIap was last called with showAds true. RESULT_OK restarts analysis
			// without the ad path, and any other result restarts it with the ad path.
			2020 -> {
				when (resultCode) {
					RESULT_OK -> {
						if (showAds) {
							beginAnalysis(false)
						}
					}
					else -> {
						if (showAds) {
							beginAnalysis(true)
						}
					}
				}
			}
		}
	}



	/**
	 * Precondition: all three slots must hold a FaceStore; the non-null assertions throw
	 * otherwise, which the analyze check normally prevents.
	 */
	fun calculateScores(){
		var progressBar = findViewCached<FrameLayout>(R.id.progressBarHolder)
		progressBar.visibility = View.VISIBLE
		(findViewCached<LottieAnimationView>(R.id.lottieLoader)).visibility = View.VISIBLE


		// Each feature ratio is compared across mother, father and child, and the resulting scores
		// are averaged below.
		val momStore = similarityCalculator.faceStores[ParentType.MOM]!!
		val dadStore = similarityCalculator.faceStores[ParentType.DAD]!!
		val childStore = similarityCalculator.faceStores[ParentType.CHILD]!!



		var eyeBrowSpacing = similarityCalculator.percentage(momStore.eyebrowSpacingRatio,dadStore.eyebrowSpacingRatio,childStore.eyebrowSpacingRatio)
		var noseBridge = similarityCalculator.percentage(momStore.noseBridgeRatio,dadStore.noseBridgeRatio,childStore.noseBridgeRatio)
		var noseWidth = similarityCalculator.percentage(momStore.noseBaseRatio,dadStore.noseBaseRatio,childStore.noseBaseRatio)
		var noseProportion = similarityCalculator.percentage(momStore.noseProportion,dadStore.noseProportion,childStore.noseProportion)
		var mouthUpperLower = similarityCalculator.percentage(momStore.lowerLipRatio,dadStore.lowerLipRatio,childStore.lowerLipRatio)
		var mouthWidth = similarityCalculator.percentage(momStore.mouthRatio,dadStore.mouthRatio,childStore.mouthRatio)
		var eyeHeight = similarityCalculator.percentage(momStore.eyeHeightRatio,dadStore.eyeHeightRatio,childStore.eyeHeightRatio)
		var eyeWidth = similarityCalculator.percentage(momStore.eyeWidthRatio,dadStore.eyeWidthRatio,childStore.eyeWidthRatio)

		// Only the scores that addIfPresent adds count toward the average, so the divisor is the
		// size of this list and not always eight.
		var allScores = arrayListOf<Double>()
		similarityCalculator.addIfPresent(allScores, eyeBrowSpacing)
		similarityCalculator.addIfPresent(allScores, noseBridge)
		similarityCalculator.addIfPresent(allScores, noseWidth)
		similarityCalculator.addIfPresent(allScores, noseProportion)
		similarityCalculator.addIfPresent(allScores, mouthUpperLower)
		similarityCalculator.addIfPresent(allScores, mouthWidth)
		similarityCalculator.addIfPresent(allScores, eyeHeight)
		similarityCalculator.addIfPresent(allScores, eyeWidth)

		var sum = 0.0

		allScores.forEach { number ->
			sum += number
		}

		// With scores 0.6 and 0.7 the mean is 0.65, which becomes 65 after the multiplication. An
		// empty list gives 0.0/0, which is NaN in Kotlin and matches neither result branch.
		var targetScore = (sum / allScores.size)

		targetScore *= 100

		// The loader stays visible for three seconds. The results are then applied on the main
		// dispatcher because they change views.
		GlobalScope.launch {
			delay(3000)
			withContext(Dispatchers.Main) {
				updateResults(targetScore)
			}
		}
	}

	/**
	 * Puts the undrawn photos back into the slots, shows the mother's share as score and the
	 * father's as 100 - score, then swaps analyze for refresh and share. It can also ask for an
	 * in-app review.
	 */
	private fun updateResults(score: Double) {
		this@SimilarityActivity.findViewCached<SimilarityCustomView>(R.id.imgChildView).findViewById<ImageView>(R.id.imgSelectedView).setImageBitmap(selectedImages[ParentType.CHILD])
		this@SimilarityActivity.findViewCached<SimilarityCustomView>(R.id.imgDadView).findViewById<ImageView>(R.id.imgSelectedView).setImageBitmap(selectedImages[ParentType.DAD])
		this@SimilarityActivity.findViewCached<SimilarityCustomView>(R.id.imgMomView).findViewById<ImageView>(R.id.imgSelectedView).setImageBitmap(selectedImages[ParentType.MOM])

		(findViewCached<FrameLayout>(R.id.progressBarHolder)).visibility = View.GONE
		(findViewCached<LottieAnimationView>(R.id.lottieLoader)).visibility = View.GONE

		// For example, a score of 65 shows "% 65.0" for mom and "% 35.0" for dad, and takes the
		// mom branch below.
		var momScore = score
		var dadScore = 100 - score

		val dadScoreText = "% ${formatScore(dadScore, 1)}"
		val momScoreText = "% ${formatScore(momScore, 1)}"

		(findViewCached<TextView>(R.id.txtMomScore)).text = momScoreText
		(findViewCached<TextView>(R.id.txtDadScore)).text = dadScoreText

		(findViewCached<Button>(R.id.btnRefresh)).visibility = View.VISIBLE
		(findViewCached<LottieAnimationView>(R.id.btnShare)).visibility = View.VISIBLE
		(findViewCached<Button>(R.id.btnAnalyze)).visibility = View.GONE

		// A score of exactly 50 matches neither branch, so no animation runs and the look-alike
		// row is not made visible.
		if (score > 50) {
			(findViewCached<SimilarityCustomView>(R.id.imgDadView)).animate().translationY(20f).scaleX(0.8f).scaleY(0.8f).setDuration(1000).setInterpolator(DecelerateInterpolator())
			(findViewCached<SimilarityCustomView>(R.id.imgMomView)).animate().translationX(30f).translationY(30F).scaleX(1.04f).scaleY(1.04f).setDuration(1000).setInterpolator(DecelerateInterpolator())
			(findViewCached<SimilarityCustomView>(R.id.imgChildView)).animate().translationX(-50f).translationY(-30F).scaleX(1.04f).scaleY(1.04f).setDuration(1000).setInterpolator(DecelerateInterpolator())

			(findViewCached<TextView>(R.id.txtDad)).animate().translationY(40f).setDuration(1000).setInterpolator(DecelerateInterpolator())
			(findViewCached<TextView>(R.id.txtMom)).animate().translationX(30f).translationY(30F).setDuration(1000).setInterpolator(DecelerateInterpolator())
			(findViewCached<TextView>(R.id.txtBaby)).animate().translationX(-50f).translationY(-40F).setDuration(1000).setInterpolator(DecelerateInterpolator())

			(findViewCached<TextView>(R.id.txtDadScore)).setTextColor(Color.parseColor("#FF0000"))
			(findViewCached<TextView>(R.id.txtMomScore)).setTextColor(Color.parseColor("#008000"))
			(findViewCached<TextView>(R.id.txtMomScore)).animate().scaleX(1.04f).scaleY(1.04f).setDuration(1000).setInterpolator(DecelerateInterpolator())

			( findViewCached<LinearLayout>(R.id.rootLookLike)).visibility = View.VISIBLE

			( findViewCached<TextView>(R.id.txtIlookLike)).text = getString(R.string.look_like_momy)
			( findViewCached<TextView>(R.id.txtIlookLike)).setTextColor(Color.parseColor("#DE2F69"))
			( findViewCached<ImageView>(R.id.imgIlookLike)).setImageDrawable(getDrawable(R.drawable.ic_crown_mom))
		} else if (score < 50){
			(findViewCached<SimilarityCustomView>(R.id.imgMomView)).animate().translationY(20f).scaleX(0.8f).scaleY(0.8f).setDuration(1000).setInterpolator(DecelerateInterpolator())
			(findViewCached<SimilarityCustomView>(R.id.imgDadView)).animate().translationX(-30f).translationY(30F).scaleX(1.04f).scaleY(1.04f).setDuration(1000).setInterpolator(DecelerateInterpolator())
			(findViewCached<SimilarityCustomView>(R.id.imgChildView)).animate().translationX(50f).translationY(-30F).scaleX(1.04f).scaleY(1.04f).setDuration(1000).setInterpolator(DecelerateInterpolator())

			(findViewCached<TextView>(R.id.txtMom)).animate().translationY(40f).setDuration(1000).setInterpolator(DecelerateInterpolator())
			(findViewCached<TextView>(R.id.txtDad)).animate().translationX(-30f).translationY(30F).setDuration(1000).setInterpolator(DecelerateInterpolator())
			(findViewCached<TextView>(R.id.txtBaby)).animate().translationX(50f).translationY(-40F).setDuration(1000).setInterpolator(DecelerateInterpolator())

			(findViewCached<TextView>(R.id.txtMomScore)).setTextColor(Color.parseColor("#FF0000"))
			(findViewCached<TextView>(R.id.txtDadScore)).setTextColor(Color.parseColor("#008000"))
			(findViewCached<TextView>(R.id.txtDadScore)).animate().scaleX(1.04f).scaleY(1.04f).setDuration(1000).setInterpolator(DecelerateInterpolator())

			( findViewCached<LinearLayout>(R.id.rootLookLike)).visibility = View.VISIBLE

			(findViewCached<TextView>(R.id.txtIlookLike)).text = getString(R.string.look_like_daddy)
			(findViewCached<ImageView>(R.id.imgIlookLike)).setImageDrawable(getDrawable(R.drawable.ic_crown_dad))
		}

		// A review is considered only after the open count passes the remote threshold. For
		// example, with a threshold of 5 the sixth open is the first to qualify.
		val requestInAppReview = remoteConfig.getLong("in_app_review_open_count")
		firebaseAnalytics.logEvent("in_app_review_try_with_day_check",null)
		val shouldShowReview = getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).getInt("USER_OPEN_COUNT", 0) > requestInAppReview.toInt()

		if (shouldShowReview) {
			val isAlreadyShowed = getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).getBoolean("IS_IN_APP_REVIEW_SHOWED", false)
			if (!isAlreadyShowed) {
				InAppReview.requestInAppReview(this@SimilarityActivity,firebaseAnalytics)
			} else {
				// Without a stored show time the default 0 is read, which DateTime treats as the
				// epoch.
				val inAppReviewShowTime = getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).getLong("IN_APP_REVIEW_SHOW_TIME", 0)
				val previousDate = DateTime(inAppReviewShowTime).toLocalDate()

				var days = Days.daysBetween(previousDate, DateTime.now().toLocalDate())
				// Asks again only when more than 15 whole days have passed: 16 days qualifies and
				// 15 does not.
				if (days.days > 15) {
					InAppReview.requestInAppReview(this@SimilarityActivity,firebaseAnalytics)
				}
			}
		}
	}

	override fun onResume() {
		super.onResume()
	}

	/**
	 * Built lazily on first use and tied to this instance; a refresh starts a new activity with a
	 * new cache.
	 */
	private var viewCache: HashMap<Int?, View?>? = null
	private fun <T : View> findViewCached(id: Int): T {
		if (viewCache == null) {
			viewCache = HashMap()
		}

		// A view that is not found is not stored, so a later call looks it up again.
		var v : View? = viewCache!![id]
		if (v == null) {
			v = (findViewById(id) as View?)
			if (v != null) {
				viewCache!![id] = v
			}
		}

		return v as T
	}
}
