package com.cynoria.charge.assist.utils.extensions

/**
 * Names two image scaling modes: center-inside and center-crop.
 */
enum class GlideTransformation {
  CenterInside, CenterCrop
}
