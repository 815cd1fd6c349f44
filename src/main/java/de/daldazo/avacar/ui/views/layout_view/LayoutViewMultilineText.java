/*
 * Shows a multiline edit field with an optional image and separator, filled once from styled
 * attributes in initView. The attributes are read and recycled before the layout is inflated, and
 * then applied to the views found in it. setEnabled keeps the container, the field and the image
 * in step, and also switches whether the field can take focus.
 */
package de.daldazo.avacar.ui.views.layout_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.StyleableAttributes;

public class LayoutViewMultilineText extends AttributeLinearLayout {
    
    private EditText editText;
    
    private ImageView image;

    public LayoutViewMultilineText(Context context) {
        super(context);
    }

    public LayoutViewMultilineText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewMultilineText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewMultilineText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initView() {
        super.initView();

        TypedArray a = getStyledAttributes(StyleableAttributes.LayoutViewMultilineText);
        
        String value = a.getString(3);
        String hint = a.getString(0);
        int resId = a.getResourceId(1, -1);
        // The separator stays hidden unless the attribute is true, and the layout may not contain
        // it at all.
        boolean showSeparator = a.getBoolean(2, false);
        a.recycle();
        
        View view = super.inflateLayout(R.layout.layout_additional_info_text_multiline);
        
        editText = view.findViewById(R.id.layoutAdditionalDataEditText);
        image = view.findViewById(R.id.layoutAdditionalDataImage);
        View separator = view.findViewById(R.id.separator);

        if (separator != null) {
            separator.setVisibility(showSeparator ? View.VISIBLE : View.GONE);
        }
        
        editText.setText(value);
        editText.setHint(hint);
        // A resource id of 0 or the -1 default leaves the image as the layout defines it.
        if (resId > 0) {
            image.setImageResource(resId);
        }
    }

    public ImageView getImageView() {
        return this.image;
    }
    
    public CharSequence getText() {
        return this.editText.getText();
    }
    
    public EditText getTextView() {
        return editText;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.editText.setEnabled(enabled);
        this.image.setEnabled(enabled);
        // Both focus flags follow the enabled state, so re-enabling the field also restores focus
        // by touch.
        this.editText.setFocusable(enabled);
        this.editText.setFocusableInTouchMode(enabled);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setText(CharSequence text) {
        this.editText.setText(text);
    }

}
