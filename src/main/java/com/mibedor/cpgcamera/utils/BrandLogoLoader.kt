/*
 * Shows a brand's logo in an ImageView. The brand is found by id among the session's login brands,
 * and a bundled drawable is picked by logo type. Picasso then loads the brand's logo with that
 * drawable as placeholder, or loads only the drawable when no brand matches.
 */
package com.mibedor.cpgcamera.utils

import android.widget.ImageView
import com.mibedor.cpgcamera.API.CPGAPI.Brand
import com.mibedor.cpgcamera.R
import com.mibedor.cpgcamera.managers.SessionManager
import com.squareup.picasso.Picasso

class BrandLogoLoader {

    companion object {
        fun loadBrandLogo(imageView: ImageView, brandId: String, logoType: Int) {
            // Clears the old image first so it is not left showing while the new load runs.
            imageView.setImageDrawable(null)

            var brand: Brand? = null

            // Compares the id's string form, so brandId "42" matches id 42, and the first match
            // wins.
            for (b: Brand in SessionManager.User.LOGIN_RESPONSE.rawBrands) {
                if (b.id.toString() == brandId) {
                    brand = b
                    break
                }
            }

            // Only types 1, 2, 3 and 7 have their own placeholders, so any other value, such as 5,
            // gets the round logo.
            val placeHolder: Int = when (logoType) {
                1 -> {
                    //condensed
                    R.drawable.condensed_standard
                }

                2 -> {
                    //Full top
                    R.drawable.full_standard_top
                }

                3 -> {
                    //Full bottom
                    R.drawable.full_standard_bottom
                }

                7 -> {
                    //swoosh
                    R.drawable.swoosh_standard
                }

                else -> {
                    //standard
                    R.drawable.roundlogo_standard
                }
            }

            if (brand != null) {
                Picasso
                    .with(imageView.context)
                    .load(brand.logo)
                    .placeholder(placeHolder)
                    .into(imageView)
            } else {
                Picasso
                    .with(imageView.context)
                    .load(placeHolder)
                    .into(imageView)
            }
        }
    }
}
