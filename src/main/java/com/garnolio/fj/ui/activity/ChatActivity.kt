/*
 * Runs a chat screen with an AI persona whose details arrive as an intent extra, keeping one
 * in-memory list of role-tagged messages as both what the adapter shows and what each chat request
 * is given. The list starts with a system entry holding the introduction, gets restored history
 * pairs inserted after it, and grows with user entries from the send button and assistant entries
 * from replies or error notices. Each change pushes the whole list to the adapter and scrolls to
 * the end. Error codes 400 and 601 open an unlock dialog, where a rewarded ad leads to an unlock
 * request whose success closes the dialog. Behavior events are logged at each step of this flow.
 */
package com.garnolio.fj.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatetia.adadapter.model.AdEcpmInfo
import com.garnolio.fj.App
import com.garnolio.fj.ad.AdShowManager
import com.garnolio.fj.ad.AdTrigger
import com.garnolio.fj.ad.adaction.NativeAdStateDelegate
import com.garnolio.fj.ad.adaction.RewardAdStateDelegate
import com.garnolio.fj.common.base.BaseActivity
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.common.utils.ToastUtil
import com.garnolio.fj.data.api.MessageListRequest
import com.garnolio.fj.data.model.BehaviorTrigger
import com.garnolio.fj.data.model.remote.user.RecordsData
import com.garnolio.fj.databinding.ActivityChatBinding
import com.garnolio.fj.ui.adapter.ChatAdapter
import com.garnolio.fj.ui.dialog.UnlockDialog
import com.garnolio.fj.viewmodel.ChatViewModel
import com.garnolio.fj.viewmodel.ads.AdsViewModel

class ChatActivity : BaseActivity<ActivityChatBinding, ChatViewModel>() {

    private val TAG = "ChatActivity"
    /**
     * The single list behind both the adapter and chatCompletions; index 0 is the system entry
     * from initData, and history pairs are inserted from index 1.
     */
    private var messages: MutableList<MessageListRequest> = mutableListOf()
    /**
     * Holds the most recent user message built by the send button.
     */
    private var message: MessageListRequest? = null
    private var chatAdapter: ChatAdapter? = null
    private var recordsData: RecordsData? = null
    /**
     * Read from the intent in initData and reused for the history request, each chat request and
     * the unlock request.
     */
    private var aiAdConfigId: String = ""
    /**
     * Kept so that a later unlock result can dismiss the dialog and showUnlockDialog can avoid
     * building a second one while this is visible.
     */
    private var unlockDialog: UnlockDialog? = null
    /**
     * Resolved lazily from the App-wide instance and handed to every ad delegate created here.
     */
    private val adsViewModel: AdsViewModel by lazy {
        App.adsViewModel
    }

    override fun getViewBinding(): ActivityChatBinding {
        return ActivityChatBinding.inflate(layoutInflater)
    }

    override fun getViewModelClass(): Class<ChatViewModel> {
        return ChatViewModel::class.java
    }

    override fun initObserver() {
        super.initObserver()
        // Streamed chunks are only logged; the message list changes only when the full result
        // arrives.
        viewModel.chatCompletionsChunk.observe(this) {
            Log.d(TAG, "chatCompletionsChunk: $it")
        }

        viewModel.chatCompletionsFullResult.observe(this) {
            Log.d(TAG, "chatCompletionsFullResult: $it")
            val message = MessageListRequest("assistant", it)
            // If the list already ends with an assistant entry, that entry is replaced rather than
            // a second one appended; after a normal send the last entry is the user's, so the
            // reply is simply added.
            val last = messages[messages.size - 1]
            if (last.role == "assistant") {
                messages.removeAt(messages.size - 1)
            }
            messages.add(message)
            chatAdapter?.setData(messages)
            chatAdapter?.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(messages.size - 1)
            // Logs the send as successful with fixed labels.
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_MESSAGE_SEND_SUCCESS.value,
                behaviorModule = "other",
                behaviorType = "other",
                behaviorTarget = "聊天页",
                behaviorTargetType = "消息发送成功",
                contentName = "",
                contentDetail = "",
                referer = "首页",
                behaviorDetail = ""
            )
        }

        viewModel.contentAiAdUnlockDetailAddResult.observe(this) {
            Log.d(TAG, "contentAiAdUnlockDetailAddResult: $it")
            // Only a true result closes the dialog; false leaves it open for another try.
            if (it) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_RENEW_ADS_DIALOG_UNLOCK.value,
                    behaviorModule = "other",
                    behaviorType = "other",
                    behaviorTarget = "续费解锁弹窗",
                    behaviorTargetType = "解锁成功",
                    contentName = "",
                    contentDetail = "",
                    referer = "首页",
                    behaviorDetail = ""
                )
                unlockDialog?.dismiss()
            }
        }

        viewModel.getAiHistoryInfoResult.observe(this) {
            Log.d(TAG, "getAiHistoryInfoResult: $it")
            // The restored pairs go right after the system entry that initData added, ahead of any
            // message sent before the history arrived.
            var index = 1
            // Reversing before inserting at a rising index keeps later records first: records [A,
            // B] become [system, B user, B answer, A user, A answer]. Null question or answer text
            // becomes an empty string, and an empty records list leaves the screen untouched.
            it.records.reversed().forEach { record ->
                val user = MessageListRequest("user", record.userQuestion ?: "")
                val answer = MessageListRequest("assistant", record.aiAnswer ?: "")
                messages.add(index++, user)
                messages.add(index++, answer)
                // The adapter is refreshed once per inserted pair rather than once after the loop.
                chatAdapter?.setData(messages)
                chatAdapter?.notifyDataSetChanged()
                binding.recyclerView.scrollToPosition(messages.size - 1)
            }
        }

        viewModel.errorState.observe(this) {
            Log.d(TAG, "apiException: $it")
            // Only codes 400, 602 and 601 change the screen; any other code is only logged.
            when (it.code) {
                400 -> {
                    // The user's message stays in the list; only a trailing assistant entry is
                    // swapped for the retry notice.
                    val last = messages[messages.size - 1]
                    if (last.role == "assistant") {
                        messages.removeAt(messages.size - 1)
                    }
                    val message =
                        MessageListRequest("assistant", "好像出了一点点问题，再试一次吧")
                    messages.add(message)
                    chatAdapter?.setData(messages)
                    chatAdapter?.notifyDataSetChanged()
                    binding.recyclerView.scrollToPosition(messages.size - 1)
                    showUnlockDialog()
                }

                // A blocked message is shown as a toast, and the trailing user entry is removed so
                // it is neither displayed nor included in the list passed to the next
                // chatCompletions call.
                602 -> {
                    ToastUtil.showMessage(it.message)
                    val last = messages[messages.size - 1]
                    if (last.role == "user") {
                        messages.removeAt(messages.size - 1)
                    }
                    chatAdapter?.setData(messages)
                    chatAdapter?.notifyDataSetChanged()
                    binding.recyclerView.scrollToPosition(messages.size - 1)
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_WORD_INTERCEPTION.value,
                        behaviorModule = "other",
                        behaviorType = "other",
                        behaviorTarget = "聊天页",
                        behaviorTargetType = "敏感词拦截",
                        contentName = "",
                        contentDetail = "",
                        referer = "首页",
                        behaviorDetail = ""
                    )
                    // Both an interception event and a send-failure event are logged for the same
                    // error.
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_MESSAGE_SEND_FAIL.value,
                        behaviorModule = "other",
                        behaviorType = "other",
                        behaviorTarget = "聊天页",
                        behaviorTargetType = "消息发送失败",
                        contentName = "",
                        contentDetail = "",
                        referer = "首页",
                        behaviorDetail = ""
                    )
                }

                601 -> {
                    // Same trailing-assistant replacement as code 400, but the notice says replies
                    // have run out, and a failure event is logged after the dialog is requested.
                    val last = messages[messages.size - 1]
                    if (last.role == "assistant") {
                        messages.removeAt(messages.size - 1)
                    }

                    val message =
                        MessageListRequest("assistant", "回复次数不足")
                    messages.add(message)

                    chatAdapter?.setData(messages)
                    chatAdapter?.notifyDataSetChanged()
                    binding.recyclerView.scrollToPosition(messages.size - 1)
                    showUnlockDialog()
                    viewModel.behaviorAdd(
                        BehaviorTrigger.AI_MESSAGE_SEND_FAIL.value,
                        behaviorModule = "other",
                        behaviorType = "other",
                        behaviorTarget = "聊天页",
                        behaviorTargetType = "消息发送失败",
                        contentName = "",
                        contentDetail = "",
                        referer = "首页",
                        behaviorDetail = ""
                    )
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // If the extra is absent, toString on the null value yields the text "null", which is what
        // is then passed to the requests.
        aiAdConfigId = intent.getStringExtra("aiAdConfigId").toString()
        // The extra must be present and of this type, because the non-null cast throws otherwise.
        recordsData = intent.getSerializableExtra("RecordsData") as RecordsData
        // Requested before the system entry is added; the history observer inserts at index 1 and
        // so relies on that entry sitting at index 0 when the result comes back.
        viewModel.getAiHistoryInfo(1, 20, aiAdConfigId)
        setData()
        val message = MessageListRequest("system", recordsData?.introduction ?: "")
        messages.add(message)
        chatAdapter = ChatAdapter(this)
        val linearLayoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = chatAdapter
        binding.recyclerView.layoutManager = linearLayoutManager
        // Both margins are captured once so that each insets pass adds to the layout's original
        // values instead of stacking on the previous pass.
        val initialBottomMargin =
            (binding.bottomInputLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        val initialTopMargin =
            (binding.topView.layoutParams as ViewGroup.MarginLayoutParams).topMargin
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val keyboardInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val keyboardHeight = keyboardInsets.bottom
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The root's bottom padding already covers the system bar, so only the part of the
            // keyboard above it is added: with ime bottom 900 and bar bottom 120 the input rises
            // by 780, and with the keyboard closed (ime 0) it gets 0.
            val keyboardOnlyHeight =
                if (keyboardHeight > systemInsets.bottom) keyboardHeight - systemInsets.bottom else 0
            val params = binding.bottomInputLayout.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = initialBottomMargin + keyboardOnlyHeight
            binding.bottomInputLayout.layoutParams = params
            // Top padding stays 0 because the top view takes the status bar inset through its own
            // margin below.
            v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)
            val topMarginParams = binding.topView.layoutParams as ViewGroup.MarginLayoutParams
            topMarginParams.topMargin = initialTopMargin + systemInsets.top
            binding.topView.layoutParams = topMarginParams
            // Returning the insets unconsumed lets child views receive them too.
            insets
        }

        viewModel.behaviorAdd(
            BehaviorTrigger.AI_CHAT_SHOW.value,
            behaviorModule = "other",
            behaviorType = "userInto",
            behaviorTarget = "聊天页",
            behaviorTargetType = "聊天页展示",
            contentName = "",
            contentDetail = "",
            referer = "首页",
            behaviorDetail = ""
        )
    }

    override fun initClick() {
        super.initClick()
        binding.send.setOnClickListener {
            // Blank or whitespace-only input sends nothing and leaves the field as is.
            if (binding.sendEt.text.toString().isBlank()) {
                return@setOnClickListener
            }
            val message = MessageListRequest("user", binding.sendEt.text.toString())
            this.message = message
            messages.add(message)
            // The request gets the whole list, including the entry just added, before the input is
            // cleared.
            viewModel.chatCompletions(aiAdConfigId, messages)
            binding.sendEt.text.clear()
            hideSoftKeyboard()
            chatAdapter?.setData(messages)
            chatAdapter?.notifyDataSetChanged()
            binding.recyclerView.scrollToPosition(messages.size - 1)
        }
        binding.back.setOnClickListener {
            viewModel.behaviorAdd(
                BehaviorTrigger.AI_CHAT_BACK.value,
                behaviorModule = "other",
                behaviorType = "userClick",
                behaviorTarget = "聊天页",
                behaviorTargetType = "返回按钮点击",
                contentName = "",
                contentDetail = "",
                referer = "首页",
                behaviorDetail = ""
            )
            finish()
        }
        // Returning false lets the list still scroll after the keyboard is hidden.
        binding.recyclerView.setOnTouchListener { _, _ ->
            hideSoftKeyboard()
            false
        }

    }

    private fun setData() {
        GlideUtil.loadImage(this, recordsData?.avatar, binding.headImg)
        binding.nameTv.text = recordsData?.aiName
        binding.promptTv.text = recordsData?.introduction
        // The background is loaded only when a URL is present, so the layout's own background
        // stays otherwise.
        if (!TextUtils.isEmpty(recordsData?.bgImg)) {
            GlideUtil.loadImage(this, recordsData?.bgImg, binding.bgImg)
        }

    }

    private fun hideSoftKeyboard() {
        val inputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view there is no window token to pass, so nothing is hidden.
        val currentFocus = currentFocus
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
    }

    /**
     * Each call builds a new dialog and overwrites the stored reference, unless the last one is
     * still showing.
     */
    private fun showUnlockDialog() {
        if (unlockDialog?.isShowing == true) return
        // The dialog's content comes from the persona's continueChatPopup value, which may be null
        // when recordsData has none.
        unlockDialog = UnlockDialog(this, recordsData?.continueChatPopup, false)
        unlockDialog?.setTipListener(object : UnlockDialog.TipListener {
            // Closing only logs an event; the chat list is not changed.
            override fun close() {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_RENEW_ADS_DIALOG_CLOSE.value,
                    behaviorModule = "other",
                    behaviorType = "userClose",
                    behaviorTarget = "续费解锁弹窗",
                    behaviorTargetType = "弹框关闭",
                    contentName = "",
                    contentDetail = "",
                    referer = "首页",
                    behaviorDetail = ""
                )
            }

            // The dialog supplies the container, and the native ad is shown inside it under its
            // own ad trigger.
            override fun loadNativeAd(nativeAdView: FrameLayout) {
                AdShowManager.showNativeAd(
                    this@ChatActivity,
                    nativeAdView,
                    object : NativeAdStateDelegate(
                        adsViewModel,
                        AdTrigger.AI_Renew_DIALOG_NATIVE.value
                    ) {

                    },
                    false
                )
            }

            // Logs the click, then shows a rewarded ad for the dialog's ad group and watch count.
            override fun sure(adGroupId: String, lookAdNum: Int) {
                viewModel.behaviorAdd(
                    BehaviorTrigger.AI_RENEW_ADS_DIALOG_CLICK.value,
                    behaviorModule = "other",
                    behaviorType = "userClick",
                    behaviorTarget = "续费解锁弹窗",
                    behaviorTargetType = "解锁视频点击",
                    contentName = "",
                    contentDetail = "",
                    referer = "首页",
                    behaviorDetail = ""
                )
                // The lambda passed to the delegate requests the unlock; its answer reaches the
                // contentAiAdUnlockDetailAddResult observer, which dismisses this dialog on
                // success.
                AdShowManager.showRewardAd(
                    this@ChatActivity,
                    object : RewardAdStateDelegate(
                        adsViewModel,
                        AdTrigger.AI_AGAIN_UNLOCK.value,
                        adGroupId,
                        false,
                        lookAdNum,
                        loadingDialog,
                        { _ ->
                            viewModel.contentAiAdUnlockDetailAdd(
                                aiAdConfigId,
                                "continue",
                                adGroupId,
                                "continue_chat"
                            )
                        }
                    ) {
                        // Belongs to this single ad showing: set by a valid reward and read when
                        // the ad closes.
                        var isComplete: Boolean = false
                        override fun onAdClose(adEcpmInfo: AdEcpmInfo?, transId: String?) {
                            super.onAdClose(adEcpmInfo, transId)
                            // Closing with a valid reward logs completion; closing without one,
                            // such as when it is skipped early, logs failure.
                            if (isComplete) {
                                viewModel.behaviorAdd(
                                    BehaviorTrigger.AI_RENEW_ADS_DIALOG_COMPLETE.value,
                                    behaviorModule = "other",
                                    behaviorType = "other",
                                    behaviorTarget = "续费解锁弹窗",
                                    behaviorTargetType = "解锁视频完成",
                                    contentName = "",
                                    contentDetail = "",
                                    referer = "首页",
                                    behaviorDetail = ""
                                )
                            } else {
                                viewModel.behaviorAdd(
                                    BehaviorTrigger.AI_RENEW_ADS_DIALOG_FAIL.value,
                                    behaviorModule = "other",
                                    behaviorType = "other",
                                    behaviorTarget = "续费解锁弹窗",
                                    behaviorTargetType = "解锁失败",
                                    contentName = "",
                                    contentDetail = "",
                                    referer = "首页",
                                    behaviorDetail = ""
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
                            super.onReward(
                                adEcpmInfo,
                                transId,
                                isRewardValid,
                                rewardType,
                                extraInfo
                            )
                            // An invalid reward leaves the flag false, so the close handler logs
                            // the failure event.
                            if (isRewardValid) {
                                isComplete = true
                            }
                        }
                    },
                    false
                )
            }

        })
        // The show event is logged just before the dialog is displayed.
        viewModel.behaviorAdd(
            BehaviorTrigger.AI_RENEW_ADS_DIALOG_SHOW.value,
            behaviorModule = "other",
            behaviorType = "userInto",
            behaviorTarget = "续费解锁弹窗",
            behaviorTargetType = "解锁弹框展示",
            contentName = "",
            contentDetail = "",
            referer = "首页",
            behaviorDetail = ""
        )
        unlockDialog?.show()
    }

}
