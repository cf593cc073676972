/*
 * Lets the user pick a gender on a two-button screen, saves it as an int preference, and then
 * routes onward based on ad configuration. initData sets up the gradient title, reads the
 * initAllConfigSuccess extra, and wires the girl, boy and confirm clicks. The girl and boy clicks
 * only set the gender field and swap the button backgrounds and labels, while confirm calls
 * toMain. toMain saves the gender and then either closes this screen, opens SplashAdsActivity with
 * the extra passed along, or opens MainActivity.
 */
package com.garnolio.fj.ui.activity

import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.LoadingState
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.config.AppDataManager
import com.garnolio.fj.databinding.ActivityGenderSelectBinding
import com.garnolio.fj.viewmodel.GenderSelectViewModel

class GenderSelectActivity : BaseActivity<ActivityGenderSelectBinding, GenderSelectViewModel>() {

    /**
     * Gender code saved under "GENDER": 0 for the girl button and 1 for the boy button. It starts
     * at 0, so confirming without a tap saves 0.
     */
    private var gender = 0
    private val TAG = "GenderSelectActivity"
    /**
     * Copied from the launching intent in initData and only forwarded to SplashAdsActivity.
     */
    private var initAllConfigSuccess = false


    override fun getViewBinding(): ActivityGenderSelectBinding {
        return ActivityGenderSelectBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<GenderSelectViewModel> {
        return GenderSelectViewModel::class.java
    }

   override fun initObserver() {
        super.initObserver()
        viewModel.loadingState.observe(this){
            when(it){
                LoadingState.Loading -> {

                }
                LoadingState.Success ->{

                }

                // Only Error reacts, by dismissing the loading dialog; Loading and Success leave
                // the screen unchanged.
                LoadingState.Error -> {
                    dismissLoadingDialog()
                }
            }
        }
    }

    override fun initData() {
        super.initData()

        setupGradientTitle()
        initAllConfigSuccess = intent.getBooleanExtra("initAllConfigSuccess", false)

        // 女生按钮点击
        binding.girl.setOnClickListener {
            // Only the in-memory field and the visuals change here; nothing is saved until confirm
            // runs toMain.
            gender = 0
            binding.girl.background = getDrawable(R.drawable.radius_100_262_k7a6)
            binding.boy.background = getDrawable(R.drawable.radius_100_262)

            binding.girlLabel.visibility = View.VISIBLE
            binding.boyLabel.visibility = View.GONE

        }

        // 男生按钮点击
        binding.boy.setOnClickListener {
            gender = 1
            binding.girl.background = getDrawable(R.drawable.radius_100_262)
            binding.boy.background = getDrawable(R.drawable.radius_100_262_k7a6)

            binding.girlLabel.visibility = View.GONE
            binding.boyLabel.visibility = View.VISIBLE
        }

        // 确认按钮点击
        binding.button.setOnClickListener {
            toMain()
        }
    }

    private fun toMain() {

        // 保存性别选择
        SpUtil.putInt(this, "GENDER", gender)

        // When there is no ad data, the method stops right after saving the gender, and nothing
        // else happens.
        val adData = AppDataManager.getAdData() ?: return

        // Example: statusType "3" with numberOfAds 2 continues, while statusType "1", or "3" with
        // 0 ads, closes this screen without starting another.
        if (adData.statusType != "3" || adData.numberOfAds <=0){
            dismissLoadingDialog()
            finish()
            return
        }

        val isNoRisk = App.isNoRisk
        val isFirst = SpUtil.getBoolean(this, "FIRST_LOOK_ADS", false)
        val isShowAd = AppDataManager.isShowFrontAd(false)

        LogUtil.d(TAG,"isNoRisk: $isNoRisk ,isFirst: $isFirst,isShowAd: $isShowAd")

        // Splash ads are shown only when both App.isNoRisk and isShowFrontAd(false) are true; if
        // either is false, the flow goes straight to MainActivity.
        if (isNoRisk&&isShowAd){
            // 没风险，先看开屏广告，再展示首页
            startActivity(Intent(this,SplashAdsActivity::class.java).apply {
                putExtra("initAllConfigSuccess",initAllConfigSuccess)
            })
        }else{
            // 否则直接展示首页
            startActivity(Intent(this, MainActivity::class.java))
        }
        // Finishing after either start keeps this screen out of the back stack.
        finish()

    }

    private fun setupGradientTitle() {
        // 使用 post 确保 TextView 已经完成布局
        binding.tvTitle.post {
            val paint = binding.tvTitle.paint
            // The gradient spans the measured text width rather than the view width, so both
            // colors fall on the glyphs; CLAMP holds the end color past that width.
            val width = paint.measureText(binding.tvTitle.text.toString())
            val textShader = LinearGradient(
                0f, 0f, width, 0f,
                resources.getColor(R.color.color_c1b, null),
                resources.getColor(R.color.color_ffd, null),
                Shader.TileMode.CLAMP
            )
            paint.shader = textShader
            // Forces a redraw so the shader, set after the first layout, becomes visible.
            binding.tvTitle.invalidate()
        }
    }
}
