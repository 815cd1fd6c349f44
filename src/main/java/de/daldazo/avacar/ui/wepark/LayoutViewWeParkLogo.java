/*
 * A compound view that inflates a layout holding a logo image and a trademark text, setting that
 * text in initView. When XML attributes are present, the first styleable attribute selects the
 * flavor through setFlavor. setEnabled tints both parts with the disabled colour.
 */
package de.daldazo.avacar.ui.wepark;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;
import de.daldazo.avacar.ui.views.layout_view.AttributeLinearLayout;

/**
 * View with an image and text.
 */
public class LayoutViewWeParkLogo extends AttributeLinearLayout
{

	private TextView additionalText;
	private ImageView logoImage;

	public LayoutViewWeParkLogo(Context context)
	{
		super(context);
	}

	public LayoutViewWeParkLogo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public LayoutViewWeParkLogo(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void initView()
	{
		super.initView();
		// The two child fields are only assigned here, so setFlavor and setEnabled depend on
		// initView having run first.
		View view = inflateLayout(R.layout.view_logo_wepark);

		additionalText = (TextView) view.findViewById(R.id.layoutAdditionalTextView);
		logoImage = (ImageView) view.findViewById(R.id.layoutAdditionalDataImage);

		additionalText.setText(getContext().getString(R.string.we_park_trademark_park));

		if (getAttributeSet() != null) {
			TypedArray styledAttributes = getStyledAttributes(StyleableAttributes.LayoutViewWeParkLogo);
			// Index 0 is read with a default of 1, so a missing attribute gives the positive
			// flavor.
			int wepark_logo_flavor = styledAttributes.getInteger(0, 1);
			// The TypedArray is recycled once its value is read, before setFlavor runs.
			styledAttributes.recycle();
			setFlavor(wepark_logo_flavor);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			logoImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.primary_button_disabled_color), PorterDuff.Mode.SRC_ATOP);
			additionalText.setTextColor(getContext().getResources().getColor(R.color.primary_button_disabled_color));
		} else {
			// Re-enabling clears only the image tint. The text keeps the disabled colour until
			// setFlavor sets it again.
			logoImage.clearColorFilter();
		}
	}

	/**
	 * 1 = positive, any other value = negative
	 */
	public void setFlavor(int flv) {
		// For example, flv 1 gives the positive logo with the icon text colour, while 0 or 2 give
		// the negative logo with white text.
		if (flv == 1) {
			additionalText.setTextColor(getContext().getResources().getColor(R.color.we_park_icon_text_color));
			logoImage.setImageResource(R.drawable.wepark_logo_positive);
		} else {
			additionalText.setTextColor(getContext().getResources().getColor(R.color.white));
			logoImage.setImageResource(R.drawable.wepark_logo_negative);
		}
	}
}
