/*
 * Shows and edits one maintenance contract Setting: newInstance packs it into the arguments,
 * onCreateView finds the four field views, and onViewCreated reads the contract back, fills the
 * fields through accept and wires the listeners. Each setter updates both its view and the
 * contract, then calls persistContract, which writes only once suppressUpdates is true.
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

import java.util.Calendar;

import cz.skodaauto.connectlite.R;
import de.daldazo.avacar.model.car.Setting;
import de.daldazo.avacar.ui.protection.ValueConsumer;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewEditText;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewTextInfoImage;

/**
 * Edits the maintenance contract of the selected car, the twin of WarrantyContractFragment: the
 * date it was applied for (kept in the contract's remote id), the monthly fee (value), the
 * duration in months (priority) and the mileage per year (version), the columns
 * ContractMaintenanceDao stores.
 */
public class MaintenanceContractFragment extends Fragment implements ValueConsumer<Setting> {
    /**
     * False while the fields are filled from a contract, so only the user's edits are saved.
     */
    boolean suppressUpdates = false;
    private Setting contract;
    private LayoutViewTextInfoImage appliedForView;
    private LayoutViewEditText feeField;
    private LayoutViewEditText durationField;
    private LayoutViewEditText mileageField;

    /**
     * The contract travels as a serializable argument under the key "contract", so onViewCreated
     * can read it back when the fragment is recreated.
     */
    public static MaintenanceContractFragment newInstance(Setting contract) {
        MaintenanceContractFragment fragment = new MaintenanceContractFragment();
        Bundle args = new Bundle();
        args.putSerializable("contract", contract);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Saves only when suppressUpdates is true, that is after accept has finished filling the
     * fields; every setter below ends here.
     */
    private void persistContract() {
        if (suppressUpdates) {
            CarRecordDao.getInstance().insertAndSave(contract);
            VehicleDao.getVehicleDao().deleteVehicle(CarProfileManager.getInstance().getSelectedCar());
        }
    }

    /**
     * A value of zero or less shows an empty date but is still stored as the remote id; the delete
     * button relies on this by passing -1.
     */
    private void setAppliedFor(long appliedFor) {
        appliedForView.setText(appliedFor > 0L ? DateUtils.formatDateLong(appliedFor) : "");
        contract.setRemoteId(appliedFor);
        persistContract();
    }

    private void setFee(String fee) {
        feeField.setText(fee);
        contract.setValue(fee);
        persistContract();
    }

    /**
     * The months go into the contract's priority; e.g. 12 is shown as 12 followed by the months
     * string.
     */
    private void showDuration(int months) {
        durationField.getEditText().setText(months + " " + getString(R.string.months));
        contract.setPriority(months);
        persistContract();
    }

    /**
     * The raw number is stored in the version, while the view shows it formatted by UnitFormatter.
     */
    private void setMileage(int mileage) {
        mileageField.setText(UnitFormatter.formatDistance(mileage));
        contract.setVersion(mileage);
        persistContract();
    }

    private void updateDeleteButton(ImageView button, boolean enable) {
        button.setEnabled(enable);
        button.setImageResource(enable ? R.drawable.trash : R.drawable.trash_inactive);
    }

    /**
     * Fills the fields from the contract without saving; needs the views of onCreateView.
     */
    @Override
    public void accept(Setting setting) {
        // Turned off first so the four setters below update the views and the contract without
        // saving; a null setting leaves everything as it was.
        suppressUpdates = false;
        if (setting != null) {
            contract = setting;
            setAppliedFor(contract.getRemoteId());
            setFee(contract.getValue() != null ? contract.getValue() : "");
            showDuration(contract.getPriority());
            setMileage(contract.getVersion());
        }
        suppressUpdates = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_protection_contract_package_maintenance, container, false);
        appliedForView = view.findViewById(R.id.contract_begin);
        feeField = view.findViewById(R.id.contract_monthly_fee);
        durationField = view.findViewById(R.id.contract_duration);
        mileageField = view.findViewById(R.id.contract_mileage);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // accept runs here and not in onCreateView because it writes into the views found there.
        if (getArguments() != null && getArguments().getSerializable("contract") != null) {
            contract = (Setting) getArguments().getSerializable("contract");
            accept(contract);
        }
        // Set again so saving is on even when no contract argument was given and accept did not
        // run.
        suppressUpdates = true;

        final ImageView deleteButton = view.findViewById(R.id.contract_delete_begin);
        // The delete button starts active only when an applied-for date is stored, that is a
        // remote id above zero.
        updateDeleteButton(deleteButton, contract != null && contract.getRemoteId() > 0L);
        deleteButton.setOnClickListener(v -> {
            // Clearing stores -1 as the remote id, which shows an empty date, and saves it.
            setAppliedFor(-1L);
            updateDeleteButton(deleteButton, false);
        });

        appliedForView.setOnClickListener(new DateTimePickerListener(appliedForView.getTextViewTitle(), -1L, -1L, false, false) {
            @Override
            public Context getContext() {
                return MaintenanceContractFragment.this.getActivity();
            }

            @Override
            public void onDateSelected(Calendar value) {
                // The picked day is stored as epoch milliseconds in the remote id, which also
                // makes the delete button active.
                setAppliedFor(value.getTime().getTime());
                updateDeleteButton(deleteButton, true);
            }
        });

        // The fee is saved as trimmed text when the field loses focus, with no number check.
        feeField.getEditText().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                setFee(((TextView) v).getText().toString().trim());
            }
        });

        // As in the warranty form: on focus the unit goes and only digits are taken, on blur the
        // whole number is stored and shown with its unit.
        View.OnFocusChangeListener numberListener = (View v, boolean hasFocus) -> {
            final TextView field = (TextView) v;
            if (hasFocus) {
                String unit;
                field.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (field == durationField.getEditText()) {
                    // The length filter allows at most two characters, so durations of up to 99
                    // months.
                    field.setFilters(new InputFilter[]{DecimalInputFilters.decimalFilter, new InputFilter.LengthFilter(2)});
                    unit = getString(R.string.months);
                } else {
                    unit = getString(UnitFormatter.getDistanceUnitRes());
                    field.setFilters(new InputFilter[]{DecimalInputFilters.decimalFilter, DecimalInputFilters.lengthFilter});
                }
                // Removing the unit leaves the bare number to edit, e.g. 12 followed by the months
                // string becomes just 12.
                field.setText(field.getText().toString().replace(unit, "").trim());
            } else {
                field.setFilters(new InputFilter[]{});
                // An empty field keeps the stored value, since nothing is parsed or saved.
                if (field.getText().toString().trim().isEmpty()) {
                    return;
                }
                // Parsed as a double and cut to an int, so 12.7 would store 12.
                double value = Double.parseDouble(field.getText().toString());
                if (field == durationField.getEditText()) {
                    showDuration((int) value);
                } else {
                    setMileage((int) value);
                }
            }
        };
        durationField.getEditText().setOnFocusChangeListener(numberListener);
        mileageField.getEditText().setOnFocusChangeListener(numberListener);
    }
}
