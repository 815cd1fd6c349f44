/*
 * onCreate injects the presenter through the coupon subcomponent, shows the offer title and gives
 * the offer to the presenter. It then renders the coupon from the intent, or shows a spinner while
 * the presenter loads one. The presenter answers through showCoupon or showError, and onDestroy
 * detaches the view from the presenter.
 */
package de.evnodex.wecommercesdk.activities.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import cz.skodaauto.connectlite.R;
import de.evnodex.wecommercesdk.Global;
import de.evnodex.wecommercesdk.Offer;
import de.evnodex.wecommercesdk.error.exceptions.WeCommerceException;

import app.core.Coupon;

/**
 * Shows the coupon of one offer: the one handed in, or else the one the presenter generates. A
 * code or text is shown as text, a barcode as its image; a link opens the browser and a phone
 * number the dialer when tapped.
 */
public final class CouponActivity extends AppCompatActivity implements CouponView {
    private static final String EXTRA_OFFER = "extraOffer";
    private static final String EXTRA_COUPON = "extraCoupon";

    public CouponPresenter presenter;

    /**
     * Both extras travel as Serializable; a null coupon makes the screen ask the presenter for
     * one.
     */
    public static Intent createIntent(Context context, Coupon coupon, Offer offer) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra(EXTRA_OFFER, offer);
        intent.putExtra(EXTRA_COUPON, coupon);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Must run before any use of presenter, which is only set by this injection.
        Global.appComponent.couponSubcomponent(new CouponModule(this)).injectMembers(this);

        // The offer extra is required; without it getTitle fails.
        Offer offer = (Offer) getIntent().getSerializableExtra(EXTRA_OFFER);
        ((TextView) findViewById(R.id.cf_coupon_title)).setText(offer.getTitle());
        presenter.setOffer(offer);
        Coupon coupon = (Coupon) getIntent().getSerializableExtra(EXTRA_COUPON);
        if (coupon != null) {
            showCoupon(coupon);
        } else {
            findViewById(R.id.coupon_loading).setVisibility(View.VISIBLE);
            presenter.loadCoupon();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void showCoupon(final Coupon coupon) {
        findViewById(R.id.coupon_loading).setVisibility(View.GONE);
        TextView code = findViewById(R.id.cf_coupon_code);
        ImageView image = findViewById(R.id.cf_coupon_image);
        // The known id is compared against the coupon type, so a null type falls through to plain
        // text instead of failing.
        if (CouponType.IMAGE.getId().equals(coupon.getType())) {
            code.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            // The coupon value is used as the image source, and no text is shown.
            Glide.with(this).load(coupon.getValue()).into(image);
            return;
        }
        image.setVisibility(View.GONE);
        code.setVisibility(View.VISIBLE);
        code.setText(coupon.getValue());
        final String action;
        if (CouponType.LINK.getId().equals(coupon.getType())) {
            action = Intent.ACTION_VIEW;
        } else if (CouponType.PHONE.getId().equals(coupon.getType())) {
            action = Intent.ACTION_DIAL;
        } else {
            // Any type other than link or phone is shown as text with no tap action.
            action = null;
        }
        if (action != null) {
            // Phone values get a "tel:" prefix, for example 12345 opens tel:12345 in the dialer;
            // link values are parsed as given.
            findViewById(R.id.cf_coupon_code_container).setOnClickListener(v -> startActivity(new Intent(action,
                    Uri.parse(Intent.ACTION_DIAL.equals(action) ? "tel:" + coupon.getValue() : coupon.getValue()))));
        }
    }

    @Override
    public void showError(WeCommerceException exception) {
        findViewById(R.id.coupon_loading).setVisibility(View.GONE);
        TextView code = findViewById(R.id.cf_coupon_code);
        code.setVisibility(View.VISIBLE);
        // The exception's details are not shown; the code field shows the generic error text.
        code.setText(R.string.wxp_dialog_error_generic_message);
    }
}
