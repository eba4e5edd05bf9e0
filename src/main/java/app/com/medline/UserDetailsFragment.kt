/*
 * Collects the user's gender, height and weight from dropdowns, then maps height and weight onto
 * two size labels before opening the wound description screen. initData fills five parallel lists
 * that back the spinners. The two chart builders read only the imperial lists and pair each height
 * with each weight into a key such as 5'4"120 lbs, which maps to a label. When the continue button
 * is tapped, the imperial selections are checked, stored in companion fields and looked up in both
 * charts, and the host activity is asked to swap in the next fragment. The metric spinners only
 * copy their position onto the imperial ones, so every lookup runs on imperial text.
 */
package app.com.medline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import java.util.HashMap

/**
 * The host must be MainActivity, because onCreateView and the button handler cast context to it,
 * and that cast throws ClassCastException for any other host.
 */
class UserDetailsFragment() : BaseFragment() {
    // isNew is kept in the arguments, which the system hands back when it recreates the fragment.
    constructor(isNew: Boolean) : this() { arguments = Bundle().apply { putBoolean("isNew", isNew) } }
    /**
     * Read through requireArguments, so a fragment made with the empty constructor and never given
     * arguments throws IllegalStateException here. Arguments that lack the isNew key read as
     * false.
     */
    val isNew get() = requireArguments().getBoolean("isNew")

    /**
     * Entry 0 is the prompt, so position 0 means nothing chosen, and the click handler rejects it.
     * The list is empty until initData runs.
     */
    var dropDownGenderArray: List<String> = emptyList()
    /**
     * Imperial heights hold a prompt, an open lower bound, 21 one-inch steps from 4'6" to 6'2",
     * and an open upper bound, 24 entries in all. Both chart builders and the lookup key use this
     * text character for character.
     */
    var dropDownHeightArray: List<String> = emptyList()
    /**
     * Imperial weights hold a prompt, "< 75 lbs", 36 values from 75 to 250 in steps of 5, and ">
     * 250 lbs", 39 entries in all. The chart builders parse the bounded entries as integers.
     */
    var dropDownWeightArray: List<String> = emptyList()
    /**
     * Must stay position-aligned with dropDownHeightArray, because the metric spinner's listener
     * copies its position onto the imperial spinner. For example, position 2 is 137.2 cm here and
     * 4'6" there (54 in × 2.54 = 137.16).
     */
    var dropDownHeightCmArray: List<String> = emptyList()
    /**
     * Position-aligned with dropDownWeightArray in the same way: position 2 is 34.0 kg here and 75
     * lbs there, and position 38 is the open upper bound in both lists.
     */
    var dropDownWeightKgArray: List<String> = emptyList()

    /**
     * These values are kept on the companion rather than on the instance. They outlive this
     * fragment after it is replaced and are overwritten on each accepted submit.
     */
    companion object {
        // Spinner text as displayed, so it is one of the localized strings from initData.
        var selectedGender = ""
        // Raw imperial height text, including any "< " or "> " prefix. The prefixes are stripped
        // only when lookup keys are built.
        var selectedHeight = ""
        // Raw imperial weight text. The "> 250 lbs" case is detected from this value after a chart
        // lookup misses.
        var selectedWeight = ""
        // Label taken from createChartUnder (SMALL, MEDIUM, LARGE, XL or XXL), or the 250 lbs
        // fallback when the weight is above 250 lbs.
        var selectedSize = ""
        // Label taken from createChartBrief (SMALL, MEDIUM, REGULAR, LARGE or XL), or BARIATRIC
        // when the weight is above 250 lbs.
        var selectedBrief:String = ""
        var brief = false
    }

    /**
     * Builds the five spinner lists from resources and fixed text. It must run before the adapters
     * are made or either chart is built, because all of them read these lists. Each call replaces
     * the lists with new ones.
     */
    fun initData() {
        // Three entries: the prompt at 0, then the male and female strings at 1 and 2.
        dropDownGenderArray = arrayOf(resources.getString(R.string.select_gender), resources.getString(R.string.male), resources.getString(R.string.female)).toList()

        // The open bounds at positions 1 and 23 are folded onto 4'6" and 6'2" when the click
        // handler strips the prefixes, so they share those heights' chart rows.
        dropDownHeightArray = arrayOf(resources.getString(R.string.select_height),
            "< 4\'6\"",
            "4\'6\"",
            "4\'7\"",
            "4\'8\"",
            "4\'9\"",
            "4\'10\"",
            "4\'11\"",
            "5\'0\"",
            "5\'1\"",
            "5\'2\"",
            "5\'3\"",
            "5\'4\"",
            "5\'5\"",
            "5\'6\"",
            "5\'7\"",
            "5\'8\"",
            "5\'9\"",
            "5\'10\"",
            "5\'11\"",
            "6\'0\"",
            "6\'1\"",
            "6\'2\"",
            "> 6\'2\"").toList()

        // Each value is the imperial entry at the same position converted at 2.54 cm per inch and
        // rounded to one decimal. For example, 5'0" is 60 in, which gives 152.4 cm.
        dropDownHeightCmArray = arrayOf(resources.getString(R.string.select_height),
            "< 137.2 cm",
            "137.2 cm",
            "139.7 cm",
            "142.2 cm",
            "144.8 cm",
            "147.3 cm",
            "149.9 cm",
            "152.4 cm",
            "154.9 cm",
            "157.5 cm",
            "160.0 cm",
            "162.6 cm",
            "165.1 cm",
            "167.6 cm",
            "170.2 cm",
            "172.7 cm",
            "175.3 cm",
            "177.8 cm",
            "180.3 cm",
            "182.9 cm",
            "185.4 cm",
            "188.0 cm",
            "> 188.0 cm").toList()

        // Each bounded value must be a whole number followed by " lbs". The chart builders strip
        // that suffix and call toInt, which throws NumberFormatException on anything else.
        dropDownWeightArray = arrayOf(resources.getString(R.string.select_weight),
            "< 75 lbs",
            "75 lbs",
            "80 lbs",
            "85 lbs",
            "90 lbs",
            "95 lbs",
            "100 lbs",
            "105 lbs",
            "110 lbs",
            "115 lbs",
            "120 lbs",
            "125 lbs",
            "130 lbs",
            "135 lbs",
            "140 lbs",
            "145 lbs",
            "150 lbs",
            "155 lbs",
            "160 lbs",
            "165 lbs",
            "170 lbs",
            "175 lbs",
            "180 lbs",
            "185 lbs",
            "190 lbs",
            "195 lbs",
            "200 lbs",
            "205 lbs",
            "210 lbs",
            "215 lbs",
            "220 lbs",
            "225 lbs",
            "230 lbs",
            "235 lbs",
            "240 lbs",
            "245 lbs",
            "250 lbs",
            "> 250 lbs").toList()

        // Nothing parses these entries. Only their position reaches the lookups, through the
        // imperial weight spinner.
        dropDownWeightKgArray = arrayOf(resources.getString(R.string.select_weight),
            "< 34.0 kg",
            "34.0 kg",
            "36.28 kg",
            "38.55 kg",
            "40.82 kg",
            "43.09 kg",
            "45.35 kg",
            "47.62 kg",
            "49.89 kg",
            "52.16 kg",
            "54.43 kg ",
            "56.69 kg",
            "58.96 kg",
            "61.23 kg",
            "63.50 kg",
            "65.77 kg",
            "68.03 kg",
            "70.30 kg",
            "72.57 kg",
            "74.84 kg",
            "77.11 kg",
            "79.37 kg",
            "81.64 kg",
            "83.91 kg",
            "86.18 kg",
            "88.45 kg",
            "90.71 kg",
            "92.98 kg",
            "95.25 kg",
            "97.52 kg",
            "99.79 kg",
            "102.05 kg",
            "104.32 kg",
            "106.59 kg",
            "108.86 kg",
            "111.13 kg",
            "113.39 kg",
            "> 113.39 kg").toList()
    }

    /**
     * Builds the first size chart as a map from height text joined to weight text onto a label. It
     * pairs each bounded height (positions 2 to 22) with each bounded weight (positions 2 to 37)
     * and picks a label from weight ranges set per height. With the lists from initData, each
     * height arm's ranges together run from 75 to 250, so the map holds 21 × 36 = 756 keys. Before
     * initData runs the lists are empty, both loops have no steps, and the map comes back empty.
     */
    fun createChartUnder(): HashMap<String,String>{
        val hashMap=HashMap<String,String>()

        // Stopping at size-1 leaves out the last entry, the open upper bound. Starting at 2 leaves
        // out the prompt and the open lower bound.
        for(i in 2 until dropDownHeightArray.size-1){
            for(j in 2 until dropDownWeightArray.size-1){
                // For example, "120 lbs" becomes 120. The range arms below test this number, not
                // the text.
                val weightNumber=dropDownWeightArray[j].replace(" lbs","").toInt()
                // Arms match the exact list text. A height added to dropDownHeightArray without a
                // matching arm here gets no keys in the map.
                when (dropDownHeightArray[i]){
                    "4\'6\"" -> {
                        // The first arm whose range contains the number wins, so a value on the
                        // shared end of two ranges takes the earlier label. Weights only come in
                        // steps of 5 from 75, so shared ends such as 111, 146 or 166 never occur.
                        when(weightNumber){
                            // For this height only the exact value 75 is SMALL, since 80 already
                            // falls in 76..111.
                            75 -> {
                                // The key is the two texts joined with no separator: 4'6" plus 75
                                // lbs gives 4'6"75 lbs. The click handler must build its keys the
                                // same way.
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 76..111 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 111..146 -> {
                                // At 4'6", the weights 115 through 145 lbs land here.
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 146..166 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 166..251 -> {
                                // The upper end 251 lies past the last bounded weight, so 170
                                // through 250 lbs are all XXL for 4'6".
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "4\'7\"" -> {
                        // For 4'7" each band sits 5 lbs higher than for 4'6": MEDIUM runs 80 to
                        // 115, LARGE 120 to 150 and XL 155 to 170.
                        when(weightNumber){
                            75 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 76..116 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 116..151 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 151..171 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 171..251 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "4\'8\"" -> {
                        when(weightNumber){
                            // For 4'8" exactly two listed values, 75 and 80, give SMALL.
                            75,80 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 81..121 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 121..156 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 156..176 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 176..251 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "4\'9\"" -> {
                        when(weightNumber){
                            in 75..86 -> {
                                // For 4'9" the weights 75, 80 and 85 lbs are SMALL.
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 86..126 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 125..161 -> {
                                // 125 also lies in 86..126 above, which is checked first. So at
                                // 4'9" 125 lbs is MEDIUM, and LARGE starts at 130.
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 161..186 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 186..251 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "5\'0\"" -> {
                        // Example: 5'0" at 140 lbs falls in 91..141 and is MEDIUM, while 145 lbs
                        // is LARGE.
                        when(weightNumber){
                            in 75..91 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 91..141 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 141..176 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 176..206 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 206..251 -> {
                                // For 5'0" XXL starts at 210 lbs, the first listed weight from
                                // 206.
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "5\'1\"" -> {
                        when(weightNumber){
                            in 75..96 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 96..146 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 146..181 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 181..211 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 211..251 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "5\'2\"" -> {
                        when(weightNumber){
                            in 75..101 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 101..151 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 151..191 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 191..216 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 216..251 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "5\'3\"" -> {
                        when(weightNumber){
                            in 75..106 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 106..156 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 156..196 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 196..226 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 226..251 -> {
                                // For 5'3" XXL begins at 230 lbs.
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "5\'4\"" -> {
                        when(weightNumber){
                            in 75..106 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 106..161 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 161..201 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 201..231 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 231..251 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "5\'5\"" -> {
                        // For this arm and the ones through 6'2", the ranges no longer share ends,
                        // and the top arm stops at 250, the largest bounded weight.
                        when(weightNumber){
                            in 75..110 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 111..165 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 166..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 211..240 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 241..250 -> {
                                // Only 245 and 250 lbs reach XXL at 5'5".
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "5\'6\"" -> {
                        when(weightNumber){
                            in 75..110 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 111..170 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 171..215 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 216..245 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 246..250 -> {
                                // At 5'6" only 250 lbs is XXL.
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "5\'7\"" -> {
                        // From 5'7" up there is no XXL arm, and the heaviest bounded weights map
                        // to XL.
                        when(weightNumber){
                            in 75..115 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 116..175 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 176..220 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 221..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                    "5\'8\"" -> {
                        when(weightNumber){
                            in 75..120 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 121..180 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 181..225 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 226..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                    "5\'9\"" -> {
                        when(weightNumber){
                            in 75..125 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 126..185 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 186..235 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 236..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                    "5\'10\"" -> {
                        when(weightNumber){
                            in 75..125 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 126..190 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 191..240 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 241..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                    "5\'11\"" -> {
                        // From 5'11" through 6'2" there are only three labels, with LARGE reaching
                        // 250 lbs.
                        when(weightNumber){
                            in 75..130 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 131..195 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 196..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                        }
                    }
                    "6\'0\"" -> {
                        when(weightNumber){
                            in 75..135 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 136..200 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 201..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                        }
                    }
                    "6\'1\"" -> {
                        when(weightNumber){
                            in 75..140 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 141..205 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 206..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                        }
                    }
                    "6\'2\"" -> {
                        when(weightNumber){
                            in 75..140 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 141..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 211..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                        }
                    }
                    "4\'10\"" -> {
                        // These two heights come after 6'2" in the when, but each arm matches only
                        // its own text, so their place in the order changes nothing. Their ranges
                        // share ends like the shorter heights above, with the same first-match
                        // outcome.
                        when(weightNumber){
                            in 75..86 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 86..131 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 131..166 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 166..191 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 191..251 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }
                    "4\'11\"" -> {
                        when(weightNumber){
                            in 75..91 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 91..136 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 136..171 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 171..196 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                            in 196..251 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XXL"
                            }
                        }
                    }

                }
            }
        }

        // A new map is made on every call, and the click handler builds it again on each tap.
        return hashMap
    }

    /**
     * Builds the second chart with the same loops, key format and first-match rule as
     * createChartUnder, but with different ranges and the labels SMALL, MEDIUM, REGULAR, LARGE and
     * XL. Each height's ranges again run from 75 to 250, so this map also holds 756 keys. "> 250
     * lbs" is never a key; the click handler gives that weight BARIATRIC instead.
     */
    fun createChartBrief():HashMap<String,String>{
        val hashMap=HashMap<String,String>()

        // Same bounds as in createChartUnder: positions 2 to size-2 of each imperial list.
        for(i in 2 until dropDownHeightArray.size-1){
            for(j in 2 until dropDownWeightArray.size-1){
                // Same parse as in createChartUnder, so the same whole-number rule for the weight
                // list applies here.
                val weightNumber=dropDownWeightArray[j].replace(" lbs","").toInt()
                when(dropDownHeightArray[i]){
                    "4\'6\"" -> {
                        // 101 lies in both of the first two ranges and goes to SMALL, but no
                        // listed weight is 101. In practice 100 lbs is SMALL and 105 lbs is
                        // MEDIUM.
                        when(weightNumber){
                            in 75..101 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 101..120 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 121..210 -> {
                                // At this height REGULAR covers 125 through 210 lbs.
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 211..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                    "4\'7\"" -> {
                        when(weightNumber){
                            in 75..101 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 101..120 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 121..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 211..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "4\'8\"" -> {
                        when(weightNumber){
                            in 75..101 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 101..120 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 121..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 211..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "4\'9\"" -> {
                        when(weightNumber){
                            in 75..101 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 101..120 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 121..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 210..250 -> {
                                // The XL range starts at 210, but 210 already matched 121..210
                                // above, so at 4'9" 210 lbs stays REGULAR and XL begins at 215.
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'0\"" -> {
                        when(weightNumber){
                            in 75..101 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 101..120 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 121..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 211..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'1\"" -> {
                        // From 5'1" the MEDIUM band widens to 125 lbs and REGULAR to 215 lbs.
                        when(weightNumber){
                            in 75..101 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 101..125 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 126..215 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 216..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'2\"" -> {
                        when(weightNumber){
                            in 75..101 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 101..125 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 126..215 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 216..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'3\"" -> {
                        // From 5'3" up there is no SMALL arm, so the lightest listed weights start
                        // at MEDIUM. For example, 5'3" at 75 lbs is MEDIUM.
                        when(weightNumber){
                            in 75..130 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 131..220 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 221..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'4\"" -> {
                        when(weightNumber){
                            in 75..130 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 131..220 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 221..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'5\"" -> {
                        // 5'5" and 5'6" add a narrow LARGE band between REGULAR and XL, which
                        // holds only 230 and 235 lbs.
                        when(weightNumber){
                            in 75..135 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 136..225 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 226..235 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 236..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'6\"" -> {
                        when(weightNumber){
                            in 75..135 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 136..225 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 226..235 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 236..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'7\"" -> {
                        // From 5'7" REGULAR is gone and LARGE follows MEDIUM directly. For
                        // example, 5'7" at 160 lbs is LARGE.
                        when(weightNumber){
                            in 75..150 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 151..235 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 236..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'8\"" -> {
                        when(weightNumber){
                            in 75..150 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 151..235 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 236..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'9\"" -> {
                        when(weightNumber){
                            in 75..150 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 151..235 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 236..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "6\'0\"" -> {
                        // For 6'0" through 6'2" LARGE ends at 210, so 215 lbs and up is XL.
                        when(weightNumber){
                            in 75..150 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 151..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 211..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "6\'1\"" -> {
                        when(weightNumber){
                            in 75..150 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 151..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 211..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "6\'2\"" -> {
                        when(weightNumber){
                            in 75..150 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 151..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 211..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "4\'10\"" -> {
                        // 4'10" and 4'11" use the same bands as 4'6": SMALL up to 100, MEDIUM 105
                        // to 120, REGULAR 125 to 210, and XL from 215.
                        when(weightNumber){
                            in 75..101 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 101..120 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 121..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 211..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "4\'11\"" -> {
                        when(weightNumber){
                            in 75..101 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="SMALL"
                            }
                            in 101..120 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 121..210 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="REGULAR"
                            }
                            in 211..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'10\"" -> {
                        // 5'10" uses the same bands as 5'9". 5'11" below ends LARGE at 225 instead
                        // of 235.
                        when(weightNumber){
                            in 75..150 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 151..235 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 236..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                     "5\'11\"" -> {
                        when(weightNumber){
                            in 75..150 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="MEDIUM"
                            }
                            in 151..225 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="LARGE"
                            }
                            in 226..250 -> {
                                hashMap[dropDownHeightArray[i]+dropDownWeightArray[j]]="XL"
                            }
                        }
                    }
                }
            }
        }
        // Like createChartUnder, this builds a new map on each call.
        return hashMap
    }

    /**
     * Inflates the layout, fills the lists, and wires the five spinners, the unit radio buttons,
     * the metric-to-imperial sync and the submit button. It then sets either this view's logo or
     * the host activity's toolbar, depending on isNew.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the system adds the returned view to container itself.
        val view=inflater.inflate(R.layout.fragment_user_details,container,false)

        // Must come before the adapters below, which wrap these lists. Before this call the lists
        // are empty.
        initData()

        (context as MainActivity).backCNull()

        // context!! throws if the fragment is not attached. Spinner positions equal indices into
        // the wrapped list, which the validation and sync logic rely on.
        val adapterGender = ArrayAdapter(context!!, android.R.layout.simple_dropdown_item_1line, dropDownGenderArray)
        view.findViewById<Spinner>(R.id.spinnerGender).adapter = adapterGender

        val adapterHeight = ArrayAdapter(context!!, android.R.layout.simple_dropdown_item_1line, dropDownHeightArray)
        view.findViewById<Spinner>(R.id.spinnerHeight).adapter = adapterHeight

        val adapterWeight = ArrayAdapter(context!!, android.R.layout.simple_dropdown_item_1line, dropDownWeightArray)
        view.findViewById<Spinner>(R.id.spinnerWeight).adapter = adapterWeight

        val adapterHeightCm = ArrayAdapter(context!!, android.R.layout.simple_dropdown_item_1line, dropDownHeightCmArray)
        view.findViewById<Spinner>(R.id.spinnerHeightCm).adapter = adapterHeightCm

        val adapterWeightKg = ArrayAdapter(context!!, android.R.layout.simple_dropdown_item_1line, dropDownWeightKgArray)
        view.findViewById<Spinner>(R.id.spinnerWeightKg).adapter = adapterWeightKg

        // Each radio button's listener unchecks the other one and swaps which pair of spinners is
        // visible. Unchecking the other button fires its listener with isChecked false, which does
        // nothing, so the two listeners do not trigger each other in a loop.
        view.findViewById<RadioButton>(R.id.imperialRb).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                view.findViewById<RadioButton>(R.id.metricRb).isChecked = false
                // GONE rather than INVISIBLE, so the hidden pair takes up no layout space.
                view.findViewById<Spinner>(R.id.spinnerWeightKg).visibility = View.GONE
                view.findViewById<Spinner>(R.id.spinnerHeightCm).visibility = View.GONE
                view.findViewById<Spinner>(R.id.spinnerHeight).visibility = View.VISIBLE
                view.findViewById<Spinner>(R.id.spinnerWeight).visibility = View.VISIBLE
            }
        }

        // Mirrors the imperial listener: it shows the metric pair and hides the imperial one. The
        // hidden imperial spinners still hold the positions copied from the metric ones, so the
        // checks below still work.
        view.findViewById<RadioButton>(R.id.metricRb).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                view.findViewById<RadioButton>(R.id.imperialRb).isChecked = false
                view.findViewById<Spinner>(R.id.spinnerWeightKg).visibility = View.VISIBLE
                view.findViewById<Spinner>(R.id.spinnerHeightCm).visibility = View.VISIBLE
                view.findViewById<Spinner>(R.id.spinnerHeight).visibility = View.GONE
                view.findViewById<Spinner>(R.id.spinnerWeight).visibility = View.GONE
            }
        }

        // Only the metric spinners get listeners. Choices made on the imperial spinners are not
        // copied back to the metric ones.
        view.findViewById<Spinner>(R.id.spinnerHeightCm).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                // the metric and imperial lists share their positions, so keep the imperial spinner in step
                view.findViewById<Spinner>(R.id.spinnerHeight).setSelection(position)
            }

            // With nothing selected, the imperial spinner keeps its current position.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Example: picking 61.23 kg at position 14 sets the imperial weight spinner to position
        // 14, which is 135 lbs.
        view.findViewById<Spinner>(R.id.spinnerWeightKg).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                // the metric and imperial lists share their positions, so keep the imperial spinner in step
                view.findViewById<Spinner>(R.id.spinnerWeight).setSelection(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // Submit checks only the imperial spinners, because metric choices have already been
        // copied onto them. The first failed check shows its message and stops. Values are stored,
        // both charts are built and searched, and the next fragment is shown only when all three
        // positions are non-zero.
        view.findViewById<Button>(R.id.button4).setOnClickListener {
            // Position 0 is the prompt entry in each list.
            if(view.findViewById<Spinner>(R.id.spinnerGender).selectedItemPosition==0){
                showSnackBarNoDefalutString(resources.getString(R.string.please_select_gender))
            }
            else if(view.findViewById<Spinner>(R.id.spinnerHeight).selectedItemPosition==0){
                showSnackBarNoDefalutString(resources.getString(R.string.please_select_height))
            }
            else if(view.findViewById<Spinner>(R.id.spinnerWeight).selectedItemPosition==0){
                showSnackBarNoDefalutString(resources.getString(R.string.please_select_weight))
            }
            else {
                // These writes happen before the lookups because the else-if branches below read
                // selectedHeight and selectedWeight back.
                selectedGender = requireView().findViewById<Spinner>(R.id.spinnerGender).selectedItem.toString()
                selectedHeight = requireView().findViewById<Spinner>(R.id.spinnerHeight).selectedItem.toString()
                selectedWeight = requireView().findViewById<Spinner>(R.id.spinnerWeight).selectedItem.toString()

                // Rebuilt on each tap. For "> 250 lbs" the branch below uses the same height's 250
                // lbs entry. For example, > 6'2" with > 250 lbs reads 6'2"250 lbs, which is LARGE,
                // and 4'6" would give XXL.
                val chartUnder=this.createChartUnder()
                // The key is the height text with "< " and "> " removed, so the open heights use
                // the 4'6" and 6'2" rows, joined to the weight text with "< 75 lbs" turned into 75
                // lbs. Only "> 250 lbs" is left as it is, and it is never a key, so every other
                // choice finds an entry. Example: > 6'2" with < 75 lbs gives 6'2"75 lbs, which is
                // SMALL.
                if(chartUnder.containsKey(requireView().findViewById<Spinner>(R.id.spinnerHeight).selectedItem.toString().replace("< ","").replace("> ","")+requireView().findViewById<Spinner>(R.id.spinnerWeight).selectedItem.toString().replace("< 75 lbs","75 lbs"))){
                    // The !! cannot throw here, because containsKey has just returned true for the
                    // same key.
                    selectedSize = chartUnder[requireView().findViewById<Spinner>(R.id.spinnerHeight).selectedItem.toString().replace("< ","").replace("> ","")+requireView().findViewById<Spinner>(R.id.spinnerWeight).selectedItem.toString().replace("< 75 lbs","75 lbs")]!!
                }else if(selectedWeight.contains("> 250 lbs")){
                    // Above 250 lbs the size is the one the same height gets at 250 lbs.
                    selectedSize = chartUnder[selectedHeight.replace("< ","").replace("> ","")+"250 lbs"] ?: "LARGE"
                }

                // Uses the same key as for chartUnder, so exactly the same choices find or miss an
                // entry.
                val chartBrief=this.createChartBrief()
                if(chartBrief.containsKey(requireView().findViewById<Spinner>(R.id.spinnerHeight).selectedItem.toString().replace("< ","").replace("> ","")+requireView().findViewById<Spinner>(R.id.spinnerWeight).selectedItem.toString().replace("< 75 lbs","75 lbs"))){
                    // Example: 5'5" with 230 lbs gives LARGE here but XL from chartUnder, which
                    // puts 211..240 in XL for that height.
                    selectedBrief = chartBrief[requireView().findViewById<Spinner>(R.id.spinnerHeight).selectedItem.toString().replace("< ","").replace("> ","")+requireView().findViewById<Spinner>(R.id.spinnerWeight).selectedItem.toString().replace("< 75 lbs","75 lbs")]!!
                }else if(selectedWeight.contains("> 250 lbs")){
                    // Above 250 lbs this label is fixed and does not depend on height.
                    selectedBrief = "BARIATRIC"
                }

                (context as MainActivity).replaceFragment(WoundDescriptionFragment(),"WoundDescriptionFragment")
            }
        }

        // A new user sees the logo in this layout. Otherwise the host's toolbar switches to a back
        // arrow and its image title.
        if(isNew){
            view.findViewById<ImageView>(R.id.logo).visibility = View.VISIBLE
        }
        else{
            (context as MainActivity).findViewById<ImageView>(R.id.menuIconIv).setImageDrawable(resources.getDrawable(R.drawable.ic_arrow_back_black_24dp))
            (context as MainActivity).findViewById<ImageView>(R.id.homeIconIv).visibility=View.INVISIBLE
            (context as MainActivity).findViewById<TextView>(R.id.titleTv).visibility=View.INVISIBLE
            (context as MainActivity).findViewById<LinearLayout>(R.id.imageTitle).visibility=View.VISIBLE

            (context as MainActivity).findViewById<ImageView>(R.id.menuIconIv).setOnClickListener {
                // Pops the back stack of this fragment's manager. The safe call does nothing when
                // fragmentManager is null, as it is once the fragment is detached.
                fragmentManager?.popBackStack()
            }

            // Hidden with GONE, the opposite of the isNew branch.
            view.findViewById<ImageView>(R.id.logo).visibility = View.GONE
        }

        // The returned view is what requireView gives back inside the click handler.
        return view
    }

}
