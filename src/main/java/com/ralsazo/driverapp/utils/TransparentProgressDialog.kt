package com.ralsazo.driverapp.utils

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralsazo.driverapp.R

/**
 * The map screens' "please wait": the image of resourceIdOfImage turning in the middle of a
 * transparent dialog, with the message under it when there is one. It cannot be cancelled; the
 * screen dismisses it when its request ends.
 */
class TransparentProgressDialog(context: Context, resourceIdOfImage: Int, message: String) :
    Dialog(context, R.style.TransparentDialog) {
    private val imageView: ImageView = ImageView(context)

    init {
        window?.attributes?.gravity = Gravity.CENTER
        setCancelable(false)
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        imageView.setImageResource(resourceIdOfImage)
        layout.addView(imageView)
        if (message.isNotEmpty()) {
            val textView = TextView(context)
            textView.text = message
            layout.addView(textView)
        }
        setContentView(layout)
    }

    override fun show() {
        super.show()
        val anim = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        anim.interpolator = LinearInterpolator()
        anim.repeatCount = Animation.INFINITE
        anim.duration = 3000
        imageView.startAnimation(anim)
    }

    override fun dismiss() {
        imageView.clearAnimation()
        super.dismiss()
    }
}
