/*
 * Sets up a friend-picker screen from the shared SessionState. It ends a session that has no
 * request parameters, applies the theme and orientation from the view config, records usable
 * screen size in ScreenMetrics, and adds one fragment chosen by which parameters are set. Back at
 * the root, and any error, go through finishWithError. That sends the exception to the state's
 * result receiver, fires and clears the SdkHolder callback, resets the shared state and closes the
 * activity.
 */
package kakao.friendpicker

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.kakao.sdk.common.model.ClientError
import com.kakao.sdk.common.model.ClientErrorCause
import com.kakao.sdk.common.model.KakaoSdkError
import com.kakao.sdk.friend.R
import com.kakao.sdk.friend.model.PickerOrientation
import com.kakao.sdk.friend.model.ViewAppearance
import kakao.core.SdkHolder
import kakao.display.ScreenMetrics
import kakao.session.SessionState

abstract class FriendPickerActivity : AppCompatActivity() {
    /**
     * The same shared instance that the code elsewhere reads through getInstance.
     */
    val settings = SessionState.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val state = SessionState.getInstance()
        // A session with none of the four parameter sets is ended at once with an IllegalState
        // error.
        if (state.friendsParams == null &&
            state.chatParams == null &&
            state.pickerParams == null &&
            state.tabParams == null
        ) {
            finishWithError(ClientError(ClientErrorCause.IllegalState))
        }
        val viewConfig = settings.viewConfig
        val isPopup = settings.isPopup
        // setTheme runs before any view is created so the style takes effect; a missing config or
        // another appearance keeps the current theme.
        if (viewConfig?.appearance == ViewAppearance.LIGHT) {
            setTheme(if (isPopup) R.style.DayOnlyPopup else R.style.DayOnlyFull)
        } else if (viewConfig?.appearance == ViewAppearance.DARK) {
            setTheme(if (isPopup) R.style.NightOnlyPopup else R.style.NightOnlyFull)
        }
        if (viewConfig?.orientation === PickerOrientation.PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        } else if (viewConfig?.orientation === PickerOrientation.LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }
        val context = applicationContext
        ScreenMetrics.orientation = context.resources.configuration.orientation
        // The status bar height comes from the platform's resources; if the id is not found, it
        // counts as 0.
        val resourceId: Int = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusHeight = if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels - statusHeight
        // The margin on both sides: twice the minimum popup margin, using the landscape value
        // whenever the orientation is not portrait.
        val larger =
            context.resources.getDimensionPixelSize(if (ScreenMetrics.orientation == Configuration.ORIENTATION_PORTRAIT) R.dimen.popup_min_margin else R.dimen.popup_min_margin_landscape) * 2
        val maxWidth = width - larger
        val maxHeight = height - larger
        val popupWidth = context.resources.getDimensionPixelSize(R.dimen.popup_max_width)
        val popupHeight = context.resources.getDimensionPixelSize(R.dimen.popup_max_height)
        // In popup mode the maximum popup width is used unless it plus the margins overflows the
        // screen. Example: screen 1080, margins 96, popup 1200 gives 1296 > 1080, so the width
        // becomes 984. Outside popup mode the full width is used.
        ScreenMetrics.width = if (isPopup && popupWidth + larger > width) maxWidth else if (isPopup) popupWidth else width
        // Height follows the same rule against the screen height minus the status bar.
        ScreenMetrics.height = if (isPopup && popupHeight + larger > height) maxHeight else if (isPopup) popupHeight else height
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second one.
        if (savedInstanceState == null) {
            // Tab parameters take precedence, then friends, then chat; with only picker parameters
            // set, the type is empty and TabFragment is used.
            val activityType = if (settings.tabParams != null) {
                "tab"
            } else if (settings.friendsParams != null) {
                "friend"
            } else if (settings.chatParams != null) {
                "chat"
            } else {
                ""
            }
            val fragment: Any
            fragment = if (activityType == "friend") {
                // Creating the fragment by reflection needs a public no-argument constructor.
                FriendsFragment::class.java.newInstance()
            } else if (activityType == "chat") {
                ChatFragment::class.java.newInstance()
            } else {
                TabFragment::class.java.newInstance()
            }
            supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment as Fragment).commit()
        }
        // Registered only from API 33; below that, the onBackPressed override handles back.
        if (Build.VERSION.SDK_INT >= 33) {
            onBackPressedDispatcher.addCallback(
                    object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            val count = supportFragmentManager.backStackEntryCount
                            // With no fragment on the back stack, back cancels the whole picker;
                            // otherwise it returns to the previous fragment.
                            if (count == 0) {
                                finishWithError(ClientError(ClientErrorCause.Cancelled, "cancelled."))
                                SdkHolder.callback?.onResult()
                                SdkHolder.callback = null
                                SessionState.getInstance().reset()
                            } else {
                                supportFragmentManager.popBackStack()
                            }
                        }
                    }
            )
        }
    }

    /**
     * A null exception is still sent, and nothing is sent if no receiver is set. The receiver is
     * read before reset is called.
     */
    fun finishWithError(exception: KakaoSdkError?){

        val receiver = SessionState.getInstance().resultReceiver
        val resultData = Bundle()
        resultData.putSerializable("key.exception", exception)
        receiver?.send(Activity.RESULT_CANCELED, resultData)

        SdkHolder.callback?.onResult()
        SdkHolder.callback = null
        SessionState.getInstance().reset()//콜백전달 후 초기화
        finish()
    }

    @Deprecated("This method was deprecated in API level 33.")
    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // At the root, back ends the picker with a Cancelled error; super then runs the default
        // back handling in both cases.
        if (count == 0) {
            finishWithError(ClientError(ClientErrorCause.Cancelled, "cancelled."))

            SdkHolder.callback?.onResult()
            SdkHolder.callback = null
            SessionState.getInstance().reset()//콜백전달 후 초기화
        }
        super.onBackPressed()
    }
}
