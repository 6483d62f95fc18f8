/*
 * Shows a vertical list of paper options for one mode taken from the fragment arguments, with rows
 * built by OptionPaperAdapter. After layout, it reads a saved title and row position for that mode
 * from the host ActFinePaper, turns them into a pixel offset and smooth-scrolls to it. It then
 * clears the saved title index, and notifyData later refreshes the list.
 */
package com.fenrorex._7_fineart._0_paper.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.fenrorex.R
import com.fenrorex._7_fineart._0_paper.ActFinePaper
import com.fenrorex._7_fineart._0_paper.adapter.OptionPaperAdapter
import com.fenrorex.utils.size.SizeUtilsNew

class PaperFragment : Fragment(R.layout.paper_fragment) {
	private val TAG = "PaperFragment"
	companion object {
		const val MODE = "MODE"
	}

	@JvmField var mode = ""


	lateinit var optionPaperAdapter: OptionPaperAdapter
	lateinit var rvOptionList: RecyclerView


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		try {
			// requireArguments throws when no arguments were set, and the catch leaves mode empty.
			mode = requireArguments().getString(MODE, "")
		} catch (e: Exception) {
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// With an empty mode, the adapter and list stay uninitialised, so notifyData would throw.
		if (TextUtils.isEmpty(mode)) {
			return
		}

		optionPaperAdapter = OptionPaperAdapter(activity as ActFinePaper, this)
		rvOptionList = view.findViewById(R.id.rv_list)
		
		rvOptionList.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
		rvOptionList.adapter = optionPaperAdapter
		(rvOptionList.itemAnimator as? SimpleItemAnimator)?.apply {
			supportsChangeAnimations = false
		}

		// 레이아웃이 끝난 뒤, 저장된 타이틀/데이터 위치까지 스크롤
		rvOptionList.post {
			val fineArtAct = activity as ActFinePaper
			val scrollTitleIndex = fineArtAct.getScrollTitleIndex(mode)
			val scrollDataIndex = fineArtAct.getScrollDataIndex(mode)
			// A title index of -1 means there is no pending scroll.
			if (scrollTitleIndex != -1) {
				val map = fineArtAct.getMap(mode)
				val it = fineArtAct.getIterator(mode)
				val wSize = SizeUtilsNew.getW_Size(fineArtAct, 125f)
				var length = 0
				if (scrollTitleIndex >= 0) {
					var i = 0
					do {
						val titleSize = if (i == 0) SizeUtilsNew.getW_Size(fineArtAct, 60f) else SizeUtilsNew.getW_Size(fineArtAct, 40f)
						// Earlier groups add a title plus all their rows, and the target group
						// adds only scrollDataIndex rows, e.g. with title 1, row 2 and 3 rows in
						// group 0: 60+3·125+40+2·125 scaled units.
						length += if (i == scrollTitleIndex) titleSize + (wSize * scrollDataIndex) else titleSize + (wSize * map[it.next()]!!.size)
						i++
					} while (i != scrollTitleIndex + 1)
				}
				// Subtracting half the spare height centres the target row, and negative results
				// clamp to 0.
				val startPosition = length - ((rvOptionList.height - wSize) / 2)
				rvOptionList.smoothScrollBy(0, if (startPosition < 0) 0 else startPosition)
				// Clearing the index makes the scroll happen only once.
				fineArtAct.setScrollTitleIndex(mode, -1)
			}
		}
	}

	fun notifyData(){
        rvOptionList.adapter?.notifyDataSetChanged()
    }
}
