/*
 * Form bound to one Threshold whose fields hold the warranty data: maximum is the contract begin,
 * minimum the insurance begin, level the duration in months and version the mileage. The contract
 * arrives through the fragment arguments. onCreateView binds the four field views, and
 * onViewCreated fills them through accept, then wires the delete buttons, date pickers and the
 * shared focus listener. Each setter updates both the view and the Threshold and then calls
 * persistContract, so the suppressUpdates flag decides whether an edit is saved.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.Threshold;
import de.daldazo.avacar.ui.protection.ValueConsumer;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

import java.util.Calendar;

/**
 * Edits the begin dates, duration and mileage of a warranty contract.
 */
public class WarrantyContractFragment extends Fragment implements ValueConsumer<Threshold> {
    /**
     * True enables saving in persistContract; it stays false until onViewCreated has filled the
     * fields, so the initial fill is not written back.
     */
    boolean suppressUpdates = false;
    private Threshold contract;
    private LayoutViewEditText durationField;
    private LayoutViewEditText mileageField;
    private LayoutViewTextInfoImage contractBeginView;
    private LayoutViewTextInfoImage insuranceBeginView;


    private void showDuration(int months){
        // For example, 12 shows "12 " followed by the localized months string; the focus listener
        // strips that same string again on focus.
        durationField.getEditText().setText(months + " " + getString(R.string.months));
        contract.setLevel(months);
        persistContract();
    }

    private void persistContract() {
        // Saves only while the flag is set; it is cleared while the fields are filled from a contract.
        if(suppressUpdates){
            CarDao.getInstance().insertWithLog(contract);
            // Besides storing the contract, this calls deleteVehicle for the car CarProfileManager
            // reports as selected.
            VehicleDao.getVehicleDao().deleteVehicle(CarProfileManager.getInstance().getSelectedCar());
        }
    }

    public static WarrantyContractFragment newInstance(Threshold contract) {
        WarrantyContractFragment fragment = new WarrantyContractFragment();
        Bundle args = new Bundle();
        // putSerializable requires Threshold to be Serializable; onViewCreated reads it back under
        // the same "contract" key.
        args.putSerializable("contract", contract);
        fragment.setArguments(args);
        return fragment;
    }

    private void setContractBegin(long contractBegin) {
        String text = "";
        // Any value of 0 or below shows an empty field, as with the -1 the delete button passes,
        // but the value is still stored as the maximum.
        if (contractBegin > 0L) {
            text = DateUtils.formatDateLong(contractBegin);
        }
        contractBeginView.setText(text);
        contract.setMaximum(contractBegin);
        persistContract();
    }

    private void setMileage(int mileage) {
        mileageField.setText(UnitFormatter.formatDistance(mileage));
        contract.setVersion(mileage);
        persistContract();
    }

    private void setInsuranceBegin(long insuranceBegin) {
        String text = "";
        if (insuranceBegin > 0L) {
            text = DateUtils.formatDateLong(insuranceBegin);
        }
        insuranceBeginView.setText(text);
        contract.setMinimum(insuranceBegin);
        persistContract();
    }

    /**
     * Keeps the enabled state and the trash icon in step, so a disabled button also looks
     * inactive.
     */
    private void updateDeleteButton(ImageView button, boolean enable) {
        button.setEnabled(enable);
        button.setImageResource(enable ? R.drawable.trash : R.drawable.trash_inactive);
    }


    @Override
    public void accept(Threshold thresholdParam) {
        // Cleared first because each setter below calls persistContract; otherwise loading a
        // contract would save it again and delete the vehicle record. It is set true afterwards
        // even when the argument is null and nothing was filled.
        suppressUpdates = false;
        if (thresholdParam != null) {
            contract = thresholdParam;
            setContractBegin(contract.getMaximum());
            setInsuranceBegin(contract.getMinimum());
            showDuration(contract.getLevel());
            setMileage(contract.getVersion());
        }
        suppressUpdates = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every setter uses the four views found here, so this must have run before accept or any
        // listener fires.
        View view = inflater.inflate(R.layout.fragment_protection_contract_package_warranty, container, false);

        contractBeginView = view.findViewById(R.id.contract_begin);
        insuranceBeginView = view.findViewById(R.id.insurance_begin);
        durationField = view.findViewById(R.id.contract_duration);
        mileageField = view.findViewById(R.id.contract_mileage);

        return view;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().getSerializable("contract") != null) {
                contract = (Threshold) getArguments().getSerializable("contract");
                // accept assigns contract again and fills every field with saving off.
                accept(contract);
            }
        }

        // From here on, each edit is saved.
        suppressUpdates = true;

        final ImageView contractDeleteButton = view.findViewById(R.id.contract_delete_begin);
        // A date counts as set when it is above -1, the value the delete buttons store.
        updateDeleteButton(contractDeleteButton, contract != null && contract.getMaximum() > -1L);
        contractDeleteButton.setOnClickListener(v -> {
            setContractBegin(-1L);
            updateDeleteButton(contractDeleteButton, false);
        });

        final ImageView insuranceDeleteButton = view.findViewById(R.id.insurance_delete_begin);
        updateDeleteButton(insuranceDeleteButton, contract != null && contract.getMinimum() > -1L);
        insuranceDeleteButton.setOnClickListener(v -> {
            setInsuranceBegin(-1L);
            updateDeleteButton(insuranceDeleteButton, false);
        });

        TextView contractBeginTitle = contractBeginView.getTextViewTitle();
        TextView insuranceBeginTitle = insuranceBeginView.getTextViewTitle();

        // getContext is overridden to give the picker the hosting activity.
        contractBeginView.setOnClickListener(new DateTimePickerListener(contractBeginTitle, -1L, -1L, false, false) {
            @Override
            public Context getContext() {
                return WarrantyContractFragment.this.getActivity();
            }

            @Override
            public void onDateSelected(Calendar value) {
                // Stored as epoch milliseconds taken from the selected Calendar.
                final long millis = value.getTime().getTime();
                WarrantyContractFragment.this.setContractBegin(millis);
                updateDeleteButton(contractDeleteButton, true);
            }

        });

        insuranceBeginView.setOnClickListener(new DateTimePickerListener(insuranceBeginTitle, -1L, -1L, false, false) {
            @Override
            public Context getContext() {
                return WarrantyContractFragment.this.getActivity();
            }

            @Override
            public void onDateSelected(Calendar value) {
                final long millis = value.getTime().getTime();
                WarrantyContractFragment.this.setInsuranceBegin(millis);
                updateDeleteButton(insuranceDeleteButton, true);
            }
        });

        // Shared by both number fields. On focus, the unit suffix is removed and input is limited
        // to digits, with duration capped at two digits (at most 99 months). On blur, the text is
        // parsed, truncated to a whole number (for example "12.7" gives 12) and shown again with
        // its unit; an empty field gets the stored value back.
        View.OnFocusChangeListener focusListener = (View v, boolean hasFocus) -> {
            String unit;
            final TextView numberView = (TextView) v;
            if (hasFocus) {
                numberView.setInputType(InputType.TYPE_CLASS_NUMBER);
                // The two fields are told apart by identity against their edit texts.
                if(numberView == durationField.getEditText()) {
                    numberView.setFilters(new InputFilter[]{DecimalInputFilters.decimalFilter, new InputFilter.LengthFilter(2)});
                    unit = getString(R.string.months);
                } else {
                    unit = getString(UnitFormatter.getDistanceUnitRes());
                    numberView.setFilters(new InputFilter[]{DecimalInputFilters.decimalFilter, DecimalInputFilters.lengthFilter});
                }
                // For example, "12 months" becomes "12" for editing.
                numberView.setText(numberView.getText().toString().replace(unit, "").trim());
            } else {
                // Filters are cleared first because TextView also applies them to setText; the
                // two-digit limit would otherwise cut the unit text written back.
                numberView.setFilters(new InputFilter[]{});
                String text = numberView.getText().toString().trim();
                double value = !text.isEmpty() ? Double.parseDouble(text)
                        : (numberView == durationField.getEditText() ? contract.getLevel() : contract.getVersion());
                if(numberView == durationField.getEditText()) {
                    showDuration((int)value);
                } else if(numberView == mileageField.getEditText()) {
                    setMileage((int) value);
                }
            }
        };

        // One listener serves both fields, and the identity checks inside pick the unit, filters
        // and setter.
        durationField.getEditText().setOnFocusChangeListener(focusListener);
        mileageField.getEditText().setOnFocusChangeListener(focusListener);
    }
}
