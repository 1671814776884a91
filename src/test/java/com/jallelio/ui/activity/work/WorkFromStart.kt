package com.jallelio.ui.activity.work

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jallelio.FromStart
import org.robolectric.annotation.Config

/** The work screens as the app reaches them: home → calendar (a tab) → a work; on a tall screen, so the lists show whole. */
@Config(qualifiers = "w411dp-h2000dp")
abstract class WorkFromStart : FromStart() {

    fun openCalendar(): Activity {
        val home = logIn()
        online()
        click(home, "rl_main_schedule_work")
        return next(home)
    }

    /** The calendar's tab (0 scheduled, 1 active, 2 completed), once it lists works that `shown` accepts. */
    fun tab(calendar: Activity, position: Int, shown: (List<String>) -> Boolean): RecyclerView {
        calendar.findViewById<ViewPager2>(id("viewPager")).setCurrentItem(position, false)
        return waitFor("tab $position") {
            (calendar as FragmentActivity).supportFragmentManager.findFragmentByTag("f$position")?.view
                ?.findViewById<RecyclerView>(id("eventsView"))?.takeIf { shown(workNames(it)) }
        }
    }

    fun tab(calendar: Activity, position: Int, count: Int): RecyclerView = tab(calendar, position) { it.size == count }

    fun workNames(list: RecyclerView): List<String> = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(id("workName"))?.text?.toString() }

    fun row(list: RecyclerView, workName: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(id("workName"))?.text == workName }

    /** Opens a work from the calendar's tab: its WorkMainActivity, with the event loaded. */
    fun openWork(calendar: Activity, position: Int, workName: String): Activity {
        row(tab(calendar, position) { workName in it }, workName).performClick()
        val work = next(calendar)
        waitFor("the work loaded") { work.findViewById<View>(id("loading_placeholder"))?.takeIf { !it.isShown } }
        return work
    }

    /** Starts the scheduled work on its screen; the app reopens the screen on the running work. */
    fun startWork(work: Activity): Activity {
        click(work, "ll_start_work")
        val running = next(work)
        waitFor("the work running") { running.findViewById<View>(id("ll_pause_work"))?.takeIf { it.isShown } }
        return running
    }

    fun text(activity: Activity, idName: String): String = activity.findViewById<TextView>(id(idName)).text.toString()
}
