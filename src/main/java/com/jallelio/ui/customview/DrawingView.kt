/*
 * A finger-drawing surface that keeps finished strokes in an off-screen bitmap, optionally on top
 * of a scaled background image. Touch events build a smoothed live path and a cursor circle.
 * onDraw paints the bitmap, then the live path, then the circle. On release the path is drawn into
 * the bitmap through the private canvas. Every place that replaces canvasBitmap also rebuilds that
 * canvas so strokes land in the current bitmap.
 */
package com.jallelio.ui.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.roundToInt

class DrawingView : View {
	private var canvasBitmap: Bitmap? = null
	private var backgroundBitmap: Bitmap? = null
	private var canvas = Canvas()
	private val canvasPaint = Paint(Paint.DITHER_FLAG)
	private val drawPaint = createPaint()
	private val drawPath = Path()
	private val circlePaint = createPaint()
	private val circlePath = Path()
	private val circleRadius = 30f
	private val currentXY = PointF(0f, 0f)
	/**
	 * Minimum movement in pixels on either axis before a move event adds a segment; smaller
	 * movements are skipped.
	 */
	private val sampling = 4f

	private var mWidth = 0
	private var mHeight = 0

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

	init {
		isDrawingCacheEnabled = true
	}

	/**
	 * Compares the drawing cache with a freshly created blank bitmap of the same size and config;
	 * with no cache available it reports empty.
	 */
	val isEmpty: Boolean
		get() {
			invalidate()
			drawingCache?.let { b ->
				val blank = Bitmap.createBitmap(b.width, b.height, b.config)
				return b.sameAs(blank)
			}
			return true
		}

	private fun createPaint() = Paint().apply {
		color = Color.BLACK
		isAntiAlias = true
		isDither = true
		style = Paint.Style.STROKE
		strokeJoin = Paint.Join.ROUND
		strokeCap = Paint.Cap.ROUND
		strokeWidth = 8f
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		mWidth = w
		mHeight = h

		// A background set earlier takes priority over a blank bitmap; a zero size with no
		// background leaves the current bitmap as it is.
		if (null != backgroundBitmap) {
			canvasBitmap = backgroundBitmap?.copy(Bitmap.Config.ARGB_8888, true)
		} else if (w > 0 && h > 0) {
			canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
		}

		canvasBitmap?.let { canvas = Canvas(it) }
	}

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		canvasBitmap?.let { bmp ->
			canvas.drawBitmap(bmp, 0f, 0f, canvasPaint)
			canvas.drawPath(drawPath, drawPaint)
			canvas.drawPath(circlePath, circlePaint)
		}
	}

	private fun touchStart(x: Float, y: Float) {
		drawPath.reset()
		drawPath.moveTo(x, y)
		with(currentXY) {
			this.x = x
			this.y = y
		}
	}

	/**
	 * Each accepted point adds a quadratic curve that uses the previous point as control and the
	 * midpoint as end. For example, moving from (0,0) to (10,0) ends the segment at (5,0), which
	 * smooths the line.
	 */
	private fun touchMove(x: Float, y: Float) {
		val deltaX = Math.abs(x - currentXY.x)
		val deltaY = Math.abs(y - currentXY.y)
		if (deltaX >= sampling || deltaY >= sampling) {
			drawPath.quadTo(currentXY.x, currentXY.y, (x + currentXY.x) / 2, (y + currentXY.y) / 2)
			with(currentXY) {
				this.x = x
				this.y = y
			}
			circlePath.reset()
			circlePath.addCircle(currentXY.x, currentXY.y, circleRadius, Path.Direction.CW)
		}
	}

	/**
	 * lineTo reaches the last point that the midpoint curves stopped short of. The finished stroke
	 * is then baked into the bitmap and the live path cleared.
	 */
	private fun touchUp() {
		drawPath.lineTo(currentXY.x, currentXY.y)
		circlePath.reset()

		canvas.drawPath(drawPath, drawPaint)
		drawPath.reset()
	}

	/**
	 * Returning true claims the gesture, so move and up events keep arriving.
	 */
	override fun onTouchEvent(event: MotionEvent): Boolean {
		val touchX = event.x
		val touchY = event.y
		when (event.action) {
			MotionEvent.ACTION_DOWN -> touchStart(touchX, touchY)
			MotionEvent.ACTION_MOVE -> touchMove(touchX, touchY)
			MotionEvent.ACTION_UP -> touchUp()
		}
		postInvalidate()
		return true
	}

	/**
	 * Scales the image to the view's width and keeps its aspect ratio: a 400x200 image on a
	 * 1080-wide view becomes 1080x540. mWidth comes from onSizeChanged, so this relies on the view
	 * having been sized.
	 */
	fun setBackground(mBit: Bitmap?) {
		mBit?.let {
			val bitWidth = it.width.toFloat()
			val bitHeight = it.height.toFloat()
			val ratio = bitWidth / bitHeight
			val scaledHeight = (mWidth / ratio).roundToInt()

			backgroundBitmap = Bitmap.createScaledBitmap(it, mWidth, scaledHeight, false)
			canvasBitmap = backgroundBitmap?.copy(Bitmap.Config.ARGB_8888, true)
			canvasBitmap?.let { bmp -> canvas = Canvas(bmp) }
			isDrawingCacheEnabled = true
		}
	}

	/**
	 * Replaces the drawing with a blank bitmap of the view's size, so the background no longer
	 * shows. backgroundBitmap itself is kept and is copied again on the next size change.
	 */
	fun clearDrawing() {
		isDrawingCacheEnabled = false
		canvasBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
		canvasBitmap?.let { canvas = Canvas(it) }
		invalidate()
		isDrawingCacheEnabled = true
	}
}
