/*
 * Shows a swipeable onboarding slider and then hands off to the home screen. Each operator and app
 * version sees it once: a preference key built from both is written when the slider is left and
 * checked on creation. onCreate fills the shared `layouts` array, which the inner adapter reads to
 * inflate each slide and load its GIF through Glide. The page-change listener and the Next button
 * also read that array, to redraw the dots and to decide when the last page is reached.
 * launchHomeScreen marks the slider as seen, starts MainActivity unless the launching intent asked
 * otherwise, and finishes.
 */
package com.jallelio.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jallelio.Jallelio
import com.jallelio.database.PreferenceService
import com.jallelio.support.view.ViewUtils
import com.jallelio.v3.extensions.fromHtml
import com.jallelio.v3.extensions.isNotNullOrEmpty
import com.jallelio.v3.provider.feedback.Log
import com.jallelio.v3.provider.localization.DateTime
import com.jallelio.v3.provider.media.GlideApp
import com.jallelio.view.R

class WelcomeActivity : AppCompatActivity() {
    private var viewPager: ViewPager? = null
    internal var btnSkip: Button? = null
    internal var btnNext: Button? = null
    private var dotsLayout: LinearLayout? = null
    internal var layouts: Array<Int>? = null

    /**
    View pager adapter
     */
    inner class MyViewPagerAdapter(private val context: Context) : PagerAdapter() {
        private var layoutInflater: LayoutInflater? = null

        /**
         * Inflates the slide layout for this position, adds it to the container and returns the
         * view itself as the page key, which isViewFromObject relies on. Without an inflater it
         * starts MainActivity and returns the container instead.
         */
        override fun instantiateItem(containerView: ViewGroup, position: Int): Any {
            layoutInflater = this@WelcomeActivity.layoutInflater
            if (layoutInflater == null) {
                Log.e(TAG, "Missing layoutInflater")
                startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
                return containerView
            }

            // A null layouts array gives layout id 0 here.
            val layout = layouts?.get(position) ?: 0
            layoutInflater?.let {
                val view = it.inflate(layout, containerView, false)
                view ?: return containerView
                containerView.addView(view)

                // The hidden image_url text on each slide holds the base name of its drawable.
                val url = view.findViewById<TextView>(jallelio.activity.R.id.image_url)

                val basePath = ViewUtils.getTextViewString(url)

                // Under a Portuguese locale a "_pt" variant is tried first. getIdentifier returns
                // 0 when no such drawable exists, so the next check falls back to the base name.
                // For example, base "slide_x" tries "slide_x_pt", then "slide_x".
                var gifID = if (DateTime.locale.language == "pt") {
                    resources.getIdentifier(basePath + "_pt", "drawable", packageName)
                } else {
                    0
                }

                if (gifID == 0) {
                    gifID = resources.getIdentifier(basePath, "drawable", packageName)
                }

                // Only slides that contain a tasks_foto ImageView get an animated image.
                view.findViewById<ImageView?>(jallelio.activity.R.id.tasks_foto)?.let { imageView ->
                    GlideApp
                            .with(context)
                            .asGif()
                            .load(gifID)
                            .placeholder(jallelio.activity.R.drawable.progress_animation)
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .into(imageView)
                }

                return view
            }

            return containerView
        }

        override fun getCount(): Int {
            return this@WelcomeActivity.layouts?.size ?: 0
        }

        /**
         * Identity comparison works because instantiateItem returns the inflated view as the key.
         */
        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view === any
        }

        /**
         * The key object is the page view, so removing it detaches the page. Any failure is
         * logged, not rethrown.
         */
        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            try {
                container.removeView(any as View)
            } catch (exc: Throwable) {
                Log.e(TAG, "Unable to destroy item.", exc)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-empty value under this operator- and version-specific key means the slider was
        // already completed for this pair.
        if (PreferenceService.getPrefString("updateNews-" + PreferenceService.operatorId + "-" + Jallelio.version).isNotNullOrEmpty()) {
            launchHomeScreen()
            finish()
        }
        // Lets the content draw behind the status bar, which is made transparent in
        // changeStatusBarColor.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        setContentView(jallelio.activity.R.layout.activity_welcome)
        viewPager = findViewById(jallelio.activity.R.id.view_pager)
        dotsLayout = findViewById(jallelio.activity.R.id.layoutDots)
        btnSkip = findViewById(jallelio.activity.R.id.btn_skip)
        btnNext = findViewById(jallelio.activity.R.id.btn_next)

        // layouts of all welcome sliders
        layouts = ArrayList<Int>().apply {
            // slide7 is added first, and only when offlineFailures is set, so the slider has seven
            // pages in that case and six otherwise.
            if (PreferenceService.offlineFailures) {
                add(jallelio.activity.R.layout.welcome_slide7)
            }

            add(jallelio.activity.R.layout.welcome_slide6)

            add(jallelio.activity.R.layout.welcome_slide5)

            add(jallelio.activity.R.layout.welcome_slide4)

            add(jallelio.activity.R.layout.welcome_slide3)

            add(jallelio.activity.R.layout.welcome_slide2)

            add(jallelio.activity.R.layout.welcome_slide_exit)
        }.toTypedArray()

        // adding bottom dots
        addBottomDots(0)

        // making notification bar transparent
        changeStatusBarColor()
        // The adapter and listener must be attached after layouts is filled, since both read its
        // size.
        val myViewPagerAdapter: PagerAdapter = MyViewPagerAdapter(this@WelcomeActivity)
        viewPager?.adapter = myViewPagerAdapter
        viewPager?.addOnPageChangeListener(viewPagerPageChangeListener)
        btnSkip?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                launchHomeScreen()
            }
        })
        btnNext?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // checking for last page
                // if last page home screen will be launched
                val current = viewPager?.getCurrentItem()?.plus(1) ?: 0
                if (current < (layouts?.size ?: 0)) {
                    // move to next screen
                    viewPager?.setCurrentItem(current)
                } else {
                    launchHomeScreen()
                }
            }
        })
    }

    /**
     * Rebuilds every dot on each call and highlights the one at currentPage. currentPage must be
     * below the layouts size whenever dots exist.
     */
    internal fun addBottomDots(currentPage: Int) {
        val dots = arrayOfNulls<TextView>(this.layouts?.size ?: 0)
        dotsLayout?.removeAllViews()
        for (i in dots.indices) {
            dots[i] = TextView(this@WelcomeActivity)
            dots[i]?.text = "&#8226;".fromHtml()
            dots[i]?.setTextSize(35F)
            dots[i]?.setTextColor(ContextCompat.getColor(this, jallelio.activity.R.color.jallelio_background))
            dotsLayout?.addView(dots[i])
        }
        if (dots.isNotEmpty()) {
            dots[currentPage]?.setTextColor(ContextCompat.getColor(this, jallelio.activity.R.color.jallelio_blue))
        }
    }

    //	viewpager change listener
    private var viewPagerPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        // Position equal to size minus one is the last page, where Next becomes Start and Skip is
        // hidden.
        override fun onPageSelected(position: Int) {
            addBottomDots(position)

            // changing the next button text
            if (position == (layouts?.size?.minus(1) ?: 0)) {
                // last page: show the start text and hide skip
                btnNext?.text = getString(R.string.welcome_start)
                btnSkip?.visibility = View.GONE
            } else {
                // still pages are left
                btnNext?.text = getString(R.string.welcome_next)
                btnSkip?.visibility = View.VISIBLE
            }
        }

        override fun onPageScrollStateChanged(position: Int) {}
    }

    /**
     * Writing "done" under the same key that onCreate checks makes later launches skip the slider.
     * The extra defaults to true when the intent lacks it.
     */
    private fun launchHomeScreen() {
        PreferenceService.putPrefString("updateNews-" + PreferenceService.operatorId + "-" + Jallelio.version, "done")
        if (intent.getBooleanExtra(EXTRA_GO_HOME, true)) {
            startActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
        }
        finish()
    }

    /**
     * The system bar background flag is needed for the statusBarColor assignment to take effect.
     */
    private fun changeStatusBarColor() {
        val w = window
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        w.statusBarColor = Color.TRANSPARENT
    }

    /**
     * Back presses are ignored, so the slider is left only through Skip or Next/Start.
     */
    override fun onBackPressed() {
        return
    }

    companion object {
        private const val EXTRA_GO_HOME = "EXTRA_GO_HOME"
        private const val TAG = "WelcomeActivity"

        /**
         * With goHome false, launchHomeScreen only marks the slider as seen and finishes,
         * returning to the caller without starting MainActivity.
         */
        fun buildIntent(context: Context, goHome: Boolean = true): Intent =
                Intent(context, WelcomeActivity::class.java).apply {
                    putExtra(EXTRA_GO_HOME, goHome)
                }
    }
}
