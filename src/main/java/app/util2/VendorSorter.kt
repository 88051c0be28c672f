/*
 * Orders vendors by name through one shared comparator. Names that start with a letter or digit
 * come first, in case-insensitive order. Names that start with any other character follow, in
 * case-sensitive order. Vendors without a name come last.
 */
package app.util2

import com.selmemex.mobilesdk.model.Vendor
import java.util.Locale

class VendorSorter {

    class VendorNameComparator : Comparator<Vendor> {
        override fun compare(v1: Vendor, v2: Vendor): Int {
            // Vendors with a null or empty name sort after named vendors and compare as equal to each other.
            return if(v1.name!=null && v1.name!!.isNotEmpty() && v2.name!=null && v2.name!!.isNotEmpty()) {
                if (!Character.isLetterOrDigit(v1.name!!.first()) &&
                    !Character.isLetterOrDigit(v2.name!!.first())) {
                    return v1.name!!.compareTo(v2.name!!)
                } else if (!Character.isLetterOrDigit(v1.name!!.first())) {
                    // Only v1 starts with a non-alphanumeric character, e.g. "#A" against "b", so
                    // v1 sorts after and the result is 1.
                    1
                } else if (!Character.isLetterOrDigit(v2.name!!.first())) {
                    -1
                } else {
                    // Lowercases both names with the device's default locale, so "apple" and
                    // "Banana" compare as "apple" < "banana".
                    v1.name!!.lowercase(Locale.getDefault())
                        .compareTo(v2.name!!.lowercase(Locale.getDefault()))
                }
            } else {
                // Booleans order false before true, so an unnamed v1 against a named v2 compares
                // true with false and gives 1.
                v1.name.isNullOrEmpty().compareTo(v2.name.isNullOrEmpty())
            }
        }
    }

    companion object{
        val comparator = VendorNameComparator()
    }
}
