// Stand-in for the LabelsView library's view, which no registry here serves; not the real library.
// Written from the app's calls: one TextView per label in a row.
package com.donkingliang.labels

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

class LabelsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    /**
     * Replaces the labels shown before.
     */
    fun setLabels(labels: List<String>) {
        removeAllViews()
        labels.forEach { label ->
            addView(TextView(context).apply {
                text = label
                setPadding(0, 0, 16, 0)
            })
        }
    }
}
