/*
 * Draws a hue wheel that fades to white toward the centre, with a ring at the current colour.
 * Touches pass through colorAt, and both touches and setInitialColor go through update, which
 * stores the colour, redraws and calls every observer. onSizeChanged rebuilds both shaders around
 * the centre, and onDraw places the ring by inverting colorAt.
 */
package com.zk.library.Weidge.ColorView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A colour wheel picked by touch: the angle around the centre gives the hue (clockwise from 3 o'clock), the distance
 * from the centre the saturation (full at the rim and beyond), brightness is always full.
 */
class ColorPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    /**
     * An observer subscribed twice is called twice for each colour.
     */
    private val observers = ArrayList<ColorObserver>()
    private var color = Color.WHITE

    private val huePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val saturationPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.BLACK
    }

    fun subscribe(observer: ColorObserver) {
        observers.add(observer)
    }

    /** Shows the colour and hands it to the observers as not picked by the user. */
    fun setInitialColor(color: Int) {
        update(color, false)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Returning true on ACTION_DOWN makes the view receive the MOVE and UP events that
            // follow, so a drag reports a colour at every step.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                update(colorAt(event.x, event.y), true)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // With null positions the seven colours are spread evenly, 60° apart, so each sits at its
        // HSV hue (yellow at 60°, green at 120°) as colorAt expects. Red at both ends closes the
        // seam.
        huePaint.shader = SweepGradient(w / 2f, h / 2f, HUES, null)
        // RadialGradient refuses a radius of 0.
        saturationPaint.shader =
            RadialGradient(w / 2f, h / 2f, Math.max(radius(), 1f), Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        val radius = radius()
        canvas.drawCircle(cx, cy, radius, huePaint)
        // Drawn over the hue wheel, this overlay is opaque white at the centre and fully
        // transparent at the rim.
        canvas.drawCircle(cx, cy, radius, saturationPaint)
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        val angle = Math.toRadians(hsv[0].toDouble())
        // The ring sits at the hue's angle, at saturation times radius from the centre. Brightness
        // is not shown, so a dark colour places the ring as if it were bright.
        val distance = hsv[1] * radius
        canvas.drawCircle(cx + (Math.cos(angle) * distance).toFloat(), cy + (Math.sin(angle) * distance).toFloat(), 12f, selectorPaint)
    }

    private fun radius(): Float = Math.min(width, height) / 2f

    /** The colour under the point (x, y); with no size yet every point lies on the rim. */
    private fun colorAt(x: Float, y: Float): Int {
        val dx = x - width / 2f
        val dy = y - height / 2f
        // atan2 gives -180° to 180° with y pointing down; adding 360 and taking the remainder
        // gives 0 to 360. For example, a point straight above the centre gives -90, which becomes
        // 270.
        val hue = ((Math.toDegrees(Math.atan2(dy.toDouble(), dx.toDouble())) + 360) % 360).toFloat()
        val radius = radius()
        // A touch halfway out gives saturation 0.5, and any touch beyond the rim gives 1.
        val saturation = if (radius > 0) Math.min(Math.hypot(dx.toDouble(), dy.toDouble()).toFloat() / radius, 1f) else 1f
        return Color.HSVToColor(floatArrayOf(hue, saturation, 1f))
    }

    private fun update(color: Int, fromUser: Boolean) {
        this.color = color
        invalidate()
        for (observer in observers) {
            observer.onColor(color, fromUser, true)
        }
    }

    companion object {
        private val HUES = intArrayOf(Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED)
    }
}
