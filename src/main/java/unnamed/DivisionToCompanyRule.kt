/*
 * Narrows the company picker to N/A plus values at or above the chosen division, keeping the
 * stored company selected while it still qualifies.
 */
package unnamed

import com.aigestudio.wheelpicker.WheelPicker
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionData

internal class DivisionToCompanyRule(
        private val optionData: OptionData,
        private val divisionPicker: WheelPicker,
        private val companyPicker: WheelPicker
) {
    fun updateCompanyPicker(divisionValues: DivisionValues, companyValues: CompanyValues) {
        val division = optionData.division
        val company = optionData.company

        val list = companyValues.values.filter { (it.value == -1 || it.value >= division) }.toMutableList()
        companyPicker.setData(list)

        // Otherwise position 0 is chosen, which is the -1 entry the filter keeps first; for
        // example, division 10 with company 4 selects N/A.
        if (division <= company) {
            companyPicker.setSelectedItemPosition(list.indexOfFirst { it.value == optionData.company }, false)
        } else companyPicker.setSelectedItemPosition(0, false)
    }
}
