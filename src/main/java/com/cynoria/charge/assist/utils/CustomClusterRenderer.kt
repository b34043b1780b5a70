/*
 * Draws custom icons for single map markers and clusters managed by a Google Maps ClusterManager.
 * Cluster icons start from one rounded square in the primary color, built once in init. Each
 * cluster gets a copy of that square with its bucketed count drawn in the center. Single markers
 * decode their type's drawable, are scaled up when selected, and most types show "available/total"
 * connectors on top. Clustering is turned off above a zoom limit, and currentZoom is only read at
 * construction, so callers must keep it current through updateZoomLevel.
 */
package com.cynoria.charge.assist.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.cynoria.charge.assist.R
import com.cynoria.charge.assist.utils.extensions.px
import kotlin.math.roundToInt

class CustomClusterRenderer(
  val context: Context,
  val map: GoogleMap,
  clusterManager: ClusterManager<MarkerItem>?
) :
  DefaultClusterRenderer<MarkerItem>(context, map, clusterManager) {

  /**
   * The limit is five levels below the map's maximum; with a maximum of 21, clusters form only at
   * zoom 16 or lower.
   */
  private val maxZoomLevel = map.maxZoomLevel - (DEFAULT_OFFSET + AVAILABILITY_OFFSET)
  private var currentZoom = map.cameraPosition.zoom
  private val clusterSize: Float = context.resources.getDimension(R.dimen.cluster_size)
  /**
   * Every corner uses the full cluster size as its radius.
   */
  private val shape = ShapeAppearanceModel.builder().setAllCorners(
    CornerFamily.ROUNDED,
    clusterSize
  ).build()

  private val clusterBitmap: Bitmap

  init {
    val clusterBackground = MaterialShapeDrawable(shape)
    clusterBackground.fillColor = ColorStateList.valueOf(
      ContextCompat.getColor(
        context,
        R.color.colorPrimary
      )
    )
    // This bitmap is shared by all clusters and is never drawn on; getMarkerGroup draws on a copy.
    clusterBitmap = clusterBackground.toBitmap(clusterSize.toInt(), clusterSize.toInt())
  }

  fun updateZoomLevel(zoomLevel: Float) {
    currentZoom = zoomLevel
  }

  @SuppressLint("DefaultLocale")
  override fun onBeforeClusterItemRendered(item: MarkerItem, markerOptions: MarkerOptions) {
    // A new bitmap is decoded for every item, so text drawn on one marker never shows up on
    // another.
    markerOptions.icon(fromBitmap(getCustomMarker(item)))

    // Non-clusterable items get the higher z-index, so they draw above clusterable markers.
    markerOptions.zIndex(
      if (item.isClusterable) {
        DEFAULT_MARKER_Z_INDEX
      } else {
        SELECTED_MARKER_Z_INDEX
      }
    )
  }

  override fun onBeforeClusterRendered(
    cluster: Cluster<MarkerItem>,
    markerOptions: MarkerOptions
  ) {
    // The text is DefaultClusterRenderer's bucketed count for the cluster, not always its exact
    // size.
    val clusterCount = getClusterText(getBucket(cluster))
    markerOptions.icon(fromBitmap(getMarkerGroup(clusterCount)))
  }

  override fun getDescriptorForCluster(cluster: Cluster<MarkerItem>): BitmapDescriptor {
    val clusterCount = getClusterText(getBucket(cluster))
    // Builds the same bitmap as onBeforeClusterRendered, so a cluster keeps the same icon when it
    // is updated.
    return fromBitmap(getMarkerGroup(clusterCount))
  }

  override fun shouldRenderAsCluster(cluster: Cluster<MarkerItem>): Boolean {
    var shouldRender = super.shouldRenderAsCluster(cluster)
    if (shouldRender) {
      // This can only turn clustering off: above maxZoomLevel every cluster is shown as its single
      // markers.
      shouldRender = currentZoom <= maxZoomLevel
    }
    return shouldRender
  }

  private fun getMarkerGroup(clusters: String): Bitmap {
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = Color.WHITE
      textSize = CLUSTER_TEXT_SIZE_DP.px.toFloat()
      typeface = ResourcesCompat.getFont(context, R.font.opensans_semibold)
      textAlign = Paint.Align.CENTER
    }
    // Copies the shared background as a mutable ARGB_8888 bitmap so the text can be drawn on it.
    val mutableClusterBitmap = clusterBitmap.copy(Bitmap.Config.ARGB_8888, true)
    Canvas(mutableClusterBitmap).apply {
      // Subtracting half of (descent + ascent) centers the glyphs vertically; with ascent -13 and
      // descent 4 the baseline sits 4.5 px below the middle.
      drawText(
        clusters,
        mutableClusterBitmap.width.toFloat() / 2,
        height.toFloat() / 2 - (textPaint.descent() + textPaint.ascent()) / 2,
        textPaint
      )
    }
    return mutableClusterBitmap
  }

  private fun getCustomMarker(marker: MarkerItem): Bitmap {
    val markerIcon = getMarkerBitmap(marker.type.icon, marker.isSelected)

    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = Color.WHITE
      textSize = MARKER_TEXT_SIZE_DP.px.toFloat()
      typeface = ResourcesCompat.getFont(context, R.font.opensans_bold)
      textAlign = Paint.Align.CENTER
    }

    val availableConnectors = marker.availableConnectors
    val totalConnectors = marker.totalConnectors

    when (marker.type) {
      MarkerType.FAVOURITE_1, MarkerType.FAVOURITE_2, MarkerType.FAVOURITE_3, MarkerType.FAVOURITE_UNAVAILABLE,
      MarkerType.AVAILABLE_1, MarkerType.AVAILABLE_2, MarkerType.AVAILABLE_3, MarkerType.UNAVAILABLE -> {
        // The baseline is at one third of the icon height, so the text sits in the upper part;
        // AVAILABILITY_OFFSET is also used in the zoom limit.
        Canvas(markerIcon).drawText(
          "${availableConnectors ?: 0}/${totalConnectors ?: 0}",
          markerIcon.width.toFloat() / 2,
          markerIcon.height.toFloat() / AVAILABILITY_OFFSET,
          textPaint
        )
      }
      else -> {}
    }

    return markerIcon
  }

  private fun getResizedMarker(bitmap: Bitmap): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    // Grows each side by 12%: a 100×120 icon becomes 112×134, since 134.4 rounds down. Scaling is
    // done without filtering.
    return Bitmap.createScaledBitmap(
      bitmap,
      (width + width * HIGHLIGHTED_MARKER_INC_PERCENTAGE).roundToInt(),
      (height + height * HIGHLIGHTED_MARKER_INC_PERCENTAGE).roundToInt(),
      false
    )
  }

  private fun getMarkerBitmap(icon: Int, isHighlighted: Boolean): Bitmap {
    val resources: Resources = context.resources
    val options = BitmapFactory.Options()
    // A mutable bitmap lets getCustomMarker draw text straight onto it.
    options.inMutable = true
    val originalBitmap = BitmapFactory.decodeResource(resources, icon, options)
    return if (isHighlighted) {
      getResizedMarker(originalBitmap)
    } else {
      originalBitmap
    }
  }

  companion object {
    private const val HIGHLIGHTED_MARKER_INC_PERCENTAGE = 0.12
    private const val SELECTED_MARKER_Z_INDEX = 1f
    private const val DEFAULT_MARKER_Z_INDEX = 0.9f
    private const val CLUSTER_TEXT_SIZE_DP = 14
    private const val MARKER_TEXT_SIZE_DP = 10
    /**
     * Together with AVAILABILITY_OFFSET, this is subtracted from the map's maximum zoom.
     */
    private const val DEFAULT_OFFSET = 2f
    private const val AVAILABILITY_OFFSET = 3f
  }
}
