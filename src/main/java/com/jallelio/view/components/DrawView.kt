/*
 * Collects finger strokes into an off-screen bitmap that the view paints on each draw. While a
 * finger is down, points are smoothed into a Path that is drawn live over the bitmap. On lift, the
 * path is committed to the bitmap and contentListener receives true; clear() wipes the bitmap and
 * reports false. Color, brush size and erase mode all change the one shared drawPaint, so they
 * affect the live stroke and every later stroke.
 */
package com.jallelio.view.components

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class DrawView : View {

  var contentListener: ((Boolean) -> Unit)? = null
  /**
   * This stays null until the view has a nonzero size. Until then onDraw paints nothing.
   */
  private var canvasBitmap: Bitmap? = null
  /**
   * This is replaced by a canvas backed by canvasBitmap in onSizeChanged, and strokes are
   * committed through it.
   */
  private var canvas = Canvas()
  private val canvasPaint = Paint(Paint.DITHER_FLAG)
  private val drawPaint = createPaint()
  private val drawPath = Path()
  private val currentXY = PointF(0f, 0f)
  /**
   * This is the minimum movement in pixels, on either axis, before a new curve segment is added.
   */
  private val sampling = 4f

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

  private fun createPaint() = Paint().apply {
    this.isAntiAlias = true
    this.isDither = true
    this.color = Color.BLACK
    this.style = Paint.Style.STROKE
    this.strokeJoin = Paint.Join.ROUND
    this.strokeCap = Paint.Cap.ROUND
    this.strokeWidth = 8f
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    if (w > 0 && h > 0) {
      // A new blank bitmap replaces the old one on every size change, so earlier strokes are not
      // carried over.
      canvasBitmap = Bitmap.createBitmap(
        w, h, Bitmap.Config.ARGB_8888
      ).apply {
        canvas = Canvas(this)
      }
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvasBitmap?.let {
      canvas.run {
        drawBitmap(it, 0f, 0f, canvasPaint)
        drawPath(drawPath, drawPaint)
      }
    }
  }

  private fun touchStart(x: Float, y: Float) {
    drawPath.reset()
    drawPath.moveTo(x, y)
    currentXY.set(x, y)
  }

  private fun touchMove(x: Float, y: Float) {
    // A segment is added only for moves of 4 px or more. From (10,10) to (20,14), a curve is drawn
    // to the midpoint (15,12) with control (10,10), and currentXY becomes (20,14).
    if (abs(x - currentXY.x) >= sampling || abs(y - currentXY.y) >= sampling) {
      drawPath.quadTo(
        currentXY.x,
        currentXY.y,
        (currentXY.x + x) / 2,
        (currentXY.y + y) / 2
      )
      currentXY.set(x, y)
    }
  }

  private fun touchUp() {
    // The stroke ends at the last sampled point, which can lag the final touch position by less
    // than the sampling step.
    drawPath.lineTo(currentXY.x, currentXY.y)
    canvas.drawPath(drawPath, drawPaint)
    // The path is reset after committing so that onDraw does not paint the stroke twice.
    drawPath.reset()
    contentListener?.invoke(true)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    val touchX = event.x
    val touchY = event.y
    // Other actions, such as cancel, return false without redrawing.
    when (event.action) {
      MotionEvent.ACTION_DOWN -> touchStart(touchX, touchY)
      MotionEvent.ACTION_MOVE -> touchMove(touchX, touchY)
      MotionEvent.ACTION_UP -> touchUp()
      else -> return false
    }
    postInvalidate()
    // Returning true for ACTION_DOWN is what keeps the move and up events coming to this view.
    return true
  }

  fun clear() {
    // CLEAR mode sets every bitmap pixel to transparent whatever the color.
    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
    postInvalidate()
    contentListener?.invoke(false)
  }

  fun getBitmap(): Bitmap? = canvasBitmap

  fun setColor(newColor: String): Paint {
    postInvalidate()
    drawPaint.run {
      // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
      color = Color.parseColor(newColor)
      shader = null
    }
    return drawPaint
  }

  fun setBrushSize(newSize: Float): Paint {
    // The size is in dp and converted to pixels. For example, 4 dp at density 2 gives an 8 px
    // stroke.
    val pxSize = TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      newSize,
      resources.displayMetrics
    )
    drawPaint.run {
      strokeWidth = pxSize
    }
    return drawPaint
  }

  fun setErase(isErase: Boolean): Paint {
    drawPaint.run {
      // With CLEAR set, committed strokes remove bitmap pixels instead of painting. Passing false
      // restores normal drawing.
      xfermode = if (isErase) PorterDuffXfermode(PorterDuff.Mode.CLEAR) else null
    }
    return drawPaint
  }
}
