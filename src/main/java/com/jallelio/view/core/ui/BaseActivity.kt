/*
 * Base class for activities. On creation it checks the session and then binds the injected NFC
 * receiver to the activity. The other lifecycle and result callbacks only call the superclass and
 * log with the subclass's TAG. The toolbar Up button is handled as a back press, and setupToolbar
 * installs a toolbar with a back-arrow Up icon and a title.
 */
package com.jallelio.view.core.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.jallelio.domain.core.log.logD
import com.jallelio.view.R
import com.jallelio.view.extensions.assertValidSession
import com.jallelio.view.feature.nfc.NfcReceiverInterface
import org.koin.android.ext.android.inject

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Each subclass supplies the tag used in every log line of these callbacks.
     */
    protected abstract val TAG:String

    protected val nfcReceiver:NfcReceiverInterface by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This check runs before the NFC receiver is bound, so binding happens only after it
        // returns.
        assertValidSession()

        logD(TAG,"onCreate")
        nfcReceiver.bind(this)
    }

    override fun onResume() {
        super.onResume()

        logD(TAG,"onResume")
    }

    override fun onPause() {
        super.onPause()

        logD(TAG,"onPause")
    }

    override fun onDestroy() {
        super.onDestroy()

        logD(TAG,"onDestroy")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        logD(TAG,"onNewIntent")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        logD(TAG,"onRequestPermissionsResult | requestCode=$requestCode permissions=$permissions grantResults=$grantResults")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        logD(TAG,"onActivityResult | requestCode=$requestCode resultCode=$resultCode")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the Up button that setupToolbar enables; it is handled as a back
        // press and reported as consumed.
        return if (item.itemId==android.R.id.home){
            onBackPressed()
            return true
        }else{
            super.onOptionsItemSelected(item)
        }
    }

    protected open fun setupToolbar(toolbar:Toolbar, title:String){
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            val arrowDrawable = ContextCompat.getDrawable(this@BaseActivity,R.drawable.back_arrow)
            setHomeAsUpIndicator(arrowDrawable)
            setDisplayHomeAsUpEnabled(true)
            // Inside run the receiver is the ActionBar, so this.title is the action bar's title
            // and the plain title is the parameter.
            this.title=title
        }
    }

}
