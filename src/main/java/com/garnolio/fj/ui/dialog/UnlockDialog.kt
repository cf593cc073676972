/*
 * Dialog that shows one tip in two text views, plus a "look" button that hands the listener an ad
 * group id and the number the next view would make. The id is fixed once per dialog when it is
 * built. The host calls addNum after each counted view. loadNativeAd is only called from
 * initClick, so a listener set after initClick runs never gets asked to fill the native ad
 * container.
 */
package com.garnolio.fj.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.common.base.BaseDialog
import com.garnolio.fj.databinding.DialogUnlockBinding

class UnlockDialog(
    context: Context,
    private val tip: String?,
    private val unlock: Boolean = true,
) : BaseDialog<DialogUnlockBinding>(context, R.style.UpdataDialog) {

    private var tipListener: TipListener? = null
    private val adGroupId: String = AdIdGenerator.generateIdForAdGroupId()
    /**
     * Counts views recorded through addNum; sure gets this plus one, so after two addNum calls the
     * next click reports 3.
     */
    private var hasLookAdNum = 0

    override fun getViewBinding(inflater: LayoutInflater): DialogUnlockBinding {
        return DialogUnlockBinding.inflate(inflater)
    }

    override fun initClick() {
        super.initClick()
        binding.tip.text = tip
        binding.tip2.text = tip

        binding.bgUnlockDialog.setBackgroundResource(R.drawable.bg_unlock_dialog2)
        binding.close.setOnClickListener { dismiss() }

        binding.look.setOnClickListener {
            tipListener?.sure(
                adGroupId, hasLookAdNum + 1
            )
        }
        tipListener?.loadNativeAd(binding.nativeAdView)
    }

    fun addNum() {
        hasLookAdNum++
    }

    override fun dismiss() {
        super.dismiss()
        // close is called on every dismiss, whether from the close button or from any other
        // caller.
        tipListener?.close()
    }

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    interface TipListener {
        fun sure(adGroupId: String, lookAdNum: Int)
        fun close()

        fun loadNativeAd(nativeAdView: FrameLayout)
    }
}
