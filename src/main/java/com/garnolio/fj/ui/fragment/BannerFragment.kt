/*
 * Fragment that shows one banner record. setData stores the record, initData loads its bigImage
 * into the image view through GlideUtil, and a tap on the root view passes the same record to the
 * click listener. setData must run before initData for the image to appear. With a null record
 * nothing loads, yet taps still report null.
 */
package com.garnolio.fj.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.base.BaseViewModel
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.user.RecordsData
import com.garnolio.fj.databinding.ViewBannerBinding

class BannerFragment : BaseFragment<ViewBannerBinding, BaseViewModel>() {

    /**
     * The click handler reads this at tap time, so a later setData changes what clicks report but
     * not the image already loaded.
     */
    var recordsData: RecordsData? = null

    fun setData(recordsData: RecordsData?) {
        this.recordsData = recordsData
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBannerBinding {
        return ViewBannerBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun initData() {
        super.initData()
        recordsData?.let {
            GlideUtil.loadImage(mContext, it.bigImage, binding.img)
        }
    }

    private var onBannerClickListener: OnBannerClickListener? = null

    fun setOnBannerClickListener(listener: OnBannerClickListener?) {
        onBannerClickListener = listener
    }

    override fun initObserver() {
        super.initObserver()
    }

    override fun initClick() {
        super.initClick()
        binding.root.setOnClickListener {
            // The listener is also read at tap time, so one set after initClick still receives
            // clicks.
            onBannerClickListener?.onBannerClick(recordsData)
        }
    }

    interface OnBannerClickListener {
        fun onBannerClick(recordsData: RecordsData?)
    }
}
