/*
 * Shows a swipeable carousel of featured AI characters and opens a chat with the one in view,
 * first asking for a rewarded ad if that character is still locked. A page request from initData
 * or refresh returns through contentAiAdConfigPageResult. There, each record becomes a
 * BannerFragment, and copies of the last and first records are added at the two ends so the pager
 * can wrap around; the idle scroll handler then jumps from those copies to the matching real page.
 * Page selection keeps recordsData and currentBannerPosition matched to the visible card. The
 * button or a card tap asks whether that record is unlocked, which leads either to ChatActivity or
 * to showUnlockDialog, whose reward reaches ChatActivity through contentAiAdUnlockDetailAddResult.
 */
package com.garnolio.fj.ui.fragment

import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
import com.garnolio.fj.R
import com.garnolio.fj.ad.AdIdGenerator
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.base.BaseFragment
import com.garnolio.fj.common.utils.LogUtil
import com.garnolio.fj.common.utils.SpUtil
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.user.RecordsData
import com.garnolio.fj.databinding.FragmentHomeBinding
import com.garnolio.fj.ui.activity.ChatActivity
import com.garnolio.fj.ui.adapter.HomeLabelViewPagerAdapter
import com.garnolio.fj.viewmodel.HomeViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class HomeFragment : BaseFragment<FragmentHomeBinding, HomeViewModel>() {
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }

    private val TAG = "HomeFragment"

    /**
     * Index of the last selected page, including the two copy pages; the idle handler uses it to
     * skip exposure logging on those copies.
     */
    private var page = 0
    /**
     * Record of the card in view or last tapped; every click, unlock and chat launch reads its id.
     * It is null until the first non-empty result or page selection.
     */
    private var recordsData: RecordsData? = null

    /**
     * Every request, from initData and refresh alike, asks for the first page of ten records.
     */
    private val pageNo = 1
    private val pageSize = 10

    /**
     * Pages shown by the pager, shared by reference with the adapter and rebuilt on each result.
     * With records A, B, C it holds [C, A, B, C, A]; indexes 0 and 4 are copies that let a swipe
     * wrap around.
     */
    private val banners = mutableListOf<Fragment>()

    /**
     * Set in initData; the page-result observer calls updateData on it, so it must be set before a
     * result arrives.
     */
    private lateinit var bannerViewPagerAdapter: HomeLabelViewPagerAdapter


    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, false)
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun initObserver() {
        // Each result replaces the whole carousel, so the list is cleared first and a refresh does
        // not append to earlier pages.
        viewModel.contentAiAdConfigPageResult.observe(this) {
            LogUtil.d(TAG, "contentAiAdConfigPageResult: $it")
            banners.clear()
            it.records.forEach {
                val bannerFragment = BannerFragment()
                bannerFragment.setData(it)
                // Taps on a card are routed to onBannerClicked with that card's record.
                bannerFragment.setOnBannerClickListener(object :
                    BannerFragment.OnBannerClickListener {
                    override fun onBannerClick(recordsData: RecordsData?) {
                        this@HomeFragment.onBannerClicked(recordsData)
                    }
                })
                banners.add(bannerFragment)
            }
            if (banners.size > 0) {
                //在最后add一个最前面，在最前面add一个最后面
                var bannerFragment: BannerFragment

                bannerFragment = BannerFragment()
                bannerFragment.setData(it.records[0])
                bannerFragment.setOnBannerClickListener(object :
                    BannerFragment.OnBannerClickListener {
                    override fun onBannerClick(recordsData: RecordsData?) {
                        onBannerClicked(recordsData)

                    }
                })
                // A copy of the first record goes at the end, and then a copy of the last record
                // is inserted at index 0, so real record i sits at index i + 1.
                banners.add(banners.size, bannerFragment)

                bannerFragment = BannerFragment()
                bannerFragment.setData(it.records[it.records.size - 1])
                bannerFragment.setOnBannerClickListener(object :
                    BannerFragment.OnBannerClickListener {
                    override fun onBannerClick(recordsData: RecordsData?) {
                        this@HomeFragment.onBannerClicked(recordsData)
                    }
                })
                banners.add(0, bannerFragment)

                // The first real record is the one at index 1, where the pager is placed below.
                recordsData = it.records[0]
                // Page 1 is where the pager is set below; when it is already there, no page
                // selection comes to set this.
                currentBannerPosition = 1
                //更新名称、简介和标签
                binding.name.text = recordsData?.aiName
                setupGradientTitle()
                binding.prompt.text = recordsData?.introduction
                // Tags arrive as one comma-separated string; blank pieces are dropped and each tag
                // gets a leading #, so "a,,b" becomes #a and #b. A missing record or tag string
                // gives no labels.
                val labels = recordsData?.tags?.split(",")?.filter { it.isNotBlank() }
                    ?.map { "#$it" } ?: emptyList()
                binding.labelView.setLabels(labels)
                //添加行为
                viewModel.contentAiAdExposureDetailAdd(
                    recordsData?.id.toString(),
                    "featured"
                )
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_HOME_EXPOSURE.value,
                    "other",
                    "other",
                    "\u7cbe\u9009\u9875",
                    "\u9996\u9875\u56fe\u7247\u66dd\u5149",
                    "",
                    "",
                    "\u542f\u52a8\u9875",
                    ""
                )
            }


            // With no records the adapter gets an empty list, and the name, introduction and tags
            // keep what they showed before.
            bannerViewPagerAdapter.updateData(banners)
            // Any non-empty result has at least three pages, so the pager jumps without animation
            // to page 1, the first real record.
            if (banners.size > 1) {
                binding.banner.setCurrentItem(1, false)
                // The limit equals the page count, which keeps every card's page around while
                // swiping.
                binding.banner.setOffscreenPageLimit(banners.size)
            }

        }

        viewModel.aiAdUnlockDetailIsUnlockedResult.observe(this) {
            LogUtil.d(TAG, "aiAdUnlockDetailIsUnlockedResult: $it")
            //已解锁进入聊天，未解锁弹出解锁广告
            if (it) {
                // context is null once the fragment is detached, and then nothing is started.
                context?.run {
                    val intent = Intent(
                        this,
                        ChatActivity::class.java,
                    ).putExtra("aiAdConfigId", recordsData?.id.toString())
                    // The record itself goes along only when one is selected.
                    recordsData?.let { intent.putExtra("RecordsData", it) }
                    startActivity(intent)
                }
            } else {
                showUnlockDialog()
            }
        }

        // This is reached after the reward ad has led to contentAiAdUnlockDetailAdd. A false
        // result does nothing further.
        viewModel.contentAiAdUnlockDetailAddResult.observe(this) {
            LogUtil.d(TAG, "contentAiAdUnlockDetailAddResult: $it")
            if (it) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_SELECT_ADS_DIALOG_UNLOCK.value,
                    "other",
                    "other",
                    "\u7cbe\u9009\u89e3\u9501\u5f39\u7a97",
                    "\u89e3\u9501\u6210\u529f",
                    "",
                    "",
                    "\u9996\u9875",
                    ""
                )
                context?.run {
                    val intent = Intent(
                        this,
                        ChatActivity::class.java,
                    ).putExtra("aiAdConfigId", recordsData?.id.toString())
                    recordsData?.let { intent.putExtra("RecordsData", it) }
                    startActivity(intent)
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        setupGradientTitle()
        // The adapter is built over the banners list itself, so clearing and refilling that list
        // changes what it holds.
        bannerViewPagerAdapter = HomeLabelViewPagerAdapter(
            childFragmentManager, lifecycle, banners
        )
        binding.banner.adapter = bannerViewPagerAdapter
        // The pager keeps no saved state of its own; its pages come from the page result each
        // time.
        binding.banner.setSaveEnabled(false);

        binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (banners.size > 0) {
                    page = position
                    // Every page is a BannerFragment, so the cast holds. On a copy page this takes
                    // the copied record, the same record as the real page it mirrors.
                    recordsData = (banners[position] as BannerFragment).recordsData
                    // This is kept apart from page because the observer sets it to 1 after a load
                    // even when no selection happens.
                    currentBannerPosition = position
                    //更新名称、简介和标签
                    binding.name.text = recordsData?.aiName
                    setupGradientTitle()
                    binding.prompt.text = recordsData?.introduction
                    val labels = recordsData?.tags?.split(",")?.filter { it.isNotBlank() }
                        ?.map { "#$it" } ?: emptyList()
                    binding.labelView.setLabels(labels)
                    //添加行为
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_CARD_SLIDE.value,
                        "other",
                        "userClick",
                        "\u7cbe\u9009\u9875",
                        "\u5361\u7247\u6ed1\u52a8",
                        "",
                        "",
                        "\u542f\u52a8\u9875",
                        ""
                    )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)

                // Wrap-around waits until scrolling settles, so the swipe onto a copy animates
                // before the silent jump. With [C, A, B, C, A] (size 5), settling on 0 jumps to 3,
                // the real C, and settling on 4 jumps to 1, the real A.
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    if (currentBannerPosition == 0 && banners.size > 2) {
                        binding.banner.setCurrentItem(banners.size - 2, false)
                    }
                    if (currentBannerPosition == banners.size - 1) {
                        binding.banner.setCurrentItem(1, false)
                    }

                    // Exposure is logged only for a settled real page; indexes 0 and size - 1 are
                    // copies.
                    if (page != 0 && page != banners.size - 1) {
                        viewModel.contentAiAdExposureDetailAdd(
                            recordsData?.id.toString(),
                            "featured"
                        )
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_HOME_EXPOSURE.value,
                            "other",
                            "userInto",
                            "\u7cbe\u9009\u9875",
                            "\u9996\u9875\u56fe\u7247\u66dd\u5149",
                            "",
                            "",
                            "\u542f\u52a8\u9875",
                            ""
                        )
                    }
                }
            }
        })

        // Requests featured records filtered by the stored GENDER value, which is 0 when none is
        // saved.
        viewModel.contentAiAdConfigPage(
            pageNo,
            pageSize,
            SpUtil.getInt(mContext, "GENDER", 0),
            "featured"
        )
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_SELECT_SHOW.value,
            "other",
            "userInto",
            "\u7cbe\u9009\u9875",
            "\u7cbe\u9009\u9875\u5c55\u793a",
            "",
            "",
            "\u542f\u52a8\u9875",
            ""
        )
    }

    override fun initClick() {
        super.initClick()
        // The click is logged first, so the event is sent even when no record has loaded yet.
        binding.button.setOnClickListener {
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_HOME_BUTTON_CLICK.value,
                "other",
                "userClick",
                "\u7cbe\u9009\u9875",
                "\u5f00\u542f\u4e92\u52a8\u6309\u94ae\u70b9\u51fb",
                "",
                "",
                "\u542f\u52a8\u9875",
                ""
            )
            // Before the first page has loaded there is no record to open.
            if (recordsData == null) return@setOnClickListener
            // Records the click, then asks whether the record is unlocked; the
            // aiAdUnlockDetailIsUnlockedResult observer handles the answer.
            viewModel.contentAiAdClickStatAdd(recordsData?.id.toString(), "featured")
            viewModel.contentAiAdUnlockDetailIsUnlocked(recordsData?.id.toString())
        }
        binding.imgLeft.setOnClickListener {
            // At index 0, a copy page, the arrow animates to the last index, the other copy, which
            // the idle handler then moves to page 1.
            if (binding.banner.currentItem > 0) {
                binding.banner.setCurrentItem(binding.banner.currentItem - 1, true)
            } else {
                binding.banner.setCurrentItem(banners.size - 1, true)
            }
        }

        binding.imgRight.setOnClickListener {
            // From the last index the arrow animates to index 0, which the idle handler turns into
            // the real last record at size - 2.
            if (binding.banner.currentItem < banners.size - 1) {
                binding.banner.setCurrentItem(binding.banner.currentItem + 1, true)
            } else {
                binding.banner.setCurrentItem(0, true)
            }

        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    /**
     * Index of the visible page, read by the idle handler to decide on a wrap-around jump.
     */
    private var currentBannerPosition = 0
    /**
     * Repeats the initData request, reading GENDER again, so a changed setting gives a new set of
     * cards.
     */
    fun refresh() {
        viewModel.contentAiAdConfigPage(
            pageNo,
            pageSize,
            SpUtil.getInt(mContext, "GENDER", 0),
            "featured"
        )
    }

    /**
     * Replaces recordsData with the tapped card's record before the unlock check, so the later
     * chat launch opens that record.
     */
    fun onBannerClicked(recordsData: RecordsData?) {
        LogUtil.d(TAG, "onBannerClicked: ${recordsData?.aiName}")
        this@HomeFragment.recordsData = recordsData
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_HOME_ITEM_CLICK.value,
            "other",
            "userClick",
            "\u7cbe\u9009\u9875",
            "\u9996\u9875\u56fe\u7247\u70b9\u51fb",
            "",
            "",
            "\u542f\u52a8\u9875",
            ""
        )
        // When recordsData is null, toString gives the text "null" as the id.
        viewModel.contentAiAdClickStatAdd(recordsData?.id.toString(), "featured")
        viewModel.contentAiAdUnlockDetailIsUnlocked(recordsData?.id.toString())
    }


    private fun showUnlockDialog() {

        // One transaction id per unlock attempt, shared by the ad delegate and the unlock record
        // so the two can be matched.
        val transId = AdIdGenerator.generateIdForAdGroupId()
        val trigger = AdTrigger.AI_SELECT_FIRST_UNLOCK.value
        // Requires the host activity to be a BaseActivity; any other host, or none, makes this
        // cast throw.
        val loadingDialog = (activity as BaseActivity<*, *>).loadingDialog
        // When the delegate invokes it, it records the unlock for recordsData with the same
        // transaction id and ignores its Boolean argument.
        val reward: (Boolean) -> Unit = {
            viewModel.contentAiAdUnlockDetailAdd(
                recordsData?.id.toString(),
                "unlock",
                transId,
                "featured"
            )
        }

        AdShowManager.showRewardAd(
            requireActivity(),
            object : RewardAdStateDelegate(
                adsViewModel,
                trigger,
                transId,
                false,
                1,
                loadingDialog,
                reward
            ) {
                // Only a valid reward sets this, and on close it decides whether the completion or
                // the failure event is logged.
                var isComplete = false

                override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                    super.onAdClose(adEcpmInfo, transId)
                    if (isComplete) {
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_SELECT_ADS_DIALOG_COMPLETE.value,
                            "other",
                            "other",
                            "\u7cbe\u9009\u89e3\u9501\u5f39\u7a97",
                            "\u89e3\u9501\u89c6\u9891\u5b8c\u6210",
                            "",
                            "",
                            "\u9996\u9875",
                            ""
                        )
                    } else {
                        viewModel.behaviorAdd(
                            BehaviorTrigger.AI_SELECT_ADS_DIALOG_FAIL.value,
                            "other",
                            "other",
                            "\u7cbe\u9009\u89e3\u9501\u5f39\u7a97",
                            "\u89e3\u9501\u5931\u8d25",
                            "",
                            "",
                            "\u9996\u9875",
                            ""
                        )
                    }
                }

                override fun onReward(
                    adEcpmInfo: AdEcpmInfo?,
                    transId: String?,
                    isRewardValid: Boolean,
                    rewardType: Int,
                    extraInfo: Bundle?
                ) {
                    super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
                    if (isRewardValid) {
                        isComplete = true
                    }
                }
            },
            false
        )
    }

    private fun setupGradientTitle() {
        // Posted so it runs after the new text is set, and measures the text current at that time.
        binding.name.post {
            val textView = binding.name
            val paint = textView.paint
            // Width of the text in pixels, so the gradient spans exactly the text; with CLAMP,
            // anything past it keeps the end colour.
            val width = paint.measureText(textView.text.toString())

            val textShader = LinearGradient(
                0f, 0f, width, 0f,
                resources.getColor(R.color.color_ffb, null),    // 起始色
                resources.getColor(R.color.color_fff8, null),    // 结束色
                Shader.TileMode.CLAMP
            )

            textView.paint.shader = textShader
            textView.invalidate()
        }
    }


}
