/*
 * Hosts a screen whose layout comes from a generated binding and keeps a counter that fun3 and
 * fun4 each raise by one; Test2Adapter reads it as its item count.
 */
package com.fenrorex.test.temp

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenrorex.databinding.ActivityTest2Binding

class Test2Activity : AppCompatActivity() {

    private val TAG = this.javaClass.simpleName

    val mActivity by lazy { this }
    /**
     * Inflated on first access, which happens in onCreate.
     */
    val binding: ActivityTest2Binding by lazy { ActivityTest2Binding.inflate(layoutInflater) }

    var listCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

    }

    fun fun3() {
        listCount += 1
    }

    fun fun4() {
        listCount += 1
    }

}
