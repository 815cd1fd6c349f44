/*
 * Shows every stored insurance contract as a list row with its product name and date range, plus a
 * collapsible detail section. onCreate sets the layout, then populateList loads all contracts from
 * the database into InsurancesAdapter, then the toolbar gets an up button. For each row, the
 * adapter fills the texts and builds the detail text with getDetailString. It swaps the markers
 * for getImagePlaceholder values and resets the row to collapsed. Tapping the row's icon toggles
 * the details open or closed.
 */
package de.daldazo.avacar.ui.protection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import cz.skodaauto.connectlite.R
import de.daldazo.avacar.ViewIds
import de.daldazo.avacar.persistence.AvaCarDatabase
import app.core.ContractInsurance
import de.daldazo.avacar.ui.BaseVehicleActivity

class InsuranceHistoryActivity : BaseVehicleActivity() {

    companion object {
        /**
         * JvmStatic lets Java callers use InsuranceHistoryActivity.start(context) without going
         * through Companion.
         */
        @JvmStatic
        fun start(context: Context) {
            // The Intent carries no extras, because the activity reads all its data from the
            // database.
            context.startActivity(
                Intent(context, InsuranceHistoryActivity::class.java),
            )
        }
    }

    /**
     * true yields "[%y]" and false yields "[%n]"; the result replaces one marker in the detail
     * text.
     */
    private fun getImagePlaceholder(positive: Boolean) = if (positive) "[%y]" else "[%n]"

    // The [ph] and [tp] markers are replaced with image placeholders by the adapter.
    private fun getDetailString(insurance: ContractInsurance): String {
        // The product line falls back to productName when productLabel is null or getLabel returns
        // null; trimIndent strips the template's shared indentation.
        val content = """
            <b>${getString(R.string.insurance_insured_person)}</b>
            ${insurance.product.insured.name}

            <b>${getString(R.string.insurance_to_insured_person_driver)}</b>
            [ph] ${getString(R.string.insurance_insured_person)}
            [tp] ${getString(R.string.insurance_third_person)}

            <b>${getString(R.string.insurance_product_details)}</b>
            ${getString(R.string.insurance_product)}: ${
            insurance.productLabel?.getLabel(baseContext)
                ?: insurance.productName
        }
            ${getString(R.string.insurance_package_title)}: ${insurance.product.packageTitle}

            <b>${getString(R.string.insurance_time_period)}</b>
            ${getString(R.string.insurance_begin)}: ${insurance.parsedInsuranceBegin}
            ${getString(R.string.insurance_end_of_time_period)}: ${insurance.parsedInsuranceEnd}
            """.trimIndent()
        // Removes any whitespace still left at either end after trimIndent.
        return content.trimStart().trimEnd()
    }

    private fun populateList() {
        // Reads all rows on the thread that runs onCreate.
        val insurances = AvaCarDatabase.getInstance().contractInsuranceDao.all
        val insurancesListView: ListView = findViewById(ViewIds.insurance_history_list)
        insurancesListView.setAdapter(InsurancesAdapter(this, insurances))
    }

    private fun setupToolbar() {
        val layout: LinearLayout = findViewById(R.id.tool_bar_layout)
        val toolbar: Toolbar = layout.findViewById(R.id.tool_bar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before populateList and setupToolbar, since both look up views in this layout.
        setContentView(R.layout.activity_insurance_history)

        populateList()
        setupToolbar()
    }

    /**
     * Inner so it can call the activity's getDetailString, getImagePlaceholder and baseContext.
     */
    private inner class InsurancesAdapter(
        context: Context,
        val insurances: List<ContractInsurance>,
        val layoutId: Int = R.layout.view_insurance_list_item
    ) : ArrayAdapter<ContractInsurance>(context, layoutId) {

        /**
         * The ArrayAdapter superclass was given no items, so without this override the list would
         * report zero rows.
         */
        override fun getCount(): Int = insurances.size

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // Reuses a recycled row view when one is given, otherwise inflates layoutId.
            val view: View = convertView ?: LayoutInflater.from(context).inflate(layoutId, parent, false)
            val insurance = insurances[position]

            view.run {
                findViewById<TextView>(R.id.layoutAdditionalTextView).text =
                    insurance.productLabel?.getLabel(baseContext)
                        ?: insurance.productName

                findViewById<TextView>(R.id.layoutAdditionalDataDescription).text =
                    "${insurance.parsedInsuranceBegin} - ${insurance.parsedInsuranceEnd}"

                // [ph] is driven by insured.isSelf and [tp] by isThirdPerson, e.g. isSelf true
                // puts "[%y]" on the insured-person line.
                findViewById<TextView>(R.id.insurance_expandable_descr).text =
                    getDetailString(insurance).replace(
                            "[ph]",
                            getImagePlaceholder(insurance.product.insured.isSelf)
                        ).replace(
                            "[tp]",
                            getImagePlaceholder(insurance.isThirdPerson)
                        )

                // Recycled views may still be expanded from another position, so each bind starts
                // collapsed; expansion is not remembered while scrolling.
                findViewById<View>(R.id.insurance_expandable_container).visibility = View.GONE
                findViewById<View>(R.id.expandableIcon).rotation = 0f

                // it is the tapped icon; the listener is replaced on every bind so it targets this
                // row's container.
                findViewById<View>(R.id.expandableIcon).setOnClickListener {
                    findViewById<View>(R.id.insurance_expandable_container).run {
                        // Visible becomes gone with the icon at 0°, any other state becomes
                        // visible with the icon at 180°.
                        if (visibility == View.VISIBLE) {
                            visibility = View.GONE
                            it.rotation = 0f
                        } else {
                            visibility = View.VISIBLE
                            it.rotation = 180f
                        }
                    }
                }
            }

            return view
        }
    }
}
