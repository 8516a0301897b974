/*
 * Turns purchase counts into arc cards, treating a negative count as absent. When both bought
 * counts are non-negative it returns three full-size cards. When both are -1 it returns an empty
 * list. Otherwise it returns one small 225dp card for whichever count is present. Every percentage
 * is computed with float division and then truncated.
 */
package com.mibedor.cpgcamera.views

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.mibedor.cpgcamera.API.CPGAPI
import com.mibedor.cpgcamera.R
import unnamed.AppHolder

object SeekArcCardFactory {

    fun createCards(
        context: Context,
        divisionName: String,
        divisionBought: Int,
        categoryBought: Int,
        categoryAvailable: Int
    ): List<SeekArcCardView> {
        // Label strings are read once and reused across the cards.
        val percentageText = AppHolder.getString(R.string.offers_percentage)
        val ofThePerfectText = AppHolder.getString(R.string.of_the_perfect)
        val categoryOffersText = AppHolder.getString(R.string.category_offers)


        val cards: MutableList<SeekArcCardView> = ArrayList()

        if (divisionBought >= 0 && categoryBought >= 0) {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )


            val divisionCard = SeekArcCardView(context)
            // Generated ids give each card its own id within the view hierarchy.
            divisionCard.id = ViewCompat.generateViewId()
            divisionCard.layoutParams = layoutParams


            val categoryCard = SeekArcCardView(context)
            categoryCard.id = ViewCompat.generateViewId()
            categoryCard.layoutParams = layoutParams


            val categoryOffersCard = SeekArcCardView(context)
            categoryOffersCard.id = ViewCompat.generateViewId()
            categoryOffersCard.layoutParams = layoutParams



            // Division bought as a share of category bought, truncated toward zero: 3 of 8 is
            // 37.5, shown as 37%. A zero denominator gives Infinity or NaN, which toInt turns into
            // Int.MAX_VALUE or 0.
            val divisionPrc =
                (divisionBought.toFloat() / categoryBought.toFloat() * 100).toInt()
            divisionCard.setProgress(divisionPrc)
            divisionCard.setValue("$divisionPrc%")
            divisionCard.setTitle("$divisionName $ofThePerfectText")
            divisionCard.setSubValue("$divisionBought/$categoryBought")

            // Division bought as a share of everything available in the category, for example 3 of
            // 12 gives 25%.
            val categoryPrc =
                (divisionBought.toFloat() / categoryAvailable.toFloat() * 100).toInt()
            categoryCard.setProgress(categoryPrc)
            categoryCard.setValue("$categoryPrc%")
            categoryCard.setTitle("$divisionName $percentageText")
            categoryCard.setSubValue("$divisionBought/$categoryAvailable")

            // Category bought as a share of category available, for example 8 of 12 gives 66.67,
            // shown as 66%.
            val categoryOffersPrc =
                (categoryBought.toFloat() / categoryAvailable.toFloat() * 100).toInt()
            categoryOffersCard.setProgress(categoryOffersPrc)
            categoryOffersCard.setValue("$categoryOffersPrc%")
            categoryOffersCard.setTitle(categoryOffersText)
            categoryOffersCard.setSubValue("$categoryBought/$categoryAvailable")




            cards.add(divisionCard)
            cards.add(categoryCard)
            cards.add(categoryOffersCard)
        } else {
            // Both counts at -1 means no data at all, so no card is made.
            if (divisionBought == -1 && categoryBought == -1) {
                return cards
            }


            // The fourth argument selects the small layout, and the fixed 225dp square replaces
            // full-size params.
            val card =
                SeekArcCardView(context, null, 0, true)
            val layoutParams = FrameLayout.LayoutParams(
                CPGAPI.dpToPxInt(225, context),
                CPGAPI.dpToPxInt(225, context)
            )
            card.layoutParams = layoutParams
            // When the division count is present it takes priority, and the category count is used
            // only if the division count is negative.
            if (divisionBought >= 0) {
                val percentage = (divisionBought.toFloat() / categoryAvailable * 100).toInt()
                card.setProgress(percentage)
                card.setValue("$percentage%")
                card.setTitle("$divisionName $percentageText")
                card.setSubValue("$divisionBought/$categoryAvailable")
            } else if (categoryBought >= 0) {
                val percentage = (categoryBought.toFloat() / categoryAvailable * 100).toInt()
                card.setProgress(percentage)
                card.setValue("$percentage%")
                card.setTitle(categoryOffersText)
                card.setSubValue("$categoryBought/$categoryAvailable")
            }
            cards.add(card)
        }
        return cards
    }
}
