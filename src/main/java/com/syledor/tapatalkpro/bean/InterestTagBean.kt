/*
 * Models interest categories, each with an id, name, color, icon resource and list of child tags,
 * and parses them from two JSON shapes. getSecondTags reads the array at data.categories, while
 * getFeedInerestTags reads every value of a keyed object. Both parsers replace placeholder colors
 * and take the icon from drawableMap. Both drop any category whose id has no icon. getCategoryName
 * searches a parsed list for a top-level or child id. Beans and child tags are Serializable, and
 * equals compares ids only.
 */
package com.syledor.tapatalkpro.bean

import com.melvodex.volvocarsclub.R
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject
import app.util.JsonObjectReader
import app.util.StringUtils

class InterestTagBean : Serializable {

    /**
     * The setter is private, so only the class itself, including the companion parsers, assigns
     * the id.
     */
    var firstId: Int = 0
        private set
    var firstTag: String = ""
    var secondTag: ArrayList<InnerTag> = ArrayList()
    var color: String? = null
    var drawableResId: Int = 0

    /**
     * Two beans with the same firstId are equal even if their names, colors or child tags differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as InterestTagBean

        return firstId == other.firstId
    }

    override fun hashCode(): Int {
        var result = firstId
        result = 31 * result + firstTag.hashCode()
        result = 31 * result + secondTag.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + drawableResId
        return result
    }


    /**
     * A child tag under a category; two InnerTags are equal when their secondId matches.
     */
    class InnerTag : Serializable {

        var secondId: Int = 0
        var secondTagName: String? = null

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || javaClass != other.javaClass) return false

            other as InnerTag

            return secondId == other.secondId
        }

        override fun hashCode(): Int {
            var result = secondId
            result = 31 * result + (secondTagName?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * drawableMap covers ids 1 through 23, and a category with any other id never reaches the
     * parsed results.
     */
    companion object {

        // Category id to its icon
        val drawableMap = mapOf(
            1 to R.drawable.ic_art_and_entertainment_svg,
            2 to R.drawable.ic_automotive_and__vehicles_svg,

            3 to R.drawable.ic_business_and_industrial_svg,

            4 to R.drawable.ic_careers_svg,

            5 to R.drawable.ic_education_svg,

            6 to R.drawable.ic_family_and_parenting_svg,

            7 to R.drawable.ic_finance_svg,

            8 to R.drawable.ic_food_and_drink_svg,

            9 to R.drawable.ic_health_and_fitness_svg,

            10 to R.drawable.ic_hobbies_and_interests_svg,

            11 to R.drawable.ic_home_and_garden_svg,

            12 to R.drawable.ic_law_govt_politics_svg,

            13 to R.drawable.ic_news_svg,

            14 to R.drawable.ic_pets_svg,

            15 to R.drawable.ic_real_estate_svg,

            16 to R.drawable.ic_religion_and_spirituality_svg,

            17 to R.drawable.ic_science_svg,

            18 to R.drawable.ic_shopping_svg,

            19 to R.drawable.ic_society,

            20 to R.drawable.ic_sports,

            21 to R.drawable.ic_style_and_fashion_svg,

            22 to R.drawable.ic_technology_svg,

            23 to R.drawable.ic_travel_svg
        )

        @JvmStatic
        fun getSecondTags(`object`: Any?): ArrayList<InterestTagBean>? {
            val data = JsonObjectReader(`object` as JSONObject?).optJSONObject("data")
            val categories = JsonObjectReader(data).optJSONArray("categories")
            return if (categories == null) {
                null
            } else {
                val tagls = ArrayList<InterestTagBean>()

                val length = categories.length()
                // An empty array gives the range 0..-1, so the loop does not run and an empty list
                // is returned.
                for (i in 0..length - 1) {
                    val categorieItem = categories.optJSONObject(i)

                    val bean = InterestTagBean()
                    bean.firstId = categorieItem.optInt("id")
                    bean.color = categorieItem.optString("color")
                    // Only the literal "0" is swapped for the fallback color here; an empty color
                    // string is kept as is.
                    if (bean.color == "0") bean.color = "#494a4c"
                    bean.firstTag = categorieItem.optString("name")
                    // Skips the category before its children are read. For example, id 24 has no
                    // entry in drawableMap, so it is left out entirely.
                    val resId = drawableMap[bean.firstId] ?: continue
                    bean.drawableResId = resId

                    val secondCategories = categorieItem.optJSONArray("children")
                    // A missing or empty children array leaves secondTag as the empty list it was
                    // created with.
                    if (!JsonObjectReader.isEmpty(secondCategories)) {
                        val secLength = secondCategories.length()
                        for (j in 0..secLength - 1) {
                            val objj = secondCategories.optJSONObject(j)
                            val innerTag = InnerTag()
                            innerTag.secondId = objj.optInt("id")
                            innerTag.secondTagName = objj.optString("name")
                            bean.secondTag.add(innerTag)
                        }
                    }
                    tagls.add(bean)
                }
                tagls
            }
        }

        @JvmStatic
        fun getFeedInerestTags(feed: JSONObject?): ArrayList<InterestTagBean>? {
            if (feed == null) {
                return null
            } else {
                val iterator = feed.keys()
                val ccTags = ArrayList<InterestTagBean>()
                while (iterator.hasNext()) {
                    try {
                        // Each entry runs in its own try, so a JSONException is printed and only
                        // that entry is skipped.
                        val categorieItem = feed.get(iterator.next()) as JSONObject
                        val bean = InterestTagBean()
                        bean.firstId = categorieItem.optInt("id")
                        bean.color = categorieItem.optString("color")

                        // Unlike getSecondTags, an empty color is also replaced with the fallback.
                        if (bean.color == "0" || StringUtils.isEmpty(bean.color)) {
                            bean.color = "#494a4c"
                        }
                        bean.firstTag = categorieItem.optString("name")
                        // continue still works inside the try and moves on to the next key.
                        val resId = drawableMap[bean.firstId] ?: continue
                        bean.drawableResId = resId

                        val secondTags = categorieItem.optJSONArray("children")

                        if (!JsonObjectReader.isEmpty(secondTags)) {
                            val secLength = secondTags.length()
                            for (j in 0..secLength - 1) {
                                val secondTag = secondTags.optJSONObject(j)
                                val secInnerTag = InnerTag()
                                secInnerTag.secondId = secondTag.optInt("id")
                                secInnerTag.secondTagName = secondTag.optString("name")
                                bean.secondTag.add(secInnerTag)
                            }
                        }
                        ccTags.add(bean)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                }

                return ccTags
            }
        }

        @JvmStatic
        fun getCategoryName(interestTagBeans: ArrayList<InterestTagBean>, id: String): String? {
            for (interest in interestTagBeans) {
                if (id == interest.firstId.toString()) {
                    return interest.firstTag
                } else {
                    val tags = interest.secondTag
                    for (tag in tags) {
                        if (id == tag.secondId.toString()) {
                            return tag.secondTagName
                        }
                    }
                }
            }
            return "NULL"
        }
    }
}
