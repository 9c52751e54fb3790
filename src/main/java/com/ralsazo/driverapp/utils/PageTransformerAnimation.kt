package com.ralsazo.driverapp.utils

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

private var MAX_SCALE = 0f

/**
 * Smallest scale factor, half size.
 */
private const val MIN_SCALE = 0.5f

/**
 * How far, in dp, a page one place away from the centre is drawn towards it.
 */
private const val SIDE_PAGE_OFFSET_DP = 48f

/**
 * Carousel look of the home banners: the page in the centre is full size, its neighbours shrink
 * towards MIN_SCALE and move in towards it, so their edges show beside it.
 */
class CarouselEffectTransformer(context: Context?) : ViewPager.PageTransformer {
    private val maxOffsetX: Float =
        SIDE_PAGE_OFFSET_DP * (context?.resources?.displayMetrics?.density ?: 1f)

    init {
        // Largest scale factor, full size, for the page in the centre.
        MAX_SCALE = 1f
    }

    override fun transformPage(page: View, position: Float) {
        // position is 0 for the centred page, -1 / 1 for its neighbours; beyond that the pages
        // keep the smallest size.
        val distance = min(abs(position), 1f)
        val scale = MAX_SCALE - (MAX_SCALE - MIN_SCALE) * distance
        page.scaleX = scale
        page.scaleY = scale
        page.translationX = -maxOffsetX * max(-1f, min(position, 1f))
        ViewCompat.setElevation(page, scale)
    }
}
