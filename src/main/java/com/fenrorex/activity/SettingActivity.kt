/*
 * Shows the settings screen for auto login, data allowance, push notifications, terms, privacy and
 * logout, and keeps each switch in step with ZXPreferences. onCreate sets mActivity and the date
 * format before setupUI, which loads the stored values into the checkboxes and only then attaches
 * their listeners, so the initial state does not trigger them. A push change goes from the
 * checkbox listener through callApiPushOnOff to FingerPushUtil, then on success into preferences
 * and a server post; on failure the box is set back under the isRevertingPush guard. onResume and
 * onActivityResult recheck the system notification state, and logout picks where to go from the
 * CALL_ACTIVITY extra.
 */
package com.fenrorex.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar

import com.google.firebase.analytics.FirebaseAnalytics
import com.loopj.android.http.RequestParams
import com.fenrorex.R
import com.fenrorex.ZXBaseSimpleActivity
import com.fenrorex.ZXPreferences
import com.fenrorex._1_cart.ActCart
import com.fenrorex.databinding.ActSettingsBinding
import com.fenrorex.dialog.PopupBase
import com.fenrorex.dialog.PopupUtil
import com.fenrorex.fingerpush.FingerPushUtil
import com.fenrorex.network.utils.httpclient.ZXRestService
import com.fenrorex.network.utils.httpclient.ZXTextHttpResponseHandler
import com.fenrorex.utils.member.LoginUtils
import com.fenrorex.utils.size.SizeUtilsNew
import com.fenrorex.utils.toasts.ToastUtils
import com.fenrorex.utils.utils.AndroidUtils
import com.fenrorex.web.WebViewActivity

import cz.msebera.android.httpclient.Header

import java.text.SimpleDateFormat

class SettingActivity : ZXBaseSimpleActivity(), View.OnClickListener {

    companion object {
        private val tag = "SettingActivity"

        /**
         * Extra key that onCreate reads into calledActivity; actionLogOff compares that value with
         * activity tags to choose between returning to ActMain, finishing, or staying open.
         */
        const val CALL_ACTIVITY = "CALL_ACTIVITY"

        /**
         * Request code for the notification settings screen opened from the push listener;
         * onActivityResult handles its result.
         */
        const val REQ_NOTIFICATION = 3987

        @JvmStatic
        fun getIntent(context: Context?): Intent {
            return Intent(context, SettingActivity::class.java)
        }
    }

    private lateinit var binding: ActSettingsBinding
    private lateinit var mActivity: SettingActivity
    private lateinit var sdf: SimpleDateFormat
    /**
     * Set from the CALL_ACTIVITY extra when the launch intent has extras, and null when the extras
     * lack that key; in actionLogOff a null value skips ActMain and finishes.
     */
    private var calledActivity: String? = ""
    /**
     * Raised only while fail() reverts the push checkbox, so the listener ignores that
     * programmatic change and does not call the API again.
     */
    private var isRevertingPush = false

    override fun setupUI() {
        binding = ActSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.llLogin.setOnClickListener(this)
        binding.llAlowData.setOnClickListener(this)
        binding.llTerms.setOnClickListener(this)
        binding.llPrivacy.setOnClickListener(this)
        binding.llLogout.setOnClickListener(this)
        // Without a stored member id, the logout row is hidden, and the auto-login row and
        // checkbox are disabled, with the checkbox dimmed to half opacity.
        if (TextUtils.isEmpty(ZXPreferences.getInstance().memberId)) {
            binding.llLogout.visibility = View.GONE
            binding.llLogin.isEnabled = false
            binding.cbAutoLogin.isEnabled = false
            binding.cbAutoLogin.alpha = 0.5f
        }
        binding.cbAutoLogin.isChecked = ZXPreferences.getInstance().autoLogin
        binding.cbAllowData.isChecked = ZXPreferences.getInstance().allowData

        setPushTime()

        // When system notifications are off, the box is forced unchecked whatever the stored
        // value; otherwise it mirrors pushEnable. No listener is attached yet, so these calls do
        // not reach callApiPushOnOff.
        val isPushEnableState = ZXPreferences.getInstance().pushEnable
        //시스템에서 푸시 메시지 상태 확인
        if (!AndroidUtils.getNotificationEnabled(mActivity)) {
            setPushCheck(false)
        } else {
            setPushCheck(isPushEnableState)
            if (isPushEnableState) {
                setPushTime()
            }
        }

        if (!TextUtils.isEmpty(ZXPreferences.getInstance().memberId)) {
            binding.btnLogout.visibility = View.VISIBLE
        } else {
            binding.btnLogout.visibility = View.GONE
        }

        // Each auto-login change is saved at once; the logout button's visibility then depends
        // only on the member id, not on isChecked.
        binding.cbAutoLogin.setOnCheckedChangeListener { _, isChecked ->
            ZXPreferences.getInstance().autoLogin = isChecked
            setVisibleBtnLogout()
        }

        // Checking the box while system notifications are off does not call the server: the box is
        // unchecked and the notification settings are opened with REQ_NOTIFICATION, and
        // onActivityResult finishes the job. Every other change goes to callApiPushOnOff.
        binding.cbPush.setOnCheckedChangeListener { _, isChecked ->
            if (isRevertingPush) return@setOnCheckedChangeListener
            val isSystemPush = AndroidUtils.getNotificationEnabled(mActivity)
            if (isChecked && !isSystemPush) {
                //시스템에서 푸시 메시지 상태 확인
                setPushCheck(false)
                AndroidUtils.startNotificationActivityForResult(mActivity, REQ_NOTIFICATION)
            } else {
                callApiPushOnOff(isChecked)
            }
        }

        binding.cbAllowData.setOnCheckedChangeListener { _, isChecked -> ZXPreferences.getInstance().allowData = isChecked }
    }

    /**
     * Guest means an empty member id; setupUI applies the same rule, and onResume repeats it
     * through this method.
     */
    private fun setVisibleBtnLogout() {
        val isGuestUser = TextUtils.isEmpty(ZXPreferences.getInstance().memberId)
        binding.btnLogout.visibility = if (!isGuestUser) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * mActivity and sdf are lateinit, and setupUI reads both through getNotificationEnabled and
     * setPushTime, so they must be assigned before setupUI runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mActivity = this
        sdf = SimpleDateFormat(
            resources.getString(R.string.year_month_day), AndroidUtils.locale
        )
        setupActionBarSize(mActivity, setupActionBar())

        setupUI()
        super.onCreate(savedInstanceState)
        // Any broadcast with the home-launched action closes this screen.
        val filter = IntentFilter()
        filter.addAction("com.fenrorex.action.home.launched")
        registerBroadcastReceiver(filter, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                finish()
            }
        })
        val extras = intent.extras
        if (extras != null) {
            calledActivity = extras.getString(CALL_ACTIVITY)
        }

        // Logs an analytics event for this screen each time the activity is created.
        FirebaseAnalytics.getInstance(this).apply {
            logEvent("설정", Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, "설정")
            })
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
        // Posting delays the text fitting until the view has been laid out, so its width is known.
        binding.tvPushTime.post {
            SizeUtilsNew.setMatchTextSizeWidth_Px(
                SizeUtilsNew.getW_Size(mActivity, 10f).toFloat(), binding.tvPushTime
            )
        }
    }


    override fun setupActionBar(): View {
        // 액션바 사용자 설정
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setHomeButtonEnabled(false)
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayShowCustomEnabled(true)

        // The view is inflated without a parent and attached with -1, -1 (match parent) layout
        // params; its back button finishes the activity.
        val actionbar = layoutInflater.inflate(R.layout.view_actionbar_title, null)
        val tv = actionbar.findViewById<View>(R.id.tv_title) as TextView
        tv.setText(R.string.zx_settings)
        actionbar.findViewById<View>(R.id.btn_prev).visibility = View.VISIBLE
        actionbar.findViewById<View>(R.id.btn_prev).setOnClickListener { finish() }
        supportActionBar!!.setCustomView(actionbar, ActionBar.LayoutParams(-1, -1))

        return actionbar
    }

    /**
     * Runs on every return to the screen. With system notifications off the box is unchecked; with
     * them on it is checked only when pushEnable is true, and otherwise the box is left as it is.
     */
    override fun onResume() {
        // 시스템에서 푸시 메시지 수신 가능 설정 상태 확인
        if (!AndroidUtils.getNotificationEnabled(mActivity)) {
            setPushCheck(false)
        } else {
            // PUSH설정 사용자 설정 값 가져오기
            if (ZXPreferences.getInstance().pushEnable) {
                // 푸시 받기: ON, OFF 구분
                setPushCheck(true)
            }
        }
        setPushTime()
        setVisibleBtnLogout()

        super.onResume()
    }

    /**
     * On success the new state is saved and sent to the server. On failure the box is set back to
     * the opposite value, with isRevertingPush raised around that change, and a weak-network toast
     * is shown.
     */
    private fun callApiPushOnOff(isCheck: Boolean) {
        FingerPushUtil.setPushEnable(mActivity, isCheck, object : FingerPushUtil.PushEnableCallback {
            override fun success() {
                successPushEnableToggle(isCheck)
            }

            override fun fail() {
                isRevertingPush = true
                setPushCheck(!isCheck)
                isRevertingPush = false
                ToastUtils.showToastCenter(mActivity, resources.getString(R.string.zx_weak_network))
            }
        })
    }

    /**
     * Enabling stores the current time in milliseconds as pushEnableTime, and disabling stores 0,
     * which setPushTime treats as no time to show. The server post goes out only when a device
     * token is stored, and the progress indicator shown before it is dismissed in both onSuccess
     * and onFailure.
     */
    private fun successPushEnableToggle(isCheck: Boolean) {
        ZXPreferences.getInstance().pushEnable = isCheck
        if (isCheck) {
            ZXPreferences.getInstance().pushEnableTime = System.currentTimeMillis()
        } else {
            ZXPreferences.getInstance().pushEnableTime = 0L
        }
        setPushTime()
        val android_id = ZXPreferences.getInstance().deviceToken

        if (!TextUtils.isEmpty(android_id)) {
            AndroidUtils.showProgress(this)
            try {
                val params = RequestParams()
                params.put("deviceToken", android_id)
                params.put("pushCheck", if (isCheck) "1" else "0")

                ZXRestService.post(
                    "http://m.shop.example/api/member/push_setting.php", params,
                    object : ZXTextHttpResponseHandler(this, false, false) {
                        override fun onSuccess(
                            statusCode: Int, headers: Array<Header?>, responseBody: String
                        ) {
                            super.onSuccess(statusCode, headers, responseBody)
                            AndroidUtils.dismissProgress()
                        }

                        override fun onFailure(
                            statusCode: Int,
                            headers: Array<Header?>?,
                            responseString: String?,
                            throwable: Throwable?
                        ) {
                            super.onFailure(statusCode, headers, responseString, throwable)
                            AndroidUtils.dismissProgress()
                        }
                    })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 알림이 허용되어 있고 수신 허용 시간이 저장된 경우 "수신 허용 일시" 보여주기
    private fun setPushTime() {
        // 텍스트가 줄어들다가 > 변경시 너비 체크
        val fTVPushTimeSize = binding.tvPushTime.textSize
        // The label is refit only when its current text size is at or below the value SizeUtilsNew
        // returns for 10f; a larger text size is left as it is.
        val nTVPushTimeWPx = SizeUtilsNew.getW_Size(mActivity, 10f)
        if (fTVPushTimeSize <= nTVPushTimeWPx) {
            binding.tvPushTime.post {
                SizeUtilsNew.setMatchTextSizeWidth_Px(
                    nTVPushTimeWPx.toFloat(), binding.tvPushTime
                )
            }
        }
        val isPush = AndroidUtils.getNotificationEnabled(mActivity)
        val tm = ZXPreferences.getInstance().pushEnableTime

        // The label shows only when system notifications are on and a time is stored. For example,
        // a pushEnableTime of 0 after turning push off hides it, while a stored millisecond value
        // is formatted with sdf, using the pattern from R.string.year_month_day in
        // AndroidUtils.locale.
        if (!isPush || tm == 0L) {
            binding.tvPushTime.visibility = View.GONE
        } else {
            binding.tvPushTime.text = getString(R.string.zx_settings_push_time, sdf.format(tm))
            binding.tvPushTime.visibility = View.VISIBLE
        }
    }

    // '푸시 업데이트 수신 허용안내' 체크박스 상태값: true or false & 수신허용시간 텍스트 표시 처리
    private fun setPushCheck(isPush: Boolean) {
        // Setting isChecked fires the cbPush listener when the state actually changes, once
        // setupUI has attached that listener.
        val isPermission = AndroidUtils.getNotificationEnabled(mActivity)
        binding.cbPush.isChecked = isPush

        // A later setPushTime call can override this visibility, and it also hides the label when
        // no time is stored.
        if (isPermission && isPush) {
            binding.tvPushTime.visibility = View.VISIBLE
        } else {
            binding.tvPushTime.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        // Tapping a row forwards to its checkbox with performClick, so the change goes through the
        // same checked-change listener as a direct tap on the box.
        when (v) {
            binding.llAlowData -> {
                binding.cbAllowData.performClick()
            }

            binding.llLogin -> {
                binding.cbAutoLogin.performClick()
            }

            binding.llTerms -> {
                actionWebTerm()
            }

            binding.llPrivacy -> {
                actionWebPrivacy()
            }

            binding.llLogout -> {
                actionLogOff()
            }
        }
    }

    /**
     * Both links come from stored preference values with an empty-string default and open in
     * WebViewActivity.
     */
    private fun actionWebTerm() {
        val url = ZXPreferences.getInstance().getPrefData("terms_url", "")
        startActivity(WebViewActivity.getIntent(this, url))
    }

    private fun actionWebPrivacy() {
        val url = ZXPreferences.getInstance().getPrefData("privacy_new_url", "")
        startActivity(WebViewActivity.getIntent(this, url))
    }

    /**
     * After the user returns from notification settings with permission now granted, the box is
     * checked and the enable request is sent; if permission is still off, nothing changes. Code 50
     * with RESULT_OK passes on to LoginUtils.actionLogin with the same code, and code 10 sets
     * result 10 and closes this screen whatever resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        when (requestCode) {
            REQ_NOTIFICATION -> {
                // 푸시 알림 허용 처리로  진입 후 다시 돌아온 경우
                val isPermission = AndroidUtils.getNotificationEnabled(mActivity)
                if (isPermission) {
                    setPushCheck(true)
                    callApiPushOnOff(true)
                }
            }
            50 -> {
                if (resultCode == Activity.RESULT_OK) {
                    LoginUtils.actionLogin(this, 50)
                }
            }
            10 -> {
                setResult(10)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, resultData)
    }


    /**
     * The confirm action logs out first. If calledActivity equals ActMain.TAG or
     * WebViewActivity.TAG, ActMain is brought to the top with CLEAR_TOP and SINGLE_TOP and this
     * screen then finishes. ActCart.TAG keeps this screen open and only hides the logout row. Any
     * other value, null included, just finishes.
     */
    private fun actionLogOff() {
        PopupUtil.showBasicPopup(
            this,
            getString(R.string.zx_main_menu_sign_off_confirm),
            getString(R.string.zx_main_menu_sign_off_confirm_ok),
            getString(R.string.zx_main_menu_sign_off_confirm_cancel), { dialog, which ->
                LoginUtils.setLogoutState()
                if (calledActivity != null && (calledActivity == ActMain.TAG || calledActivity == WebViewActivity.TAG)) {
                    val intent = ActMain.getIntent(this).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                    startActivity(intent)
                }
                if (calledActivity != ActCart.TAG) {
                    // Intent로 넘어오지 않은경우 or 장바구니에서 온 경우를 제외하고 setting으로 직접 온경우 finish() 처리
                    finish()
                } else {
                    // 카트로 돌아가는게 아니라 setting화면에서 로그아웃처리 하는 상황.
                    binding.llLogout.visibility = View.GONE
                }
            }, null, PopupBase.UI_MODE_CANCEL_OPTION
        )
    }
}
