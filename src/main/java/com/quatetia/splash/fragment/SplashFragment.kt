/*
 * Runs a splash gate where the user unlocks content by watching a set number of reward ads. The
 * host sets a SplashEventListener, which this fragment uses to load images, show toasts and
 * request ads. A button click with a cooldown asks the listener for the next ad. After each ad the
 * host calls addNum, which advances the progress image, rotates the main image and calls complete
 * once the count is reached. In non-pure mode each click also starts a reminder toast that repeats
 * every five seconds until removeCallback is called.
 */
package com.quatetia.splash.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.quatetia.splash.data.SplashAdData
import com.quatetia.splash.databinding.FragmentSplashBinding
import com.quatetia.splash.util.ToastUtils
import com.quatetia.splash.util.onClickWithCooldown

class SplashFragment : Fragment() {
    private lateinit var binding: FragmentSplashBinding
    private var splashAdData: SplashAdData? = null
    private var splashEventListener: SplashEventListener? = null
    private var isPure: Boolean = false

    fun getHasLookAdNum(): Int {
        return hasLookAdNum
    }

    /**
     * Counts watched ads. It is the direct index into progressImageJson and, taken modulo the list
     * size, the index into imageJson.
     */
    private var hasLookAdNum = 0
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Stays 3 if no ad data was given. Otherwise initData replaces it with numberOfAds, whose
     * default of 0 makes the first addNum complete the gate.
     */
    private var shouldLookAdNum: Int = 3

    companion object {
        private const val ARG_AD_DATA = "ad_data"

        /**
         * Both values are assigned straight onto the new instance.
         */
        fun newInstance(splashAdData: SplashAdData?,isPure: Boolean): SplashFragment {
            return SplashFragment().apply {
                this.splashAdData = splashAdData
                this.isPure = isPure
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSplashBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initClick()
    }

    /**
     * Needs the inflated binding. The listener must already be set, or the setImg and loadImg
     * calls do nothing.
     */
    fun initData() {
        if (isPure) {
            binding.r18Tip.visibility = View.GONE
        } else {
            binding.r18Tip.visibility = View.VISIBLE
        }
        splashEventListener?.setImg(binding.openImg)
        shouldLookAdNum = splashAdData?.numberOfAds ?: 3
        try {
            // If the list is shorter than the index, get throws; the catch then leaves pressedImg
            // unchanged. A null list gives a null string, which clears the image.
            val progressImgStr = splashAdData?.progressImageJson?.get(hasLookAdNum)
            if (!TextUtils.isEmpty(progressImgStr)) {
                splashEventListener?.loadImg(binding.pressedImg, progressImgStr)
            } else {
                // Resource id 0 clears the ImageView.
                binding.pressedImg.setImageResource(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        splashAdData?.imageJson?.let {
            if (it.size > 0) {
                setImageStr(imgStr = it[0])
            }
        }
    }

    fun initClick() {
        // Converts cooldown seconds to milliseconds, so 5 becomes 5000. Without data the cooldown
        // is 1000.
        binding.button.onClickWithCooldown(splashAdData?.buttonCooldown?.times(1000) ?: 1000,
            { isClicked: Boolean, time: Long ->
                // 按钮点击时，检查 isClicked 状态
                if (isClicked) {
                    splashEventListener?.showToast("广告加载中，请稍后重试。")
                }
            },
            {
                // 每次点击时重置
                if (!isPure) {
                    // Removing first keeps a single reminder chain. Repeated clicks restart the
                    // 1-second delay instead of stacking posts.
                    mainHandler.removeCallbacks(runnable)
                    mainHandler.postDelayed(runnable, 1 * 1000)
                }
                // Passes the current count so the host knows which ad step to show.
                splashEventListener?.showReward(hasLookAdNum)
            }
        )
    }

    /**
     * Example with numberOfAds 3 and two images: the first call sets the count to 1 and shows
     * image 1 % 2 = 1 with "已完成 1/3，再看 2 个". The third call triggers complete, and no toast
     * appears because 3 > 3 is false.
     */
    fun addNum() {
        hasLookAdNum++
        try {
            val progressImgStr = splashAdData?.progressImageJson?.get(hasLookAdNum)
            if (!TextUtils.isEmpty(progressImgStr)) {
                splashEventListener?.loadImg(binding.pressedImg, progressImgStr)
            } else {
                binding.pressedImg.setImageResource(0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val imgStrListSize = splashAdData?.imageJson?.size ?: 0
        if (imgStrListSize > 0) {
            val index = hasLookAdNum % imgStrListSize
            val imgStr = splashAdData?.imageJson?.get(index)
            setImageStr(imgStr)
        }
        // This check runs on every call, so complete fires again on any further addNum.
        if (hasLookAdNum >= shouldLookAdNum) {
            splashEventListener?.complete()
        }
        splashAdData?.let {
            if (it.numberOfAds > hasLookAdNum) {
                // 仍需继续观看广告
                ToastUtils.showMessage(
                    requireActivity(),
                    "已完成 $hasLookAdNum/${it.numberOfAds}，再看 ${shouldLookAdNum - hasLookAdNum} 个即可解锁"
                )
            }
        }
    }

    /**
     * Re-checks completion without counting a new ad.
     */
    fun updata() {
        if (hasLookAdNum >= shouldLookAdNum) {
            splashEventListener?.complete()
        }
    }

    /**
     * Reschedules itself every five seconds, so it loops until removeCallback or the next click
     * removes it.
     */
    private val runnable: Runnable = Runnable {
        showToast()
        mainHandler.postDelayed(runnable, 5 * 1000)
    }

    private fun showToast() {
        val des = splashAdData?.titleOfAds
        if (TextUtils.isEmpty(des)) {
            splashEventListener?.showToast("按照提示完成任务，用心体验，即可领取福利哦！")
        } else {
            splashEventListener?.showToast(des ?: "")
        }
    }

    /**
     * Null or empty strings keep the previous image.
     */
    fun setImageStr(imgStr: String?) {
        if (!TextUtils.isEmpty(imgStr)) {
            splashEventListener?.loadImg(binding.openImg, imgStr)
        }
    }

    fun fail(){
    }

    interface SplashEventListener {
        fun showToast(msg: String)
        fun complete()
        fun showReward(hasLookAdNum: Int)
        fun setImg(img: ImageView)
        fun loadImg(img: ImageView, url: String?)
    }

    fun setSplashEventListener(splashEventListener: SplashEventListener) {
        this.splashEventListener = splashEventListener
    }

    /**
     * Only this method and the click handler remove the reminder loop.
     */
    fun removeCallback() {
        mainHandler.removeCallbacks(runnable)
    }
}
