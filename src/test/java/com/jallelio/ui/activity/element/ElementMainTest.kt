/*
 * Tests the element screens, opened by NFC tag through ElementScreens' openByNfc, readTag and
 * nextOver helpers, or by barcode. For the barcode case the scanner's camera is fed synthetic
 * preview frames built by frame. The tests check the shown code, the toast for an unknown tag, an
 * offline read served from the device, and the information list.
 */
package com.jallelio.ui.activity.element

import android.hardware.Camera
import android.widget.ListView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.jallelio.ui.activity.barcode.BarcodeCaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** An element opened by NFC tag or by barcode; its main screen and its information. */
@RunWith(RobolectricTestRunner::class)
class ElementMainTest : ElementScreens() {

    @Test
    fun readsTheElementOfAnNfcTag() {
        val element = openByNfc(logIn(), "04EE0001", "CH-01")

        assertEquals("CH-01", element.findViewById<TextView>(id("tv_element_main_code")).text.toString())
    }

    @Test
    fun anUnknownTagClosesTheElementScreen() {
        val home = logIn()
        readTag(home, "04EE9999")
        val element = nextOver(home)

        // Polls until the screen finishes, calling later() on each try.
        waitFor("the element screen closed") { later(); element.isFinishing.takeIf { it } }
        assertEquals(app.getString(com.jallelio.view.R.string.unrecognised_tag_description), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineAnElementReadBeforeShowsFromTheDevice() {
        val first = openByNfc(logIn(), "04EE0001", "CH-01")
        // Reading a tag on an element screen opens a second element screen over it.
        readTag(first, "04EE0002")
        val second = nextOver(first)
        waitForElement(second, "BC-01")
        disconnectTheNetwork()

        // CH-01 was read online before, so after the disconnect it must still show from the
        // device.
        readTag(second, "04EE0001")
        waitForElement(nextOver(second), "CH-01")
    }

    @Test
    fun findsAnElementByItsBarcode() {
        giveTheDeviceACamera()
        val home = logIn()
        click(home, "rl_main_search_element_work")
        val search = next(home)
        val barcodeItem = shadowOf(search).optionsMenu.findItem(id("barcode"))
        assertEquals(true, barcodeItem.isVisible)
        shadowOf(search).optionsMenu.performIdentifierAction(id("barcode"), 0)
        val scanner = next(search) as BarcodeCaptureActivity
        // The scanner's private camera field is read by reflection so frames can be sent to its
        // preview callback.
        val camera = shadowOf(BarcodeCaptureActivity::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(scanner) as Camera)
        // A blank frame decodes to nothing, so no screen may start yet.
        camera.invokePreviewCallback(frame(null))
        assertNull(shadowOf(scanner).nextStartedActivity)
        camera.invokePreviewCallback(frame("5601234000028"))

        waitForElement(next(scanner), "BC-01")
    }

    /** A 640x480 NV21 preview frame (the camera's preview size) showing [code] as a Code 128, or blank. */
    private fun frame(code: String?): ByteArray {
        // The code is encoded as a 640×480 Code 128 bit matrix; a null code gives no matrix.
        val bars = code?.let { MultiFormatWriter().encode(it, BarcodeFormat.CODE_128, 640, 480) }
        // The frame has 640×480 luma bytes followed by half as many chroma bytes set to 128. A
        // luma byte at index i is pixel (i % 640, i / 640), so i = 641 is (1, 1); it is 0 on a bar
        // and 255 elsewhere.
        return ByteArray(640 * 480 * 3 / 2) { i -> if (i >= 640 * 480) 128.toByte() else if (bars?.get(i % 640, i / 640) == true) 0 else 255.toByte() }
    }

    @Test
    fun showsTheElementInformation() {
        val element = openByNfc(logIn(), "04EE0001", "CH-01")
        click(element, "ll_element_main_info")

        // CH-01 has two characteristics; the test waits until the adapter holds both.
        val rows = waitFor("the characteristics") { element.findViewById<ListView>(id("list"))?.takeIf { it.adapter?.count == 2 } }
        // getView builds each row directly from the adapter, so the rows are checked without being
        // laid out.
        val potencia = (0 until 2).map { rows.adapter.getView(it, null, rows) }
            .single { it.findViewById<TextView>(id("tv_element_info_item_name")).text == "Potencia" }
        // The Potencia characteristic must show the value 350.
        assertEquals("350", potencia.findViewById<TextView>(id("tv_element_info_item_value")).text.toString())
    }
}
