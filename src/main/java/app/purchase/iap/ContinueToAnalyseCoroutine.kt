/*
 * Runs the analysis on the main thread, showing the AnalyzeClicked Unity ad first only when it is
 * ready and remote config's show_ads is true.
 */
package app.purchase.iap

import com.ixnonia.lookalikemomordadsimilarityparents.ui.SimilarityActivity
import com.unity3d.ads.UnityAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun continueToAnalyseCoroutine(activity: SimilarityActivity) {

  withContext(Dispatchers.Main) {

      if (UnityAds.isReady("AnalyzeClicked")) {
          if (activity.remoteConfig.getBoolean("show_ads")) {
              // Scores are calculated straight after show is called.
              UnityAds.show(activity, "AnalyzeClicked")
              activity.calculateScores()
          } else {
              activity.calculateScores()
          }
      } else {
          activity.calculateScores()
      }
  }
}
