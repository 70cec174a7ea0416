/*
 * Drives the app under Robolectric against BackendStub, which is restarted before each test. start
 * follows a first launch through the consent dialog and checks what lands in preferences,
 * CSJConstants, CsjTimeUtils and MyObservable. startBranches covers declining, stored tokens, test
 * configuration, an unknown app and a dead server. photoJobs follows a goods pick through album
 * and camera to EditPhotoActivity.
 */
package com.mirodex.amzjz

import android.Manifest.permission.*
import android.app.*
import android.content.Intent
import android.graphics.*
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.widget.*
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.mirodex.amzjz.csj.*
import com.mirodex.amzjz.stubs.BackendStub
import com.mirodex.amzjz.ui.activity.*
import com.mirodex.amzjz.utils.*
import java.io.File
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*

/** start() is the app's start (README). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {

    private val app = RuntimeEnvironment.getApplication()
    private val home = MainActivity::class.java.name
    private lateinit var splash: Activity

    // Refills the apps map and restarts the server, undoing startBranches' clear and stop.
    @Before
    fun server() = BackendStub.start()

    // Checks up to 1000 times, 10 ms apart (about 10 s), idling the main looper between checks so
    // posted work runs; then fails.
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        error("timed out")
    }

    private fun launch(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    // Pops the next started intent, so each can be read only once.
    private fun next(activity: Activity) = shadowOf(activity).nextStartedActivity

    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?

    private fun sp(key: String) = SPUtils.get(key, "")

    /** Starts the launcher activity: the screen it opens, its toast or the dialog. */
    private fun startApp(): Any? {
        // Clears leftovers so earlier toasts or dialogs cannot end the wait.
        ShadowToast.reset()
        ShadowAlertDialog.reset()
        splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        idleUntil { splash.isFinishing || ShadowToast.shownToastCount() > 0 || dialog() != null }
        return next(splash)?.component?.className ?: ShadowToast.getTextOfLatestToast() ?: dialog()
    }

    @Test
    fun start() {
        val messages = mutableListOf<Any?>()
        MyObservable.getInstance().addObserver { _, msg -> messages.add(msg) }
        val dialog = startApp() as AlertDialog
        println("dialog: ${shadowOf(dialog).title} ${(shadowOf(dialog).view as TextView).text}")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { splash.isFinishing }
        val main = launch(next(splash))
        // The list holds five preferences, the posted messages, four CSJConstants ids, openTime,
        // the token length and the opened screen.
        val s = listOf("user_pro_url", "user_auth", "user_id", "user_name", "ad_status").map(::sp) + messages + listOf(
            CSJConstants.app_id, CSJConstants.splash_id, CSJConstants.interstitial_id, CSJConstants.reward_id,
            CsjTimeUtils.openTime, "${sp("user_token")}".length, main.javaClass.simpleName)
        println("stored: $s")
        val id = sp("user_id")
        // 5300001 is the stub's csjId; 887001, 946001 and 946002 are its csjMap kp, cp and jl; 30
        // is its openTime; 36 is the length of its UUID token.
        assertEquals("[http://127.0.0.1:18080/user?appId=amzjz&channel=official, true, $id, 用户$id, 1, TOKEN, 5300001, " +
            "887001, 946001, 946002, 30, 36, MainActivity]", "$s")
    }

    @Test
    fun startBranches() {
        // Live meta-data of the installed package; putBoolean on it toggles USE_TEST_CONFIG for
        // later launches.
        val meta = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
        (startApp() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { splash.isFinishing }
        assertEquals("", sp("user_auth"))
        SPUtils.put("user_token", "old")
        (startApp() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Waits for the screen started after agreeing, consuming its intent.
        idleUntil { next(splash) != null }
        meta.putBoolean("USE_TEST_CONFIG", true)
        // Once agreed, a test-config launch opens MainActivity directly and stores ad_status "0",
        // against "1" in start.
        assertEquals(listOf(home, "0"), listOf(startApp(), sp("ad_status")))
        BackendStub.apps.clear()
        // Pass one gets the stub's 404 reply for the emptied apps map, and pass two a stopped
        // server; each pair is the protocol toast and the login toast.
        for ((protocolToast, loginToast) in listOf("应用不存在" to "应用不存在", "网络问题" to "网络错误")) {
            // A failed login under test config clears user_token.
            assertEquals(listOf(loginToast, ""), listOf(startApp(), sp("user_token")))
            meta.putBoolean("USE_TEST_CONFIG", false)
            SPUtils.put("user_token", "old")
            // Without test config, a stored token reaches MainActivity despite the failing
            // backend.
            assertEquals(home, startApp())
            SPUtils.put("user_pro_url", "")
            // An empty stored agreement URL brings the protocol toast instead.
            assertEquals(protocolToast, startApp())
            SPUtils.put("user_pro_url", "u")
            meta.putBoolean("USE_TEST_CONFIG", true)
            // stop also drops the instance, so the next test's start makes a new server.
            BackendStub.stop()
        }
    }

    private fun config() = SelectorProviders.getInstance().selectorConfig

    @Test
    fun photoJobs() {
        val main = launch(Intent(app, MainActivity::class.java))
        shadowOf(shadowOf(main).contentView as ListView).performItemClick(1)
        val intent = next(main)
        val screen = launch(intent) as SelectMediaActivity
        val adapter = screen.selectMediaAdapter
        // single() demands exactly one goods item; the three banner pages match
        // BannerImagesBean.imagesList.
        assertEquals(listOf("二寸照", 3, "二寸照", 3), listOf(screen.binding.tvTitle.text, adapter.itemCount,
            adapter.data.single().goodsName, screen.bannerView.realCount))
        screen.binding.albumBtn.performClick()
        dialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { next(screen) != null }
        // Denies the recorded request (-1 is PERMISSION_DENIED), expecting the no-permission
        // toast.
        screen.onRequestPermissionsResult(shadowOf(screen).lastRequestedPermission.requestCode, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(-1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("没有访问权限", ShadowToast.getTextOfLatestToast())
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE, CAMERA)
        SystemClock.sleep(1000) // PictureSelector ignores a second open within 600 ms
        screen.binding.albumBtn.performClick()
        val photo = File(app.cacheDir, "photo.jpg")
        Bitmap.createBitmap(IntArray(640 * 640) { it * -1640531535 }, 640, 640, Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.JPEG, 100, photo.outputStream())
        var compressed = ""
        // Runs the selector's registered compress engine on the quality-100 JPEG and waits for the
        // output path.
        config().compressFileEngine.onStartCompress(app, arrayListOf(Uri.fromFile(photo))) { _, path -> compressed = path }
        idleUntil { compressed != "" }
        config().onResultCallListener.onResult(arrayListOf(LocalMedia().apply { compressPath = compressed }))
        val edit = launch(next(screen))
        // The compressed file must be non-empty, smaller than the source, and passed on as path.
        assertEquals(listOf(true, compressed, "二寸照"), listOf(File(compressed).length() in 1 until photo.length(),
            edit.intent.getStringExtra("path"), edit.findViewById<TextView>(R.id.tv_title)!!.text))
        idleUntil { edit.findViewById<ImageView>(R.id.iv_photo)!!.drawable != null }
        SystemClock.sleep(1000)
        screen.binding.cameraBtn.performClick()
        val camera = launch(next(screen))
        // This reaches CameraActivity's listener, so its realPath is forwarded and the camera
        // screen finishes.
        config().onResultCallListener.onResult(arrayListOf(LocalMedia().apply { realPath = "/photo.jpg" }))
        assertEquals(listOf("/photo.jpg", true), listOf(next(camera).getStringExtra("path"), camera.isFinishing))
        MyObservable.getInstance().postMessage("finish")
        val observers = MyObservable.countObservers()
        // Its toolbar's first child should finish it, and destroying it should drop its observer,
        // restoring the count.
        val other = Robolectric.buildActivity(SelectMediaActivity::class.java, intent).setup()
        other.get().binding.tvToolbar.getChildAt(0).performClick()
        other.destroy()
        assertEquals(listOf(true, true, observers), listOf(screen.isFinishing, other.get().isFinishing, MyObservable.countObservers()))
    }
}
