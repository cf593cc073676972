package com.garnolio.fj.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.garnolio.fj.R

/**
 * The spinner shown while an ad or a request loads.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.UpdataDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        setCancelable(false)
    }
}
