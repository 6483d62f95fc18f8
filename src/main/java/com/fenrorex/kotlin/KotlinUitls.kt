/*
 * Wraps calls so exceptions become null, and checks during typing whether a partial number can
 * still grow into the min–max range, by recursively appending digits and logging the verdict.
 */
package com.fenrorex.kotlin

import android.util.Log

/**
 * Any Exception turns into null, so a block that itself returns null looks like a failure to
 * callers.
 */
fun <T> tryNoCatch(mothod: () -> T): T? {
    try {
        return mothod()
    } catch(e: Exception) {
        // exceptions are swallowed; null is returned instead
    }
    return null
}

private fun isAbleValInnerFunc( org_check: String, check_str : String, idx: Int , min_size:Int, max_size: Int) : Boolean {
    //step idx
    val compareStr = max_size.toString()
    val compareIdx = compareStr.length

    var check_int_val: Int = check_str.toInt()

    if (!(check_int_val <= max_size)) {
        return false
    }

    // Depth is capped at the digit count of max_size, which bounds the recursion.
    if(idx > compareIdx)
        return false

    if (min_size <= check_int_val && check_int_val <= max_size) {
        //success
        return true
    }



    var retVal: Boolean = false
    var nextAppendStr: String
    var appendVal: Int


    (0..9).forEach {

        nextAppendStr = check_str + it
        appendVal = nextAppendStr.toInt()

        if( min_size <= appendVal && appendVal <= max_size){
            return true
        }
        // Digits are tried in ascending order, so once one overshoots max_size, larger digits and
        // deeper appends overshoot too.
        if (appendVal > max_size) {
            return false
        }



        retVal = isAbleValInnerFunc(org_check, nextAppendStr, idx+1, min_size, max_size)
        if (retVal)
            return true
    }


    return retVal
}

//textChanged 중 사용자 limit 이 사용가능한지 체크
fun isAbleSizeOnTextChanged(inputVal: Int, min_: Int,max_: Int,logCheckStr: String?): Boolean {
    if (inputVal <= 0f)
        return false

    if (inputVal > max_)
        return false

    if (min_ <= inputVal && inputVal <= max_) {
        //범위안에 있을때 true
        return true
    }

    var retVal: Boolean = false

    // For min 100, max 500 and input 4, appending 0 gives 40, then 400, which is in range, so the
    // result is true.
    retVal = isAbleValInnerFunc(inputVal.toString(), inputVal.toString(), 0, min_, max_)

    if (retVal) {
        Log.d(tag,   "${inputVal}\t${min_}\t${max_} \tO\t \uC608\uC0C1 \uAC12:${logCheckStr}")
    } else {
        Log.d(tag,   "${inputVal}\t${min_}\t${max_} \tX\t \uC608\uC0C1 \uAC12:${logCheckStr}")
    }

    return retVal
}
