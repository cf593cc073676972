/*
 * Binds chat messages to item_chat rows and picks which bubble to show from each message's role.
 * User messages fill a plain TextView. Assistant messages are rendered as Markdown through one
 * Markwon instance that all rows share. System messages hide both bubbles. setData replaces the
 * list without notifying the RecyclerView, so the caller must trigger a refresh, and a click
 * listener takes effect on rows bound after it is set.
 */
package com.garnolio.fj.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.R
import com.garnolio.fj.data.api.MessageListRequest

import io.noties.markwon.Markwon

class ChatAdapter(val mContext : Context) : RecyclerView.Adapter<ChatAdapter.MyHolder>() {

    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    var dataBean:List<MessageListRequest> = listOf()

    fun setData(dataBean:List<MessageListRequest>){
        // Keeps the caller's list reference and sends no notify call, so rows only change once the
        // caller notifies the adapter.
        this.dataBean = dataBean
    }

    // 创建 Markwon 实例
    private val markwon: Markwon = Markwon.create(mContext)

    // 判断是否有Item的点击事件
    private var mOnItemClickListener: OnItemClickListener? = null

    // 点击事件的回调接口
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, dataBean: MessageListRequest?)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val item = dataBean[position]
        // A role other than these three changes no visibility, so a recycled view keeps whatever
        // its previous row showed.
        when (item.role) {
            "system" -> {
                holder.mine.visibility = View.GONE
                holder.you.visibility = View.GONE
                // The spinner is hidden too, so a reused row that last showed a pending user
                // message does not keep spinning.
                holder.loading.visibility = View.GONE
            }
            "user" -> {
                holder.mine.visibility = View.VISIBLE
                holder.you.visibility = View.GONE

                holder.tv_content.text = item.content
                // The spinner appears only under a user message that is the last item. For
                // example, with 4 messages only position 3 can show it. Once a reply is appended,
                // that user row hides the spinner the next time it is rebound.
                if (position == (dataBean.size-1)) holder.loading.visibility = View.VISIBLE else holder.loading.visibility = View.GONE
            }
            "assistant" -> {
                holder.mine.visibility = View.GONE
                holder.you.visibility = View.VISIBLE

                // Empty content hides the reply view so no blank bubble shows.
                if (TextUtils.isEmpty(item.content)){
                    holder.markdownText.visibility = View.GONE
                }else{
                    holder.markdownText.visibility = View.VISIBLE
                }
                // This still runs for empty content, so a reused view drops text left from an
                // earlier row.
                markwon.setMarkdown(holder.markdownText, item.content)
            }
        }

        if (mOnItemClickListener != null) {
            // The position is captured at bind time, so if items shift without a rebind, the click
            // reports the old index.
            holder.itemView.setOnClickListener { view -> mOnItemClickListener!!.onItemClick(view, position,item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_chat, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return dataBean.size
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    class MyHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var mine: LinearLayout = itemView.findViewById(R.id.mine)
        var tv_content: TextView = itemView.findViewById(R.id.tv_content)
        var you: RelativeLayout = itemView.findViewById(R.id.you)
        var markdownText: TextView = itemView.findViewById(R.id.markdownText)
        var loading: ProgressBar = itemView.findViewById(R.id.loading)
    }
}
