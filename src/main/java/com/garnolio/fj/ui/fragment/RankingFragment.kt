/*
 * Shows ranking records in a two-column grid, pages through them, and sends item taps through an
 * unlock check before the chat screen opens. initData builds the adapter, wires tap, refresh and
 * load-more handlers, and requests the first page. initObserver reacts to three view-model
 * results: page data, unlock status and a newly recorded unlock. pageNo, isAll and recordsData are
 * shared between those handlers and observers, because each result arrives later than the request
 * that asked for it. A locked item starts a reward ad. The ad's result callback records the
 * unlock, and that record in turn opens the chat.
 */
package com.garnolio.fj.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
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
import com.garnolio.fj.databinding.FragmentRankingBinding
import com.garnolio.fj.ui.activity.ChatActivity
import com.garnolio.fj.ui.adapter.RankingAdapter
import com.garnolio.fj.viewmodel.HomeViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class RankingFragment : BaseFragment<FragmentRankingBinding, HomeViewModel>() {
    private val TAG = "RankingFragment"

    /**
     * 1-based page index. It is set to 0 once the ranking set is complete, so the next load-more
     * increment asks for page 1 of the request sent with an empty type.
     */
    private var pageNo = 1
    private val pageSize = 10
    private var rankingAdapter: RankingAdapter? = null
    /**
     * Becomes true once the adapter holds as many items as the server total. It chooses the type
     * sent on load-more and stops page 1 from replacing the list.
     */
    private var isAll = false
    /**
     * The last tapped record, read by both unlock observers when their results arrive. It is null
     * until an item is tapped.
     */
    private var recordsData: RecordsData? = null
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }

    override fun getViewModelClass(): Class<HomeViewModel> {
        return HomeViewModel::class.java
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentRankingBinding {
        return FragmentRankingBinding.inflate(inflater, container, false)
    }

    override fun initObserver() {
        viewModel.contentAiAdConfigPageResult.observe(this) {
            LogUtil.d(TAG, "contentAiAdConfigPageResult: $it")
            // Only the first ranking page replaces the list. Every other page appends, including
            // page 1 of the empty-type request after isAll, since isAll is then true.
            if (pageNo == 1 && !isAll) {
                rankingAdapter?.setData(it.records.toMutableList())
                rankingAdapter?.notifyDataSetChanged()
            } else {
                rankingAdapter?.addData(it.records)
                rankingAdapter?.apply {
                    // The start is the new size minus pageSize. With 20 items after the append,
                    // positions 10 to 19 are notified.
                    notifyItemRangeChanged(
                        (rankingAdapter?.dataBean?.size ?: 0) - pageSize,
                        pageSize
                    )
                }
            }
            if (!isAll) {
                // Example: with total 23, this becomes true after pages of 10, 10 and 3. After
                // that the check is skipped, so only refresh or pull-to-refresh sets isAll back to
                // false.
                if (it.total == rankingAdapter?.dataBean?.size) {
                    isAll = true
                    pageNo = 0
                }
            }
        }

        // The unlock status for the record saved on tap. True opens the chat straight away; false
        // starts the reward-ad unlock.
        viewModel.aiAdUnlockDetailIsUnlockedResult.observe(this) { result ->

            LogUtil.d(TAG, "aiAdUnlockDetailIsUnlockedResult: $result")
            if (result) {
                context?.let {
                    val intent = Intent(it, ChatActivity::class.java)
                    // If recordsData is null, the id extra is the text "null", and the
                    // RecordsData extra is left out.
                    intent.putExtra("aiAdConfigId", recordsData?.id.toString())
                    recordsData?.let { bean -> intent.putExtra("RecordsData", bean) }
                    it.startActivity(intent)
                }
            } else {
                showUnlockDialog(recordsData?.id.toString())
            }
        }

        // Posted after the reward ad's result callback asks to record the unlock. On success it
        // logs the event and opens the chat with the same extras as the unlock-check path. On
        // false nothing happens.
        viewModel.contentAiAdUnlockDetailAddResult.observe(this) { result ->
            LogUtil.d(TAG, "contentAiAdUnlockDetailAddResult: $result")
            if (result) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_RANK_ADS_DIALOG_UNLOCK.value,
                    "other",
                    "other",
                    "排行榜解锁弹窗",
                    "解锁成功",
                    "",
                    "",
                    "首页",
                    ""
                )
                context?.let {
                    val intent = Intent(it, ChatActivity::class.java)
                    intent.putExtra("aiAdConfigId", recordsData?.id.toString())
                    recordsData?.let { bean -> intent.putExtra("RecordsData", bean) }
                    it.startActivity(intent)
                }
            }

        }
    }

    override fun initData() {
        super.initData()
        rankingAdapter = RankingAdapter(mContext)
        val gridLayoutManager = GridLayoutManager(mContext, 2, OrientationHelper.VERTICAL, false)
        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = rankingAdapter
        rankingAdapter?.setOnItemClickListener(object : RankingAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int, dataBean: RecordsData?) {
                viewModel.contentAiAdClickStatAdd(dataBean?.id.toString(), "ranking")
                // Saved before the unlock check is sent, so the observer that handles the later
                // result opens or unlocks this item.
                recordsData = dataBean
                viewModel.contentAiAdUnlockDetailIsUnlocked(dataBean?.id.toString())
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_RANKING_ITEM_CLICK.value,
                    "other",
                    "userClick",
                    "排行榜",
                    "排行榜点击",
                    "",
                    "",
                    "启动页",
                    ""
                )
            }
        })

        // Resets paging to the first ranking page. finishRefresh is called as soon as the request
        // is issued, not when the data arrives.
        binding.refreshLayout.setOnRefreshListener {

            viewModel.behaviorAdd(
                BehaviorTrigger.AI_HOME_REFRESH.value,
                "other",
                "userClick",
                "排行榜",
                "下拉刷新",
                "",
                "",
                "启动页",
                ""
            )

            pageNo = 1
            isAll = false
            viewModel.contentAiAdConfigPage(
                pageNo,
                pageSize, SpUtil.getInt(mContext, "GENDER", 0), "ranking"
            )
            it.finishRefresh()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // Incremented before the request. After isAll it goes from 0 to 1, so the empty-type
            // request starts at its first page.
            pageNo += 1
            if (isAll) {
                viewModel.contentAiAdConfigPage(
                    pageNo,
                    pageSize, SpUtil.getInt(mContext, "GENDER", 0), ""
                )
            } else {
                viewModel.contentAiAdConfigPage(
                    pageNo,
                    pageSize, SpUtil.getInt(mContext, "GENDER", 0), "ranking"
                )
            }
            it.finishLoadMore()
        }
        // The first load uses pageNo 1 and the stored GENDER value, which defaults to 0 when
        // unset.
        viewModel.contentAiAdConfigPage(
            pageNo,
            pageSize, SpUtil.getInt(mContext, "GENDER", 0), "ranking"
        )
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_RANKING_SHOW.value,
            "other",
            "userInto",
            "排行榜",
            "排行榜展示",
            "",
            "",
            "启动页",
            ""
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }


    /**
     * Same reset and request as pull-to-refresh, without the behavior event or finishRefresh.
     */
    fun refresh() {
        pageNo = 1
        isAll = false
        viewModel.contentAiAdConfigPage(
            pageNo,
            pageSize, SpUtil.getInt(mContext, "GENDER", 0), "ranking"
        )
    }

    /**
     * Logs the unlock click, then shows a reward ad tagged with a fresh transId. The delegate's
     * result callback sends the unlock record with that same transId and the id passed in.
     */
    private fun showUnlockDialog(id: String) {
        val transId = AdIdGenerator.generateIdForAdGroupId()
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_RANK_ADS_DIALOG_CLICK.value,
            "other",
            "userClick",
            "排行榜解锁弹窗",
            "解锁视频点击",
            "",
            "",
            "首页",
            ""
        )

        AdShowManager.showRewardAd(requireActivity(), object : RewardAdStateDelegate(
            adsViewModel,
            AdTrigger.AI_RANKING_FIRST_UNLOCK.value,
            transId,
            false,
            1,
            loadingDialog = (getActivity() as BaseActivity<*, *>).loadingDialog,
            result = { _ ->
                viewModel.contentAiAdUnlockDetailAdd(
                    id, "unlock", transId, "ranking"
                )
            }
        ){
            // Set only by a reward reported as valid. onAdClose reads it to choose which event to
            // log.
            var isComplete = false
            override fun onReward(
                adEcpmInfo: AdEcpmInfo?,
                transId: String?,
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?
            ) {
                super.onReward(adEcpmInfo, transId, isRewardValid, rewardType, extraInfo)
                if(isRewardValid){
                    isComplete = true
                }
            }
            override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                super.onAdClose(adEcpmInfo, transId)
                // If any valid reward came before the close, the completion event is logged.
                // Otherwise, for example when the ad is closed early, the failure event is logged.
                if(isComplete){
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_RANK_ADS_DIALOG_COMPLETE.value, "other",
                        "other",
                        "排行榜解锁弹窗", "解锁视频完成","","","首页",""
                    )
                }else{
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_RANK_ADS_DIALOG_FAIL.value,"other",
                        "other",
                        "排行榜解锁弹窗", "解锁失败","","","首页",""
                    )
                }
            }

        }, false)

    }

}
