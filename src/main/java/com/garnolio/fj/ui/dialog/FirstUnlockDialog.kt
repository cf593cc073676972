/*
 * Non-cancelable dialog that counts ad views the host reports through addAds. On the third view it
 * stores the "FIRST_LOOK_ADS" flag, calls complete on the listener and dismisses itself. The
 * button only passes the current count to sure, so the host must call addAds after each view it
 * counts. Every dismiss, including that automatic one, ends by calling close.
 */
package com.garnolio.fj.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseDialog
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.databinding.DialogFirstUnlockBinding

class FirstUnlockDialog(context: Context) :
    BaseDialog<DialogFirstUnlockBinding>(context, R.style.UpdataDialog) {

    private var tipListener: TipListener? = null

    override fun getViewBinding(inflater: LayoutInflater): DialogFirstUnlockBinding {
        return DialogFirstUnlockBinding.inflate(inflater)
    }

    private var adsNum = 0

    override fun initData() {
        super.initData()
        setCancelable(false)
    }

    override fun dismiss() {
        super.dismiss()
        tipListener?.close()
    }

    override fun initClick() {
        super.initClick()

        binding.button.setOnClickListener {
            tipListener?.sure(adsNum)
        }
    }

    /**
     * 添加观看次数
     */
    fun addAds() {
        // adsNum is never reset, so each call after the third passes the check again and repeats
        // the store, complete and dismiss.
        adsNum++
        if (adsNum >= 3) {
            SpUtil.putBoolean(context, "FIRST_LOOK_ADS", true)
            tipListener?.complete()
            dismiss()
        }
    }

    fun fail() {

    }

    fun setTipListener(listener: TipListener) {
        tipListener = listener
    }

    interface TipListener {
        fun sure(adsNum: Int)
        fun complete()
        fun close()
    }
}
