/*
 * Narrows the total picker so it offers no total below the chosen division or company, then
 * reselects the stored total in the shorter list.
 */
package unnamed

import com.aigestudio.wheelpicker.WheelPicker
import com.mibedor.cpgcamera.API.volley.promos.entities.OptionData
import kotlin.math.max

internal class DivisionCompanyTotalRule(
        private val optionData: OptionData,
        private val divisionPicker: WheelPicker,
        private val companyPicker: WheelPicker,
        private val totalPicker: WheelPicker
) {
    fun updateTotalPicker(divisionValues: DivisionValues, companyValues: CompanyValues, totalValues: TotalValues) {
        val division = optionData.division
        val company = optionData.company
        val total = optionData.total

        // total should be higher both or equal company and division
        val divisionCompanyMax = max(division, company)
        // For division 5 and company 12 the bound is 12, so the picker gets 12..999; with both at
        // -1 (N/A) the bound is -1 and every total stays.
        val filteredList = totalValues.values.filter { (it.value == -1 || it.value >= divisionCompanyMax) }.toMutableList()

        this.totalPicker.setData(filteredList)

        this.totalPicker.setSelectedItemPosition(filteredList.indexOfFirst { it.value == optionData.total }, false)
    }
}
