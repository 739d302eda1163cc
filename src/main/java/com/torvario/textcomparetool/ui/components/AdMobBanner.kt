/*
 * Shows a full-width banner advert. On a device it loads an AdMob ad. In the Compose preview or
 * inspection tools it draws a red placeholder label instead. The preview function at the end
 * renders that placeholder path.
 */
package com.torvario.textcomparetool.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.torvario.textcomparetool.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun AdMobBanner(modifier: Modifier = Modifier) {
    val isPreview = LocalInspectionMode.current
    // LocalInspectionMode is true only under tooling such as Preview, where a plain label is drawn
    // instead of creating an AdView.
    if (isPreview) {
        Text(
            text = "Advert Here",
            modifier = modifier
                .fillMaxWidth()
                .background(Color.Red)
                .padding(horizontal = 2.dp, vertical = 6.dp),
            color = Color.White,
            textAlign = TextAlign.Center
        )
    } else {
        // The factory builds the AdView once; with no update block, later recompositions keep the
        // same view and ad.
        AndroidView(
            factory = { context ->
                AdView(context).apply {
                    setAdSize(AdSize.FULL_BANNER)
                    adUnitId = context.getString(R.string.real_ad_id_banner)

                    // The ad request is sent as soon as the view is built, after its size and unit
                    // id are set.
                    loadAd(AdRequest.Builder().build())
                }
            },
            modifier = modifier.fillMaxWidth(),
        )
    }
}

@Preview
@Composable
fun AdMobBannerPreview() {
    AdMobBanner()
}
