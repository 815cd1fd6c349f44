package app.core;

import android.content.Context;

import cz.skodaauto.connectlite.R;

/**
 * The insurance products the app names in its own words; a contract whose product name is none of
 * these shows the name as it came.
 */
public enum ProductLabel {
    CAR_RENTAL(R.string.insurance_car_rental),
    DEALER_TEST_DRIVE(R.string.insurance_dealer_test_drive),
    PRIVATE_TEST_DRIVE(R.string.insurance_private_test_drive),
    YOUNG_DRIVER(R.string.insurance_young_driver),
    THIRD_DRIVER(R.string.insurance_third_driver);

    private final int labelRes;

    ProductLabel(int labelRes) {
        this.labelRes = labelRes;
    }

    public String getLabel(Context context) {
        return context.getString(labelRes);
    }

    /** The label whose name equals the product name (case ignored), or null. */
    public static ProductLabel fromName(String productName) {
        for (ProductLabel label : values()) {
            if (label.name().equalsIgnoreCase(productName)) {
                return label;
            }
        }
        return null;
    }
}
