/*
 * Shows ranking entries in item_ranking rows with an avatar loaded through GlideUtil, a name, and
 * the first tag. The list may be null: setData replaces it and addData appends to it. Neither
 * method notifies the RecyclerView, so the caller must. Clicks report the row's position and its
 * entry.
 */
package com.garnolio.fj.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garnolio.fj.R
import com.garnolio.fj.common.utils.GlideUtil
import com.garnolio.fj.data.model.remote.user.RecordsData

class RankingAdapter(val mContext : Context) : RecyclerView.Adapter<RankingAdapter.MyHolder>() {

    /**
     * Nullable; getItemCount treats a null list as 0 rows.
     */
    var dataBean:MutableList<RecordsData>? = mutableListOf()

    fun setData(dataBean:MutableList<RecordsData>?){
        // Keeps the caller's list itself, so later addData calls append into that same list
        // object.
        this.dataBean = dataBean
    }

    fun addData(dataBean:List<RecordsData>?) {
        // Does nothing when the current list is null. A null argument appends nothing.
        this.dataBean?.addAll(dataBean?: listOf())
    }

    // 判断是否有Item的点击事件
    private var mOnItemClickListener: OnItemClickListener? = null

    // 点击事件的回调接口
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int, dataBean: RecordsData?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_ranking, parent, false)
        return MyHolder(view)
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        val data = dataBean?.get(position)
        GlideUtil.loadImage(mContext,data?.avatar, holder.img)
        holder.name.text = data?.aiName

        // 解析标签，显示第一个
        val tagsString = data?.tags
        // For example, "fun, ,chat" splits into "fun", " " and "chat". The blank entry is dropped,
        // leaving "#fun" and "#chat". Spaces are not trimmed, so " chat" would become "# chat".
        val labelList = tagsString?.split(",")?.filter { it.isNotBlank() }?.map { "#$it" } ?: listOf()
        // Shows a bare "#" when there are no tags or every tag is blank.
        if (labelList.isNotEmpty()) holder.label.text = labelList[0] else holder.label.text = "#"

        if (mOnItemClickListener != null) {
            // data can be null here, so listeners must accept a null entry.
            holder.itemView.setOnClickListener { view -> mOnItemClickListener!!.onItemClick(view, position, data) }
        }
    }

    override fun getItemCount(): Int {
        return dataBean?.size ?: 0
    }

    fun setOnItemClickListener(mOnItemClickListener: OnItemClickListener?) {
        this.mOnItemClickListener = mOnItemClickListener
    }

    class MyHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var img: ImageView = itemView.findViewById(R.id.img)
        var name: TextView = itemView.findViewById(R.id.name)
        var label: TextView = itemView.findViewById(R.id.label)
    }
}
