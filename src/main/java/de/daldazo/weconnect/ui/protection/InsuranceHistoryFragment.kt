/*
 * Shows the stored insurance contracts as a list sorted by descending product id, where each row
 * can be expanded to reveal a detail block. onViewCreated loads every ContractInsurance record
 * from the database, sorts them and hands them to the inner InsuranceListAdapter. The adapter
 * fills each row: the summary comes from the label or name and the date range, and the detail text
 * comes from getDetailString, with its [ph] and [tp] markers swapped via getImagePlaceholder. It
 * also attaches an ExpandToggleListener to the row header, and the footer opens a disclaimer
 * dialog.
 */
package de.daldazo.weconnect.ui.protection

import app.core.DialogHelper
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import cz.skodaauto.connectlite.R

import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.persistence.AvaCarDatabase

import java.util.Collections

import de.daldazo.avacar.analytics.ga.AnalyticsBaseFragment
import app.core.ContractInsurance

/**
 * Fragment which renders the insurance contracts history
 */
class InsuranceHistoryFragment() : AnalyticsBaseFragment(R.layout.fragment_insurance_history) {


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The whole table is read on each view creation and then sorted in place by
        // Collections.sort, so the returned list itself is reordered.
        val insuranceList = AvaCarDatabase.getInstance().contractInsuranceDao.all
        // Newest product first
        Collections.sort<ContractInsurance>(insuranceList, object : Comparator<ContractInsurance> {
            override fun compare(bb1: ContractInsurance, bb2: ContractInsurance): Int {
                // Returns -1 when bb1 has the larger id, so higher ids come first; for ids 3 and
                // 7, compare(3, 7) gives 1 and 3 is placed after 7.
                return if (bb2.product.id < bb1.product.id) -1 else if (bb2.product.id == bb1.product.id) 0 else 1
            }
        })

        // The adapter gets the sorted list directly; its ArrayAdapter base receives no items,
        // which is why getCount is overridden.
        requireView().findViewById<ListView>(ViewIds.insurance_history_list).setAdapter(InsuranceListAdapter(context!!, insuranceList))
        requireView().findViewById<LinearLayout>(ViewIds.footer_disclaimer).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                DialogHelper.showSimpleDialog(activity, R.string.disclaimer_vw_short_term_insurance, R.string.disclaimer)
            }
        })
    }

    /**
     * Builds bold-tagged sections with the insured name, the [ph]/[tp] markers, the product and
     * package and the begin and end dates; trimIndent strips the shared twelve-space indent. The
     * product line uses productLabel's text, falling back to productName when the label is null.
     */
    private fun getDetailString(bb: ContractInsurance): String {
        return ("\n" + "            <b>" + getString(R.string.insurance_insured_person) + "</b>\n" + "            " + bb
                .product
                .insured
                .name + "\n" + "\n" + "            <b>" + getString(R.string.insurance_to_insured_person_driver) + "</b>\n" + "            [ph] " + getString(
            R.string.insurance_insured_person
        ) + "\n" + "            [tp] " + getString(R.string.insurance_third_person) + "\n" + "\n" + "            <b>" + getString(
            R.string.insurance_product_details
        ) + "</b>\n" + "            " + getString(R.string.insurance_product) + ": " + (bb
            .productLabel
            ?.getLabel(activity!!.baseContext) ?: bb.productName) + "\n" + "            " + getString(R.string.insurance_package_title) + ": " + bb
            .product
            .packageTitle + "\n" + "\n" + "            <b>" + getString(R.string.insurance_time_period) + "</b>\n" + "            " + getString(
            R.string.insurance_begin
        ) + ": " + bb.parsedInsuranceBegin + "\n" + "            " + getString(R.string.insurance_end_of_time_period) + ": " + bb
            .parsedInsuranceEnd + "\n" + "            ").trimIndent().trimStart().trimEnd()
    }

    /**
     * Yields "[%y]" for true and "[%n]" otherwise; getView substitutes these for the [ph] and [tp]
     * markers.
     */
    private fun getImagePlaceholder(positive: Boolean): String {
        return if (positive) "[%y]" else "[%n]"
    }

    inner class InsuranceListAdapter constructor(
        context: Context,
        private val insurances: List<ContractInsurance>,
        layoutId: Int = R.layout.view_insurance_list_item
    ) :
        ArrayAdapter<ContractInsurance>(context, layoutId) {
        /**
         * Layout inflated for rows that have no recycled view, defaulting to
         * view_insurance_list_item.
         */
        private val layoutId: Int

        init {
            this.layoutId = layoutId
        }

        override fun getCount(): Int {
            return insurances.size
        }

        /**
         * Holds the row it was created for, so a header click toggles only that row's container
         * and icon.
         */
        inner class ExpandToggleListener constructor(row: View) : View.OnClickListener {
            private val row: View

            init {
                this.row = row
            }

            override fun onClick(view: View) {

                val expandIcon = row.findViewById<View>(R.id.expandableIcon)
                val expandableContainer = row.findViewById<View>(R.id.insurance_expandable_container)

                // Anything not VISIBLE, including INVISIBLE, counts as collapsed, so a click then
                // expands it.
                val visible = expandableContainer.visibility == View.VISIBLE
                val rotation: Float

                if (visible) {
                    expandableContainer.visibility = View.GONE
                    rotation = 0f
                } else {
                    expandableContainer.visibility = View.VISIBLE
                    // The icon is flipped to 180 degrees while expanded and reset to 0 when
                    // collapsed.
                    rotation = 180f
                }

                expandIcon.rotation = rotation

            }
        }

        override fun getView(position: Int, _convertView: View?, parent: ViewGroup): View {
            // A recycled row is reused; otherwise one is inflated against parent without being
            // attached to it.
            val convertView: View = _convertView ?: LayoutInflater.from(getContext()).inflate(layoutId, parent, false)
            val bb = insurances[position]
            // Every bind resets the row to collapsed, because a recycled view may still carry
            // another contract's expanded state.
            convertView.findViewById<View>(R.id.insurance_expandable_container).visibility = View.GONE
            convertView.findViewById<View>(R.id.expandableIcon).rotation = 0f



            val descrTextView = (convertView.findViewById<View>(R.id.layoutAdditionalTextView) as TextView)
            descrTextView.setText(
                bb
                    .productLabel
                    ?.getLabel(this@InsuranceHistoryFragment.activity!!.baseContext)
                    ?: bb.productName
            )

            val packetNameTextView = (convertView
                .findViewById<View>(R.id.layoutAdditionalDataDescription) as TextView)

            // The summary shows the range as "begin - end" using the parsed date strings.
            packetNameTextView.setText(bb.parsedInsuranceBegin + " - " + bb.parsedInsuranceEnd)

            val descriptionTextView = (convertView
                .findViewById<View>(R.id.insurance_expandable_descr) as TextView)

            // [ph] reflects whether the insured person is the policy holder themself (isSelf), and
            // [tp] reflects isThirdPerson.
            descriptionTextView.setText(
                getDetailString(bb).toString()
                    .replace("[ph]", getImagePlaceholder(bb.product.insured.isSelf)).toString()
                    .replace("[tp]", getImagePlaceholder(bb.isThirdPerson))
            )

            // A fresh listener is set on each bind so it points at the view now showing this
            // position.
            convertView.findViewById<View>(R.id.insurance_header_container)
                .setOnClickListener(ExpandToggleListener(convertView))

            // bottom divider
            if (position == getCount() - 1) {
                // Only the last row hides its separator, keeping its space; other rows set it
                // visible again since a recycled view may have been the last one.
                convertView.findViewById<View>(R.id.row_separator).setVisibility(View.INVISIBLE)
            } else {
                convertView.findViewById<View>(R.id.row_separator).setVisibility(View.VISIBLE)
            }

            return convertView
        }
    }

}
