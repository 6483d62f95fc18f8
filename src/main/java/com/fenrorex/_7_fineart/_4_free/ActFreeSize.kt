/*
 * An Android activity that lets the user pick a free print size in centimetres for one image,
 * shows the price for it, prepares a crop frame and returns the result as a FineArt. onCreate
 * loads the FineArtOption, then setInitFineItem, then getUpdateChecker, and only then init wires
 * the views. With the switch off, the two text watchers keep width and height linked through the
 * image ratio; with it on, each field is entered on its own. Both watchers write horizontalCM and
 * verticalCM and then call priceReFresh, which rebuilds fineFreeSize (and with it the min/max
 * limits and hints) and replaces fineArt. Confirming a field calls cropInit and setCropMoveAble,
 * and the bottom button returns fineArt with the crop rect.
 */
package com.fenrorex._7_fineart._4_free

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.fenrorex.R
import com.fenrorex.ZXBaseSimpleActivity
import com.fenrorex._7_fineart._4_free.freeCrop.CropData
import com.fenrorex._7_fineart._4_free.freeCrop.FreeCustomFrameLayout
import com.fenrorex._7_fineart.model.FineArt
import com.fenrorex._7_fineart.util.FineArtUtils
import com.fenrorex._7_fineart.util.PriceObj
import com.fenrorex.kotlin.isAbleSizeOnTextChanged
import com.fenrorex.kotlin.tryNoCatch
import com.fenrorex.model.FineItem
import com.fenrorex.network.model.fine_art_option.FineArtOption
import com.fenrorex.network.request.RequestFineArtOption
import com.fenrorex.network.request.RequestUpdateChecker
import com.fenrorex.network.response.ResponseUpdateCheck
import com.fenrorex.utils.size.SizeUtil
import com.fenrorex.utils.size.SizeUtilsNew
import com.fenrorex.utils.toasts.ToastUtils
import com.fenrorex.utils.utils.AndroidUtils
import com.fenrorex.utils.utils.FormatterUtil
import com.fenrorex.view.EditTextDisPatchKeyEvent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import kotlin.math.roundToInt

import unnamed.FineFreeSize

/**
 * The activity is its own click listener. The bottom "put in basket" button and the action bar
 * cart button both come into onClick.
 */
class ActFreeSize : ZXBaseSimpleActivity(), View.OnClickListener {
    /**
     * HVR sits in the companion object, so it is one static value shared by every instance. It is
     * rewritten each time init runs, with one of the three codes above.
     */
    companion object {
        val HORIZONTAL = 1
        val VERTICAL = 2
        val RECTANGLE = 3
        var HVR = 0

        /**
         * The three extra keys must match the names that setupData reads back. orderFineItem
         * travels as a Serializable extra.
         */
        @JvmStatic
        fun getIntent(mActivity: Activity, orderFineItem: FineItem, orderMode: Int, orderKind: Int): Intent {
            return Intent(mActivity, ActFreeSize::class.java).apply {
                putExtra("orderFineItem", orderFineItem)
                putExtra("orderMode", orderMode)
                putExtra("orderKind", orderKind)
            }
        }
    }

    private val tag = "ActFreeSize"
    val mActivity by lazy { this }
    var mOrderKind = -1
    var mOrderMode = -1
    /**
     * Each cropInit call, and the image-loading coroutine in init, replaces this with a fresh
     * CropData; it is never changed in place. onClick reads its crop rect.
     */
    private lateinit var cropData: CropData
    lateinit var updateCheck: ResponseUpdateCheck
    lateinit var customFrameLayout: FreeCustomFrameLayout
    lateinit var fineArtOption: FineArtOption
    lateinit var fineItem: FineItem
    lateinit var fineFreeSize: FineFreeSize
    /**
     * Only priceReFresh assigns this, and it makes a new instance on every refresh. Readers
     * (onClick, the crop listener) therefore always see the FineArt built for the latest size.
     */
    lateinit var fineArt: FineArt
    lateinit var btn_pic_select_bottom: TextView  // 장바구니 담기
    lateinit var view_bottom: ViewGroup   // 장바구니 담기(view)
    /**
     * The watchers are kept as fields so code that sets the text itself can remove them first and
     * add them back afterwards. Without that, setText would call the watcher again.
     */
    private var watcherEtVertical: EtFreeVerticalTextWatcher? = null
    private var watcherEtHorizontal: EtFreeHorizontalTextWatcher? = null
    lateinit var tv_price: TextView  // 가격
    lateinit var switchFreeSizeSelect: Switch // 가변형 비율형 선택
    /**
     * These hold the last accepted width and height in cm. The watchers clamp them to at least 0.
     * priceReFresh, cropInit, setHint and the restore helpers all read them.
     */
    var horizontalCM: Float = 0f
    var verticalCM: Float = 0f
    /**
     * When true, the switch is forced on and any toggle is undone at once, with a toast.
     */
    var isFixSwitchDirectInput = false
    lateinit var tvWarning: TextView
    lateinit var et_free_horizontal: EditTextDisPatchKeyEvent
    lateinit var et_free_vertical: EditTextDisPatchKeyEvent
    lateinit var scroll_view: ScrollView
    /**
     * This is the view from the previous focus event. The focus listeners use it to tell whether
     * the event belongs to the field that last had focus.
     */
    var etFocusView: View? = null
    lateinit var btnCart: View
    lateinit var tvCart: TextView

    /**
     * Starts from an empty FineItem and replaces it only when the extra is present. If an extra is
     * missing, mode and kind stay at -1.
     */
    override fun setupData(): Boolean {
        fineItem = FineItem()
        (intent.getSerializableExtra("orderFineItem"))?.also {
            fineItem = it as FineItem
        }
        mOrderMode = intent.getIntExtra("orderMode", -1)
        mOrderKind = intent.getIntExtra("orderKind", -1)
        return true
    }

    /**
     * Builds the custom action bar: a back button, a title and a cart button handled by onClick.
     * The returned view is handed to setupActionBarSize in onCreate.
     */
    override fun setupActionBar(): View {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        val inflater = layoutInflater
        val v: View = inflater.inflate(R.layout.view_actionbar_title, null)
        val btnPrev = v.findViewById<View>(R.id.btn_prev)
        val ivNext = v.findViewById<ImageView>(R.id.iv_next)
        tvCart = v.findViewById(R.id.tv_cart)
        btnCart = v.findViewById<View>(R.id.btn_cart).also {
            it.setOnClickListener(mActivity)
            it.visibility = View.VISIBLE
        }
        // Both cart helpers are given mOrderMode, so setupData has to run before this method.
        AndroidUtils.setTvCart(mActivity, btnCart, tvCart, mOrderMode)
        AndroidUtils.setEnableCart(mActivity, null, btnCart, null, null, mOrderMode, mOrderKind, null, AndroidUtils.CART_ENABLE_NONE)
        btnPrev.visibility = View.VISIBLE
        ivNext.visibility = View.GONE
        btnPrev.setOnClickListener { onBackPressed() }
        (v.findViewById<View>(R.id.tv_title) as TextView).setText(R.string.free_size)
        supportActionBar!!.setCustomView(v, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT))
        return v
    }

    // *****************************************************************************************************************************************************
    //  [SECTION] - Init
    // *****************************************************************************************************************************************************
    override fun onCreate(savedInstanceState: Bundle?) {
        // setupData must come before setupActionBar, because the action bar reads mOrderMode and
        // mOrderKind.
        setupData()
        setupActionBarSize(mActivity, setupActionBar())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.free_size_activity)

        // The progress shown here is dismissed by the callback passed to customFrameLayout.init in
        // layoutInit, and also in onDestroy.
        AndroidUtils.showProgress(mActivity)

        // A null option means the request failed. A toast is shown and the activity finishes after
        // 100 ms. Otherwise the option is stored and setInitFineItem continues the start-up chain
        // through its callback.
        RequestFineArtOption.requestFineArtOption(mActivity) { fineArtOption: FineArtOption? ->
            if (fineArtOption == null) {
                ToastUtils.showToastCenter(mActivity, R.string.zx_weak_network)
                Handler(Looper.getMainLooper()).postDelayed(
                    Runnable { finish() },
                    100L
                )
            } else {
                this.fineArtOption = fineArtOption
                FineArtUtils().setInitFineItem(mActivity, this.fineArtOption, fineItem, false) {
                    getUpdateChecker()
                }
            }
        }
    }

    override fun onDestroy() {
        AndroidUtils.dismissProgress()
        super.onDestroy()
    }

    /**
     * If RequestUpdateChecker has no value, the activity finishes and init is skipped. Otherwise
     * the value is stored in updateCheck before init runs, since init and everything after it read
     * updateCheck.
     */
    private fun getUpdateChecker() {
        if (RequestUpdateChecker.getUpdateCheck().also {
                if (it == null) {
                    finish()
                } else {
                    updateCheck = it
                }
            } != null) {
            init()
        }
    }

    /**
     * The order matters here. The views must be found before setLayoutParams, and fineFreeSize
     * must exist before setHint and the limit getters. The switch state is applied before its
     * listener is attached, and the crop and price setup runs only after the bitmap has loaded.
     */
    private fun init() {
        setKeyboardVisibilityListener()
        // Compares the pixel sizes. For example, 3000 by 2000 gives HORIZONTAL, 2000 by 3000 gives
        // VERTICAL, and equal sides give RECTANGLE.
        HVR = when {
            fineItem.getImageWidth() == fineItem.getImageHeight() -> RECTANGLE
            fineItem.getImageWidth() > fineItem.getImageHeight() -> HORIZONTAL
            else -> VERTICAL
        }
        // Clears any earlier free-size values on the item. oidFree is written again by
        // priceReFresh only when a valid size is priced.
        fineItem.cmH = "0"
        fineItem.cmV = "0"
        fineItem.imgMinPxH = "0"
        fineItem.imgMinPxV = "0"
        fineItem.inchH = "0"
        fineItem.inchV = "0"
        fineItem.oidFree = ""

        btn_pic_select_bottom = findViewById<ViewGroup>(R.id.view_parent_bottom_btn_select).findViewById(R.id.btn_pic_select_bottom)
        view_bottom = findViewById(R.id.view_bottom)
        scroll_view = findViewById(R.id.scroll_view)
        et_free_horizontal = findViewById(R.id.et_free_horizontal)
        et_free_vertical = findViewById(R.id.et_free_vertical)
        tv_price = findViewById(R.id.tv_price)
        switchFreeSizeSelect = findViewById(R.id.switch_free_size_select)
        tvWarning = findViewById(R.id.tvWarning)
        // setLayoutParams uses tvWarning, tv_price and switchFreeSizeSelect, so it must come after
        // those fields are assigned.
        setLayoutParams(fineItem)

        btn_pic_select_bottom.setText(R.string.put_basket)
        // The button stays disabled until checkInvalidSizeWithToastMsg finds both fields within
        // the limits.
        btn_pic_select_bottom.isEnabled = false

        // This first FineFreeSize uses 0 by 0 cm. It is only needed to read
        // dataSize.isFixSwitchDirectInput before the hints are set.
        fineFreeSize = FineFreeSize(
            updateCheck,
            fineItem.getImageWidth(),
            fineItem.getImageHeight(),
            0,
            0,
            switchFreeSizeSelect.isChecked
        )

        // The switch is set here, before its listener is attached below, so forcing it on does not
        // run the reset logic.
        if (fineFreeSize.dataSize.isFixSwitchDirectInput) {
            isFixSwitchDirectInput = fineFreeSize.dataSize.isFixSwitchDirectInput
            switchFreeSizeSelect.setChecked(isFixSwitchDirectInput)
        }
        setHint()

        btn_pic_select_bottom.setOnClickListener(this)
        // Returning true consumes the touch, so the ScrollView cannot be dragged while
        // isBlockScroll is set (from a field gaining focus until the keyboard goes down).
        scroll_view.setOnTouchListener { _, _ ->
            return@setOnTouchListener isBlockScroll
        }
        switchFreeSizeSelect.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // setChecked(true) fires this listener again, but that call takes the same early
                // return, so it does not loop.
                if (isFixSwitchDirectInput) {
                    ToastUtils.toastS(mActivity, R.string.free_fix_direct)
                    switchFreeSizeSelect.setChecked(true)
                    return
                }

                // Remembers which size field had focus, so focus and cursor can be put back after
                // both fields are cleared.
                var etShare: View? = null
                val currentEditTextView = currentFocus
                if (currentEditTextView == et_free_horizontal || currentEditTextView == et_free_vertical) {
                    etShare = currentEditTextView
                }
                mActivity.horizontalCM = 0f
                mActivity.verticalCM = 0f
                // Both fields are cleared with the watchers detached, so clearing them does not
                // run the linking or price logic. Both cm values were already reset to 0.
                et_free_vertical.removeTextChangedListener(watcherEtVertical)
                et_free_horizontal.removeTextChangedListener(watcherEtHorizontal)

                et_free_horizontal.setText("")
                et_free_vertical.setText("")

                et_free_vertical.addTextChangedListener(watcherEtVertical)
                et_free_horizontal.addTextChangedListener(watcherEtHorizontal)

                etShare?.also {
                    val et = it as EditTextDisPatchKeyEvent
                    et.setSelection(et.length())
                }
                etShare?.requestFocus()

                scrollByPriceAfterKeyboardUp(true, scroll_view, tv_price)
                // setHint rebuilds fineFreeSize for the new switch state, so the limits and hints
                // switch between the ratio and free sets. Refreshing with 0 by 0 fails
                // isMakeAbleFrame, so the minimum-size price is shown.
                setHint()
                cropInit()
                setCropMoveAble(true, 0, 0)
                priceReFresh(0, 0, switchFreeSizeSelect.isChecked)
            }
        })
        // The watchers are created after the switch listener. The listener only uses them on a
        // later user toggle.
        watcherEtHorizontal = EtFreeHorizontalTextWatcher(mActivity)
        et_free_horizontal.addTextChangedListener(watcherEtHorizontal)

        watcherEtVertical = EtFreeVerticalTextWatcher(mActivity)
        et_free_vertical.addTextChangedListener(watcherEtVertical)

        // Runs on both gaining and losing focus. Validation runs only when the previous focus
        // event came from this same field. An empty or out-of-range entry is then cleared. For
        // example, with limits 20–100, "5" or "150" becomes empty.
        et_free_horizontal.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (etFocusView == et_free_horizontal) {
                val _horizontalCM = tryNoCatch { et_free_horizontal.text.toString().toInt() } ?: -1
                if (isInvalidHorizontal(_horizontalCM)) {
                    et_free_horizontal.setText("")
                }
            }
            // On focus loss hasFocus is false, so scrollByPriceAfterKeyboardUp does nothing.
            scrollByPriceAfterKeyboardUp(hasFocus, scroll_view, tv_price) // KeyboardUp시 최하단으로
            etFocusView = view
        }

        et_free_vertical.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (etFocusView == et_free_vertical) {
                val _verticalCM = tryNoCatch { et_free_vertical.text.toString().toInt() } ?: -1
                if (isInvalidVertical(_verticalCM)) {
                    et_free_vertical.setText("")
                }
            }
            scrollByPriceAfterKeyboardUp(hasFocus, scroll_view, tv_price) // KeyboardUp시 최하단으로
            etFocusView = view
        }

        et_free_horizontal.setBlockOnBack()
        et_free_vertical.setBlockOnBack()

        // Called by EditTextDisPatchKeyEvent with the current text of both fields. A valid width
        // hides the keyboard, and the crop frame is rebuilt only if the height is valid too. An
        // invalid width shows the limit toast and clears fields, both of them if the switch is
        // selected.
        et_free_horizontal.setDisPatchKeyEventCallback {
            val horizontalCmInt = tryNoCatch { et_free_horizontal.text.toString().toInt() } ?: -1
            val verticalCmInt = tryNoCatch { et_free_vertical.text.toString().toInt() } ?: -1
            if (!isInvalidHorizontal(horizontalCmInt)) {
                keyboardDown()
                if (!isInvalidVertical(verticalCmInt)) {
                    cropInit()
                    setCropMoveAble(false, horizontalCmInt, verticalCmInt)
                }
            } else {
                horizontalLimitToastMsg()
                if (switchFreeSizeSelect.isSelected()) {
                    et_free_vertical.setText("")
                    et_free_horizontal.setText("")
                } else {
                    et_free_horizontal.setText("")
                }
            }
        }
        // Same check for the height field, except that an invalid height clears only the height
        // field.
        et_free_vertical.setDisPatchKeyEventCallback {
            val verticalCmInt = tryNoCatch { et_free_vertical.text.toString().toInt() } ?: -1
            val horizontalCmInt = tryNoCatch { et_free_horizontal.text.toString().toInt() } ?: -1
            if (!isInvalidVertical(verticalCmInt)) {
                keyboardDown()
                if (!isInvalidHorizontal(horizontalCmInt)) {
                    cropInit()
                    setCropMoveAble(false, horizontalCmInt, verticalCmInt)
                }
            } else {
                verticalLimitToastMsg()
                et_free_vertical.setText("")
            }
        }

        // The returned flag is true when the width is invalid. Returning true tells the TextView
        // the action was handled, so the default IME action is skipped. cropInit reads the stored
        // cm fields, not these parsed locals.
        et_free_horizontal.setOnEditorActionListener { _: TextView?, _: Int, _: KeyEvent? ->
            val horizontalCmInt = tryNoCatch { et_free_horizontal.text.toString().toInt() } ?: -1
            val verticalCmInt = tryNoCatch { et_free_vertical.text.toString().toInt() } ?: -1
            var horizontalOver = isInvalidHorizontal(horizontalCmInt)
            if (!horizontalOver) {
                cropInit()
                setCropMoveAble(false, horizontalCmInt, verticalCmInt)
            } else {
                if (switchFreeSizeSelect.isChecked) {
                    horizontalLimitToastMsg()
                } else {
                    et_free_horizontal.setText("")
                    horizontalLimitToastMsg()
                }
                et_free_horizontal.setText("")
            }
            horizontalOver
        }

        // Only an invalid height shows a toast and clears fields; with the switch off, the width
        // is cleared as well. An invalid width alone just skips cropInit and returns false.
        et_free_vertical.setOnEditorActionListener { _: TextView?, _: Int, _: KeyEvent? ->
            val verticalCmInt = tryNoCatch { et_free_vertical.text.toString().toInt() } ?: -1
            val horizontalCmInt = tryNoCatch { et_free_horizontal.text.toString().toInt() } ?: -1
            var verticalOver = isInvalidVertical(verticalCmInt)
            val horizontalOver = isInvalidHorizontal(horizontalCmInt)
            if (verticalOver || horizontalOver) {
                if (verticalOver) {
                    if (switchFreeSizeSelect.isChecked) {
                        verticalLimitToastMsg()
                    } else {
                        et_free_horizontal.setText("")
                        verticalLimitToastMsg()
                    }
                    et_free_vertical.setText("")
                }
            } else {
                cropInit()
                setCropMoveAble(false, horizontalCmInt, verticalCmInt)
            }
            verticalOver
        }

        customFrameLayout = findViewById(R.id.custom_frame_layout)
        // The file is decoded on the IO dispatcher and the result goes back to the main thread for
        // the view. Until the first cropInit, the paper rect is the image's own pixel size.
        // Movement stays locked and the first price refresh uses 0 by 0 cm.
        CoroutineScope(Dispatchers.Main).launch {
            val deferred: Deferred<Bitmap?> = async(Dispatchers.IO) { BitmapFactory.decodeFile(fineItem.original_path) }
            customFrameLayout.setOriThumbImgBitmap(deferred.await())
            cropData = CropData()
            cropData.setPaperRect(fineItem.getImageWidth(), fineItem.getImageHeight())
            cropData.setImgWH(fineItem.getImageWidth().toInt(), fineItem.getImageHeight().toInt())
            layoutInit()
            setCropMoveAble(true, 0, 0)
            mActivity.priceReFresh(mActivity.horizontalCM.toInt(), mActivity.verticalCM.toInt(), mActivity.switchFreeSizeSelect.isChecked)
        }
    }

    // *****************************************************************************************************************************************************
    //  [SECTION] - TextWatcher
    // *****************************************************************************************************************************************************
    class EtFreeVerticalTextWatcher(val mActivity: ActFreeSize) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * Both fields are parsed as floats, and a missing number becomes -1. Both watchers are
         * removed while this code writes text itself. There are three outcomes: no height clears
         * it; a height outside the limits brings back the last accepted text with a toast; a valid
         * height in linked mode sets the width to round(getImageRatioWH() × height). For example,
         * a ratio of 1.5 and a height of 20 give 30.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val et_free_horizontal = mActivity.et_free_horizontal
            val et_free_vertical = mActivity.et_free_vertical
            var verticalCmFloat = tryNoCatch { et_free_vertical.text.toString().toFloat() } ?: -1f
            var horizontalCmFloat = tryNoCatch { et_free_horizontal.text.toString().toFloat() } ?: -1f
            var verticalCm = -1f
            var horizontalCm = -1f
            et_free_horizontal.removeTextChangedListener(mActivity.watcherEtHorizontal)
            et_free_vertical.removeTextChangedListener(this)
            // With the switch on, the width entry is kept as typed. If it is also missing, the -1
            // is clamped to 0 below.
            if (verticalCmFloat < 0) {
                et_free_vertical.setText("")
                if (!mActivity.switchFreeSizeSelect.isChecked) {
                    et_free_horizontal.setText("")
                    horizontalCm = 0f
                } else {
                    horizontalCm = horizontalCmFloat
                }
                verticalCm = 0f
            } else if (!isAbleSizeOnTextChanged(
                    verticalCmFloat.toInt(), mActivity.getMinCmHeight(), mActivity.getMaxCmHeight(), ""
                )
            ) {
                verticalCm = mActivity.verticalCM
                horizontalCm = mActivity.horizontalCM
                // setVerticalText writes the last accepted value while the watchers are detached.
                // For example, typing past the maximum after 40 puts "40" back, and the cursor is
                // moved to the end.
                mActivity.setVerticalText()
                mActivity.verticalLimitToastMsg()
                et_free_vertical.setSelection(et_free_vertical.length())
            } else {
                if (!mActivity.switchFreeSizeSelect.isChecked) {
                    var temp = (mActivity.fineItem.getImageRatioWH() * verticalCmFloat).roundToInt()
                    // The computed width is capped at the width maximum but not raised to the
                    // minimum. A too-small result therefore fails isMakeAbleFrame later, and the
                    // minimum-size price is shown.
                    if (temp > mActivity.getMaxCmWidth()) {
                        temp = mActivity.getMaxCmWidth()
                    }

                    // A result of 1 or less clears the width field. horizontalCm then stays -1 and
                    // is stored as 0.
                    if (temp > 1) {
                        horizontalCm = temp.toFloat()
                        et_free_horizontal.setText(temp.toString())
                    } else {
                        et_free_horizontal.setText("")
                    }
                } else {
                    horizontalCm = horizontalCmFloat
                }

                verticalCm = verticalCmFloat
            }
            et_free_vertical.addTextChangedListener(this)
            et_free_horizontal.addTextChangedListener(mActivity.watcherEtHorizontal)

            // Negative markers become 0 before storing. priceReFresh then gets whole centimetres,
            // since toInt drops any fraction.
            mActivity.verticalCM = if (verticalCm < 0) 0f else verticalCm
            mActivity.horizontalCM = if (horizontalCm < 0) 0f else horizontalCm
            mActivity.priceReFresh(
                mActivity.horizontalCM.toInt(), mActivity.verticalCM.toInt(), mActivity.switchFreeSizeSelect.isChecked
            )
        }

        override fun afterTextChanged(s: Editable?) {}
    }


    /**
     * Mirror of the height watcher for the width field. In linked mode it divides by
     * getImageRatioWH() instead of multiplying, and caps the result with the height limits.
     */
    class EtFreeHorizontalTextWatcher(val mActivity: ActFreeSize) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        /**
         * For example, a ratio of 1.5 and a width of 30 give a height of round(30 / 1.5) = 20.
         * With the switch on, the height entry is kept as typed.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val et_free_horizontal = mActivity.et_free_horizontal
            val et_free_vertical = mActivity.et_free_vertical
            var horizontalCmFloat = tryNoCatch { et_free_horizontal.text.toString().toFloat() } ?: -1f
            var verticalCmFloat = tryNoCatch { et_free_vertical.text.toString().toFloat() } ?: -1f
            var verticalCm = -1f
            var horizontalCm = -1f
            et_free_horizontal.removeTextChangedListener(this)
            et_free_vertical.removeTextChangedListener(mActivity.watcherEtVertical)

            // An empty width always stores 0 for the width. In linked mode the height is cleared
            // too; in free mode it is kept.
            if (horizontalCmFloat < 0) {
                et_free_horizontal.setText("")
                if (!mActivity.switchFreeSizeSelect.isChecked) {
                    verticalCm = 0f
                    horizontalCm = 0f
                    et_free_vertical.setText("")
                } else {
                    verticalCm = verticalCmFloat
                }
                horizontalCm = 0f
            } else if (!isAbleSizeOnTextChanged(
                    horizontalCmFloat.toInt(), mActivity.getMinCmWidth(), mActivity.getMaxCmWidth(), null
                )
            ) {
                // An out-of-range width restores the last accepted width text and leaves both
                // stored values unchanged.
                verticalCm = mActivity.verticalCM
                horizontalCm = mActivity.horizontalCM
                mActivity.setHorizontalText()
                mActivity.horizontalLimitToastMsg()
                et_free_horizontal.setSelection(et_free_horizontal.length())
            } else {
                if (!mActivity.switchFreeSizeSelect.isChecked) {
                    var temp = (horizontalCmFloat / mActivity.fineItem.getImageRatioWH()).roundToInt()
                    if (temp > mActivity.getMaxCmHeight()) {                        // 변경된 Edittext 최대값을 access하고 재배치 한다
                        temp = mActivity.getMaxCmHeight()
                    }

                    if (temp > 1) {                                                 // 변경된 Edittext의 사이즈가 닫힌 구간 안에 있으므로, Edittext를 변경한다.
                        verticalCm = temp.toFloat()
                        et_free_vertical.setText(temp.toString())
                    } else {
                        et_free_vertical.setText("")
                    }
                } else {
                    verticalCm = verticalCmFloat
                }
                horizontalCm = horizontalCmFloat
            }
            et_free_horizontal.addTextChangedListener(this)
            et_free_vertical.addTextChangedListener(mActivity.watcherEtVertical)

            mActivity.horizontalCM = if (horizontalCm < 0) 0f else horizontalCm
            mActivity.verticalCM = if (verticalCm < 0) 0f else verticalCm

            mActivity.priceReFresh(mActivity.horizontalCM.toInt(), mActivity.verticalCM.toInt(), mActivity.switchFreeSizeSelect.isChecked)
        }

        override fun afterTextChanged(s: Editable?) {}
    }


    /**
     * Rebuilding fineFreeSize from the current cm values and switch state is what moves
     * getMin/getMax onto the right limit set. Every branch sets the same two hints, so the hint
     * text changes only through those limits.
     */
    private fun setHint() {
        fineFreeSize = FineFreeSize(
            updateCheck,
            fineItem.getImageWidth(),
            fineItem.getImageHeight(),
            horizontalCM.toInt(),
            verticalCM.toInt(),
            switchFreeSizeSelect.isChecked
        )
        if (!isFixSwitchDirectInput) {
            if (!switchFreeSizeSelect.isChecked) {
                et_free_horizontal.setHint(getHintHorizontal())
                et_free_vertical.setHint(getHintVertical())
            } else {
                et_free_horizontal.setHint(getHintHorizontal())
                et_free_vertical.setHint(getHintVertical())
            }
        } else {
            et_free_horizontal.setHint(getHintHorizontal())
            et_free_vertical.setHint(getHintVertical())
        }
    }

    /**
     * Hides the keyboard, clears focus and releases the scroll block. It then re-checks both
     * fields without a toast, which turns the basket button on or off.
     */
    private fun keyboardDown() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        (currentFocus)?.clearFocus()
        isBlockScroll = false
        mActivity.checkInvalidSizeWithToastMsg(false)
    }

    /**
     * Watches layout changes of the content root. If the root has no insets yet, the check is
     * skipped. Once the IME is no longer visible, the scroll block set by
     * scrollByPriceAfterKeyboardUp is released.
     */
    private fun setKeyboardVisibilityListener() {
        val parentView = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        parentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val isKeyboardVisible = ViewCompat.getRootWindowInsets(parentView)
                    ?.isVisible(WindowInsetsCompat.Type.ime()) ?: return
                // 키보드가 내려가면 스크롤 차단 해제
                if (!isKeyboardVisible) {
                    this@ActFreeSize.isBlockScroll = false
                }
            }
        })
    }

    /**
     * A true flag always locks the crop frame. Otherwise the frame can move only when the given
     * size passes isMakeAbleFrame.
     */
    private fun setCropMoveAble(isMoveBlockFix: Boolean, cmW: Int, cmH: Int) {
        if (isMoveBlockFix) {
            customFrameLayout.isMoveAble(false)
        } else {
            if (isMakeAbleFrame(cmW, cmH)) {
                customFrameLayout.isMoveAble(true)
            } else {
                customFrameLayout.isMoveAble(false)
            }
        }
    }

    internal var isBlockScroll = false
    /**
     * The scroll is posted 250 ms later and moves down by the price view's y plus its height;
     * ScrollView stops at its end. The block flag is set at once, so touch scrolling stops right
     * away.
     */
    private fun scrollByPriceAfterKeyboardUp(scrollSHowKeyboard: Boolean, scrollView: ScrollView, tvPrice: TextView) {
        if (scrollSHowKeyboard) {
            scrollView.postDelayed({
                val scrollY = tvPrice.y.toInt() + tvPrice.height
                scrollView.smoothScrollBy(0, scrollY)
            }, 250)
            isBlockScroll = true
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return super.dispatchTouchEvent_(ev)
    }

    /**
     * The basket button needs fineArt to carry both cm strings. It stores the free-size flag and
     * the crop rect taken from cropData. With the switch on, inputHVR compares cmH and cmV as
     * floats: for example, "50" and "40" give "H" and equal values give "R". The result is
     * returned with RESULT_OK.
     */
    override fun onClick(view: View) {
        if (view == btn_pic_select_bottom) {
            val intent = Intent()
            if (TextUtils.isEmpty(fineArt.cmH) || TextUtils.isEmpty(fineArt.cmV)) {
                Log.d(ZXBaseSimpleActivity.TAG, "")
                return
            }
            fineArt.setIsFreeSize(switchFreeSizeSelect.isChecked)

            fineArt.setCropRect(cropData.getCropRect())
            if (switchFreeSizeSelect.isChecked) {
                if (fineArt.cmH.toFloat() > fineArt.cmV.toFloat()) {
                    intent.putExtra("inputHVR", "H")
                } else if (fineArt.cmH.toFloat() == fineArt.cmV.toFloat()) {
                    intent.putExtra("inputHVR", "R")
                } else {
                    intent.putExtra("inputHVR", "V")
                }
            }
            intent.putExtra("fineArt", fineArt)
            setResult(RESULT_OK, intent)
            finish()
        } else if (view == btnCart) {
            // While AndroidUtils reports the buttons as blocked, repeated cart taps are ignored.
            if (AndroidUtils.isBtnBlocked) return
            AndroidUtils.processBtnLock()
            actionCartFine(tag, mOrderMode)
        }
    }

    /**
     * Scales margins, heights and text sizes through SizeUtilsNew. The tag label is shown only
     * when interiorCode is not empty, and that also changes the crop frame's top margin.
     */
    private fun setLayoutParams(item: FineItem) {
        val tv_tag = findViewById<TextView>(R.id.tv_tag)
        SizeUtilsNew.setTextSizeDp(this, tv_tag, 14f)

        (tv_tag.layoutParams as RelativeLayout.LayoutParams).topMargin = SizeUtilsNew.getW_Size(this,20f,10f)
        (tv_tag.layoutParams as RelativeLayout.LayoutParams).height = SizeUtilsNew.getW_Size(this,20f)

        val custom_frame_layout = findViewById<FreeCustomFrameLayout>(R.id.custom_frame_layout)
        if (!TextUtils.isEmpty(item.interiorCode)) {
            tv_tag.visibility = View.VISIBLE
            tv_tag.text = item.interiorCode
            (custom_frame_layout.layoutParams as RelativeLayout.LayoutParams).topMargin = SizeUtilsNew.getW_Size(this,20f,15f)
        } else {
            tv_tag.visibility = View.GONE
            (custom_frame_layout.layoutParams as RelativeLayout.LayoutParams).topMargin = SizeUtilsNew.getW_Size(this,15f,10f)
        }

        (custom_frame_layout.layoutParams as RelativeLayout.LayoutParams).bottomMargin = SizeUtilsNew.getW_Size(this,15f)
        custom_frame_layout.layoutParams.height = SizeUtilsNew.getW_Size(this,210f,165f)

        SizeUtilsNew.setTextSizeDp(this, tvWarning, 14f)
        (tvWarning.layoutParams as RelativeLayout.LayoutParams).bottomMargin = SizeUtilsNew.getW_Size(this,20f)

        (switchFreeSizeSelect.layoutParams as RelativeLayout.LayoutParams).rightMargin = SizeUtilsNew.getW_Size(this,20f)
        (switchFreeSizeSelect.layoutParams as RelativeLayout.LayoutParams).height = SizeUtilsNew.getW_Size(this,24f)
        switchFreeSizeSelect.setSwitchMinWidth(SizeUtilsNew.getW_Size(this,24f))

        val view_free_select = findViewById<RelativeLayout>(R.id.view_free_select)
        (view_free_select.layoutParams as RelativeLayout.LayoutParams).topMargin = SizeUtilsNew.getW_Size(this, 30f, 15f)

        val tv_free_select_size = findViewById<TextView>(R.id.tv_free_select_size)
        SizeUtilsNew.setTextSizeDp(this, tv_free_select_size, 14f)
        (tv_free_select_size.layoutParams as RelativeLayout.LayoutParams).rightMargin = SizeUtilsNew.getW_Size(this,10f)
        tv_free_select_size.setHeight(SizeUtilsNew.getW_Size(this,20f))

        val tv_free_hori = findViewById<TextView>(R.id.tv_free_hori)
        SizeUtilsNew.setTextSizeDp(this, tv_free_hori, 13f)

        val view_input_free_hori = findViewById<RelativeLayout>(R.id.view_input_free_hori)
        (view_input_free_hori.layoutParams as RelativeLayout.LayoutParams).leftMargin = SizeUtilsNew.getW_Size(this,20f)
        (view_input_free_hori.layoutParams as RelativeLayout.LayoutParams).rightMargin = SizeUtilsNew.getW_Size(this,14f)

        val tv_hori_cm = findViewById<TextView>(R.id.tv_hori_cm)
        (tv_hori_cm.layoutParams as RelativeLayout.LayoutParams).rightMargin = SizeUtilsNew.getW_Size(this,14f)

        val et_free_horizontal = findViewById<EditTextDisPatchKeyEvent>(R.id.et_free_horizontal)
        et_free_horizontal.setHeight(SizeUtilsNew.getW_Size(this,52f))
        SizeUtilsNew.setTextSizeDp(this, et_free_horizontal, 14f)
        et_free_horizontal.setPadding(SizeUtilsNew.getW_Size(this,21f), et_free_horizontal.paddingTop, SizeUtilsNew.getW_Size(this,50f), et_free_horizontal.paddingBottom)

        val tv_free_verti = findViewById<TextView>(R.id.tv_free_verti)
        SizeUtilsNew.setTextSizeDp(this, tv_free_verti, 14f)

        val tv_verti_cm = findViewById<TextView>(R.id.tv_verti_cm)
        (tv_verti_cm.layoutParams as RelativeLayout.LayoutParams).rightMargin = SizeUtilsNew.getW_Size(this,14f)

        val et_free_vertical = findViewById<EditTextDisPatchKeyEvent>(R.id.et_free_vertical)
        et_free_vertical.setHeight(SizeUtilsNew.getW_Size(this,52f))
        SizeUtilsNew.setTextSizeDp(this, et_free_vertical, 14f)
        et_free_vertical.setPadding(SizeUtilsNew.getW_Size(this,21f), et_free_vertical.paddingTop, SizeUtilsNew.getW_Size(this,50f), et_free_vertical.paddingBottom)

        val view_input_free_select = findViewById<RelativeLayout>(R.id.view_input_free_select)
        (view_input_free_select.layoutParams as RelativeLayout.LayoutParams).topMargin = SizeUtilsNew.getW_Size(this,25f,15f)

        SizeUtilsNew.setTextSizeDp(this, tv_price, 18f)
        (tv_price.layoutParams as RelativeLayout.LayoutParams).topMargin = SizeUtilsNew.getW_Size(this,20f,15f)
        (tv_price.layoutParams as RelativeLayout.LayoutParams).rightMargin = SizeUtilsNew.getW_Size(this,20f)
        (tv_price.layoutParams as RelativeLayout.LayoutParams).bottomMargin = SizeUtilsNew.getW_Size(this,20f)

        val btn_pic_select_bottom = findViewById<TextView>(R.id.btn_pic_select_bottom)
        btn_pic_select_bottom.setHeight(SizeUtilsNew.getW_Size(this,50f))
        (btn_pic_select_bottom.layoutParams as RelativeLayout.LayoutParams).setMargins(
            SizeUtilsNew.getW_Size(this,10f),
            SizeUtilsNew.getW_Size(this,10f),
            SizeUtilsNew.getW_Size(this,10f),
            SizeUtilsNew.getW_Size(this,10f)
        )
    }

    /**
     * Returns true when the entry is invalid. The width is checked first and the height only after
     * the width passes. A toast appears only when asked for and a number was actually parsed (not
     * -1). For example, with height limits 20–80, "50" by "90" disables the button and resets the
     * price text.
     */
    fun checkInvalidSizeWithToastMsg(showToastMsg: Boolean = false): Boolean {
        val horizontal = tryNoCatch { et_free_horizontal.text.toString().toInt() } ?: -1
        if (horizontal <= 0 || horizontal < getMinCmWidth() || horizontal > getMaxCmWidth()) {
            if (showToastMsg && horizontal != -1) {
                horizontalLimitToastMsg()
            }
            btn_pic_select_bottom.isEnabled = false
            return true
        } else {
            val vertical = tryNoCatch { et_free_vertical.text.toString().toInt() } ?: -1
            if (vertical <= 0 || vertical < getMinCmHeight() || vertical > getMaxCmHeight()) {
                if (showToastMsg && vertical != -1) {
                    verticalLimitToastMsg()
                }
                btn_pic_select_bottom.isEnabled = false
                tv_price.text = resources.getString(R.string.free_size_price)
                return true
            }
        }
        btn_pic_select_bottom.isEnabled = true
        return false
    }

    /**
     * Calls setHint first, so the limits used here match the current switch state. A valid size
     * builds a new fineArt, writes a seven-part comma-separated oidFree ending with the free-size
     * flag into fineItem, and prices it. An invalid size prices a copy of the item at the minimum
     * size instead.
     */
    private fun priceReFresh(cmW: Int, cmH: Int, isChecked: Boolean) {
        setHint()
        if (isMakeAbleFrame(cmW, cmH)) {
            fineArt = FineArt()
            fineArt.setFreeSize(cmW, cmH, updateCheck, fineItem)
            fineItem.oidFree =
                fineArt.cmH + "," + fineArt.cmV + "," +
                        fineArt.inchH + "," +
                        fineArt.inchV + "," +
                        fineArt.imgMinPxH + "," +
                        fineArt.imgMinPxV + "," + fineArt.getIs_freesize()
            fineItem.setIs_freesize(fineArt.getIs_freesize())
            priceReFreshOfPriceObj(PriceObj(fineItem, fineArtOption))
        } else {
            val art = FineArt()
            val item = fineItem.copy(mActivity, fineItem, 3)

            try {
                var minCmH = getMinCmHeight()
                var minCmW = getMinCmWidth()
                // 최소 사이즈가 30x30인 경우 42x30 기준으로 가격 표시
                if (isChecked && minCmH == 30 && minCmW == 30) {
                    minCmW = 42
                    minCmH = 30
                }
                art.setFreeSize(minCmH, minCmW, updateCheck, fineItem)
                item.oidFree =
                    (art.cmH + "," + art.cmV + "," +
                            art.inchH + "," +
                            art.inchV + "," +
                            art.imgMinPxH + "," +
                            art.imgMinPxV)
                item.setIs_freesize(art.getIs_freesize())
                priceReFreshOfPriceObj(PriceObj(item, fineArtOption))
                // fineArt is replaced with an empty instance, so no sized FineArt is left over
                // from an earlier refresh. An exception here is only logged, and the price text
                // keeps its last value.
                fineArt = FineArt() // 초기화
            } catch (e: Exception) {
                Log.d(tag, "")
            }
        }
    }

    /**
     * With a discount, the text reads original price, a space, then sale price. The original is
     * struck through at a scaled size of 15. The sale part is red, bold and at a scaled size of
     * 18. Without a discount, only the original price is shown in bold, with plain paint flags.
     */
    private fun priceReFreshOfPriceObj(priceObj: PriceObj) {
        val salePrice = priceObj.getSalePriceTotalQuantity()
        val oriPrice = priceObj.getOriPriceTotalQuantity().toInt()
        val salePriceText = FormatterUtil.commaSetting(salePrice) + getString(R.string.zx_unit_price)
        val oriPriceText = FormatterUtil.commaSetting(oriPrice) + getString(R.string.zx_unit_price)
        if (priceObj.isPaperCoatingDisCount || priceObj.isFrameDiscount) {
            val sb = SpannableStringBuilder()
            sb.append(oriPriceText)
            val oriLength = sb.length
            sb.append(" ")
            val sizeOri: Int = SizeUtilsNew.getW_Size(this, 15f)
            sb.setSpan(StrikethroughSpan(), 0, oriLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(AbsoluteSizeSpan(sizeOri), 0, oriLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.append(salePriceText)
            val red = resources.getColor(R.color.darkred)
            sb.setSpan(ForegroundColorSpan(red), oriLength, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val sizeDis: Int = SizeUtilsNew.getW_Size(this, 18f)
            sb.setSpan(AbsoluteSizeSpan(sizeDis), oriLength, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            sb.setSpan(StyleSpan(Typeface.BOLD), oriLength, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_price.setText(sb)
        } else {
            val color = resources.getColor(R.color.text_color)
            val sb = SpannableStringBuilder()
            sb.append(oriPriceText)
            sb.setSpan(StyleSpan(Typeface.BOLD), 0, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tv_price.setText(sb)
            val textSizeW = SizeUtilsNew.getW_Size(this, 17.5f)
            tv_price.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeW.toFloat())
            tv_price.setTextColor(color)
            tv_price.setPaintFlags(0)
        }
    }

    /**
     * 가변 사이즈 가능한 사이즈인지 판별
     */
    private fun isMakeAbleFrame(cmW: Int, cmH: Int): Boolean {
        // Both bounds are inclusive, and the width and height use separate limits. For example,
        // with width limits 20–100, 20 and 100 pass but 101 fails.
        if (cmW < getMinCmWidth() || cmW > getMaxCmWidth() || cmH < getMinCmHeight() || cmH > getMaxCmHeight()) {
            return false
        }
        return true
    }

    /**
     * 세로 cm 값이 SizeLimit 범위 밖인지 확인
     */
    private fun isInvalidVertical(vertical: Int): Boolean {
        // Zero and negative values count as invalid, including the -1 used for an empty or
        // unparsable entry. Values from the minimum to the maximum, both included, are valid.
        if (vertical <= 0) {
            return true
        } else if (getMinCmHeight() <= vertical && vertical <= getMaxCmHeight()) {
            return false
        }
        return true
    }

    /**
     * The hint text becomes the argument of the message. able1 is used when min equals max, able2
     * otherwise. The toast is placed relative to et_free_horizontal.
     */
    private fun verticalLimitToastMsg() {
        val maxVertical = getHintVertical()
        val msg: String = if (getMinCmHeight() == getMaxCmHeight()) {
            resources.getString(R.string.free_size_able1, maxVertical)
        } else {
            resources.getString(R.string.free_size_able2, maxVertical)
        }
        toastCenterDidNotHideView(et_free_horizontal, msg)
    }

    /**
     * Shows a single value when min equals max, and a min–max range otherwise.
     */
    private fun getHintVertical(): String {
        return if (getMinCmHeight() == getMaxCmHeight()) {
            resources.getString(R.string.free_size_max_of_small2, getMinCmHeight().toString())
        } else {
            resources.getString(R.string.free_size_max_of_small1, getMinCmHeight().toString(), getMaxCmHeight().toString())
        }
    }

    /**
     * Same as verticalLimitToastMsg but for the width limits. The toast is again placed relative
     * to et_free_horizontal.
     */
    private fun horizontalLimitToastMsg() {
        var msg = ""
        val maxHorizontal = getHintHorizontal()
        msg = if (getMinCmWidth() == getMaxCmWidth()) {
            resources.getString(R.string.free_size_able1, maxHorizontal)
        } else {
            resources.getString(R.string.free_size_able2, maxHorizontal)
        }
        toastCenterDidNotHideView(et_free_horizontal, msg)
    }

    private fun getHintHorizontal(): String {
        return if (getMinCmWidth() == getMaxCmWidth()) {
            resources.getString(R.string.free_size_max_of_big2, getMinCmWidth().toString())
        } else {
            resources.getString(R.string.free_size_max_of_big1, getMinCmWidth().toString(), getMaxCmWidth().toString())
        }
    }

    /**
     * Same rule as isInvalidVertical, but against the width limits.
     */
    private fun isInvalidHorizontal(horizontal: Int): Boolean {
        if (horizontal <= 0) {
            return true
        } else if (getMinCmWidth() <= horizontal && horizontal <= getMaxCmWidth()) {
            return false
        }
        return true
    }

    /**
     * Calling this again after cropInit hands the frame the new cropData. The crop listener writes
     * into the fineArt that is current at that moment; onClick sets the rect again from cropData.
     */
    private fun layoutInit() {
        customFrameLayout.init(mActivity, cropData) { AndroidUtils.dismissProgress() }
        customFrameLayout.setCropListener { cropRect ->
            Log.d(tag, cropRect.toString())
            fineArt.setCropRect(cropRect)
        }
    }

    /**
     * If both stored sizes are valid, the paper rect becomes the cm sizes turned into pixels with
     * freeSizeObj's dpi. Otherwise it falls back to the image's pixel size. setIsAble records
     * which case applied.
     */
    private fun cropInit() {
        val isInvalidVertical = isInvalidVertical(verticalCM.toInt())
        val isInvalidHorizontal = isInvalidHorizontal(horizontalCM.toInt())
        val isBoundsCmH = isInvalidVertical || isInvalidHorizontal
        if (!isBoundsCmH) {
            cropData = CropData()
            val paperWithPx: Float = AndroidUtils.cmToPixel(horizontalCM, updateCheck.freeSizeObj
                .dpi)
            val paperHeightPx: Float = AndroidUtils.cmToPixel(verticalCM, updateCheck.freeSizeObj
                .dpi)
            val bmpWidth = fineItem.getImageWidth().toInt()
            val bmpHeight = fineItem.getImageHeight().toInt()
            Log.d(tag, "paperXY: $paperWithPx / $paperHeightPx")
            cropData.setImgWH(bmpWidth, bmpHeight)
            cropData.setPaperRect(paperWithPx, paperHeightPx)
            cropData.setCropViewRect(null)
        } else {
            cropData = CropData()
            cropData.setPaperRect(fineItem.getImageWidth(), fineItem.getImageHeight())
            cropData.setImgWH(fineItem.getImageWidth().toInt(), fineItem.getImageHeight().toInt())
            cropData.setCropViewRect(null)
        }
        cropData.setIsAble(!isBoundsCmH)
        layoutInit()
        if (customFrameLayout.iv_crop_image_view != null) {
            customFrameLayout.iv_crop_image_view.invalidate()
        }
    }

    /**
     * Restores the last accepted height, rounded; for example, 12.6 becomes "13". Zero leaves the
     * field empty.
     */
    private fun setVerticalText() {
        if (verticalCM.roundToInt() > 0) {
            et_free_vertical.setText(verticalCM.roundToInt().toString())
        } else {
            et_free_vertical.setText("")
        }
    }

    /**
     * Same restore for the width field.
     */
    private fun setHorizontalText() {
        if (horizontalCM.roundToInt() > 0) {
            et_free_horizontal.setText(horizontalCM.roundToInt().toString())
        } else {
            et_free_horizontal.setText("")
        }
    }

    /**
     * With the switch on, the free limits (minW) are used; with it off, the ratio limits
     * (minWRatio). The value is truncated to an Int. The other three getters follow the same rule.
     */
    private fun getMinCmWidth(): Int {
        return (if (switchFreeSizeSelect.isChecked) fineFreeSize.dataSize.minW else fineFreeSize.dataSize.minWRatio).toInt()
    }

    private fun getMinCmHeight(): Int {
        return (if (switchFreeSizeSelect.isChecked) fineFreeSize.dataSize.minH else fineFreeSize.dataSize.minHRatio).toInt()
    }

    private fun getMaxCmWidth(): Int {
        val maxWidth = if (switchFreeSizeSelect.isChecked) fineFreeSize.dataSize.maxW else fineFreeSize.dataSize.maxWRatio
        return maxWidth.toInt()
    }

    private fun getMaxCmHeight(): Int {
        val maxHeight = if (switchFreeSizeSelect.isChecked) fineFreeSize.dataSize.maxH else fineFreeSize.dataSize.maxHRatio
        return maxHeight.toInt()
    }

    /**
     * Works out where a centred toast would sit, and the field's span padded by gap on both sides.
     * If they overlap, toastMarginBottom, which reduces to viewDown − screenCenterY + gap, is
     * passed to toastS. For example, with a centre of 1000, a toast from 960 to 1040 and a field
     * span of 920 to 1080 (gap 30), the overlap gives 110.
     */
    private fun toastCenterDidNotHideView(et: View, str: String) {
        val screenCenterY = SizeUtil.getScreenSize(this).y / 2
        val inflater = layoutInflater
        val toastView: View = inflater.inflate(R.layout.custom_toast, null)
        val linearLayout = toastView as LinearLayout
        val textView = linearLayout.findViewById<TextView>(R.id.text)
        val padding: Int = SizeUtilsNew.getW_SizeOfDimenResId(this, R.dimen.toast_padding)
        val toastHeight = padding * 2 + AndroidUtils.getTextViewHeight(textView)
        val toastCenterTopY = screenCenterY - toastHeight / 2
        val toastCenterDownY = screenCenterY + toastHeight / 2
        val locationOfET = IntArray(2)
        et.getLocationOnScreen(locationOfET)
        val viewHeight = et.height
        val gap: Int = SizeUtilsNew.getW_Size(this, 15f)
        val viewTop = locationOfET[1] - gap
        val viewDown = locationOfET[1] + viewHeight + gap
        // toast Gravity가 center임을 감안한 toast MarginBottom
        val toastMarginBottom = viewDown - toastCenterTopY - (toastHeight / 2) + gap
        // toast height 보다 edittext 작은 경우
        var lastLogState: String? = ""
        // The three groups cover a field shorter than, taller than or equal in height to the
        // toast. Each group tests the ways the two spans can overlap, and falls back to the plain
        // toast when they do not.
        if (viewHeight < toastHeight) {
            if (viewTop > toastCenterTopY && viewDown > toastCenterDownY) {
                ToastUtils.toastS(this, str, toastMarginBottom)
                lastLogState = "뷰 작다 겹치고 뷰가 내부"
            } else if (toastCenterTopY + 1 <= viewTop && viewTop < toastCenterDownY
                && viewDown < toastCenterDownY
            ) {
                ToastUtils.toastS(this, str, toastMarginBottom)
                lastLogState = "뷰 작다 겹치고 뷰가 아래"
            } else if (toastCenterTopY + 1 <= viewDown && viewDown < toastCenterDownY && viewTop < toastCenterTopY) {
                ToastUtils.toastS(this, str, toastMarginBottom)
                lastLogState = "뷰 작다 겹치고 뷰가 위에"
            } else {
                ToastUtils.toastS(this, str)
                lastLogState = "뷰 작다 겹치지 X"
            }
        } else if (viewHeight > toastHeight) {
            if (toastCenterTopY > viewTop && toastCenterDownY > viewDown) {
                ToastUtils.toastS(this, str, toastMarginBottom)
                lastLogState = "뷰 크다 겹치고 토스트가 내부"
            } else if (viewTop + 1 <= toastCenterTopY && toastCenterTopY < viewDown && toastCenterDownY < viewDown) {
                ToastUtils.toastS(this, str, toastMarginBottom)
                lastLogState = "뷰 크다 겹치고 토스트가 아래"
            } else if (viewTop + 1 <= toastCenterDownY && toastCenterDownY < viewDown && toastCenterTopY < viewTop) {
                ToastUtils.toastS(this, str, toastMarginBottom)
                lastLogState = "뷰 크다 겹치고 토스트가 위에"
            } else {
                ToastUtils.toastS(this, str)
                lastLogState = "뷰 크다 겹치지 X"
            }
        } else {
            if (toastCenterTopY == viewTop && toastCenterDownY == viewDown) {
                ToastUtils.toastS(this, str, toastMarginBottom)
                lastLogState = " 동일"
            } else if (viewTop + 1 <= toastCenterTopY && toastCenterTopY < viewDown
                && toastCenterDownY > viewDown
            ) {
                ToastUtils.toastS(this, str, toastMarginBottom)
                lastLogState = " 겹치고 토스트 아래"
            } else if (viewTop + 1 <= toastCenterDownY && toastCenterDownY < viewDown && toastCenterTopY < viewTop) {
                ToastUtils.toastS(this, str, toastMarginBottom)
                lastLogState = " 겹치고 토스트 위"
            } else {
                ToastUtils.toastS(this, str)
                lastLogState = " 겹치지 X"
            }
        }
        // Logs the computed spans and the branch taken, so the placement can be checked on a
        // device.
        Log.d(
            tag, "screenCenter: " + screenCenterY + " viewT/viewB: " + viewTop + "/" + viewDown + " toastT/toastB: " + toastCenterTopY + "/" +
                    toastCenterDownY + " viewHeight:" + viewHeight + " toastH:" + toastHeight + " +" + lastLogState
        )
    }
}
