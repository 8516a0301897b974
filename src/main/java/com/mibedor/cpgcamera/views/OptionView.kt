package com.mibedor.cpgcamera.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionData
import com.mibedor.cpgcamera.R

/**
 * Card of one wine or spirit option on the recap screen: the option's name, and below it the
 * division/company/total quantities, which collapse() hides and expand() shows again.
 */
class OptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val nameView = TextView(context)
    private val dataView = TextView(context)

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.promos_item_layout)
        nameView.setTextColor(ContextCompat.getColor(context, R.color.black))
        dataView.setTextColor(ContextCompat.getColor(context, R.color.dark_grey))
        addView(nameView)
        addView(dataView)
    }

    fun setName(name: String?) {
        nameView.text = name
    }

    /**
     * Shows the quantities as "division/company/total"; -1 marks a missing division or company.
     */
    fun setOptionData(data: OptionData) {
        val empty = context.getString(R.string.empty_value)
        dataView.text = "${if (data.division != -1) data.division else empty}/" +
                "${if (data.company != -1) data.company else empty}/${data.total}"
    }

    fun collapse() {
        dataView.visibility = View.GONE
    }

    fun expand() {
        dataView.visibility = View.VISIBLE
    }
}
