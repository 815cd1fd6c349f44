/*
 * Wraps an inflated layout holding an edit field, an optional leading image, a description label,
 * a mini icon and an optional glass overlay, and sets each part from styled attributes in
 * initView. The setters all rely on fields that initView assigns from that layout. The glass
 * overlay follows the field's enabled state: setEditTextEnabled and setGlassShown both go through
 * updateGlassVisibility, which acts only once glassShown is true. Clicks work in two modes: the
 * root's own listener focuses the field and opens the keyboard, while setOnClickListener makes the
 * field unfocusable and sends every tap to the caller's listener.
 */
package de.daldazo.avacar.ui.views.layout_view;

import app.core.FeatureToggle;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.StyleableAttributes;
import de.daldazo.avacar.ui.views.VWTypeFaceEditText;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import app.core.FeatureFlag;

public class LayoutViewEditText extends AttributeLinearLayout {

    private ImageView dataImage;

    private EditText editText;

    private View glassOverlay;
    /**
     * Gates the overlay: while false, updateGlassVisibility never touches it, so it keeps whatever
     * visibility the layout gives it.
     */
    private boolean glassShown = false;

    private TextView description;

    private View rootLayout;

    private View miniiconContainer;

    private ImageView miniicon;

    public LayoutViewEditText(Context context) {
        super(context);
    }

    public LayoutViewEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayoutViewEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutViewEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * True shows the overlay and false hides it. Callers pass the negation of the field's enabled
     * state, so the overlay covers a disabled field. Nothing happens when the layout has no glass
     * view or the glass has not been switched on.
     */
    private void updateGlassVisibility(boolean enabled){
        if(glassOverlay != null && glassShown){
            glassOverlay.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the custom edit text subclass has this setting, so the call is a no-op for a plain
     * EditText.
     */
    public void setTypeFaceEditable(boolean editable){
        if(getEditText() instanceof VWTypeFaceEditText){
            ((VWTypeFaceEditText)getEditText()).setTransparentWhenDisabled(editable);
        }
    }


    @Override
    public void clearFocus(){
        super.clearFocus();
        getEditText().clearFocus();
    }

    @Override
    protected void initView(){
        super.initView();
        // Allows the container itself to hold focus in touch mode, alongside the inner field.
        setFocusableInTouchMode(true);

        TypedArray a = getStyledAttributes(StyleableAttributes.LayoutViewEditText);
        // Styleable index 1 chooses the layout, falling back to getDefaultLayout, which subclasses
        // can override. Any layout used must provide the image, field, description, mini icon
        // container and root ids looked up here; glass is null-checked wherever it is used.
        View view = super.inflateLayout(a.getResourceId(1, getDefaultLayout()));

        dataImage = view.findViewById(R.id.layoutAdditionalDataImage);
        miniicon = view.findViewById(R.id.miniicon);

        editText = view.findViewById(R.id.layoutAdditionalDataEditText);
        description = view.findViewById(R.id.layoutAdditionalDataDescription);
        miniiconContainer = view.findViewById(R.id.layoutcontainer_miniicon);

        glassOverlay = view.findViewById(R.id.glass);

        // Each -1 default means the attribute is not set, so the blocks below change layout params
        // only for values of zero or more.
        int imageResId = a.getResourceId(4, -1);
        int width = a.getDimensionPixelSize(7, -1);
        int height = a.getDimensionPixelSize(5, -1);
        int imageContainerWidth = a.getDimensionPixelSize(6, -1);
        int deltaHeightEditText = a.getDimensionPixelOffset(13, 0);
        int textColor = a.getColor(12, 0);

        if (width > -1) {
            ViewGroup.LayoutParams params = dataImage.getLayoutParams();
            params.width = width;
            dataImage.setLayoutParams(params);
        }

        if (height > -1) {
            ViewGroup.LayoutParams params = dataImage.getLayoutParams();
            params.height = height;
            dataImage.setLayoutParams(params);
        }

        // The image container width is applied only while the REDESIGN toggle is on.
        if (imageContainerWidth > -1 && FeatureToggle.REDESIGN.isEnabled()) {
            View container = view.findViewById(R.id.layoutAdditionalDataImageContainer);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            params.width = imageContainerWidth;
            container.setLayoutParams(params);
        }

        // A colour of 0 counts as unset, so the layout's own text colour is kept.
        if (textColor != 0) {
            editText.setTextColor(textColor);
        }

        // Resource ids are positive, so the -1 default hides the image and also its optional
        // container, which is null-checked here.
        if (imageResId > 0) {
            setImageLogo(imageResId);
        } else {
            dataImage.setVisibility(View.GONE);
            View container = view.findViewById(R.id.layoutAdditionalDataImageContainer);
            if (container != null) {
                container.setVisibility(View.GONE);
            }
        }

        // Adds to the existing top margin instead of replacing it; for example, a margin of 8px
        // with a delta of -3px becomes 5px. This assumes the field's parent is a LinearLayout, and
        // it edits the params in place without calling setLayoutParams.
        if (deltaHeightEditText != 0) {
            ((LinearLayout.LayoutParams)editText.getLayoutParams()).topMargin += deltaHeightEditText;
        }

        // Without an icon resource the whole container is hidden, so listeners set on it later get
        // no visible target unless setMiniiconVisibility shows it again.
        int miniicon_id = a.getResourceId(9,-1);
        if (miniicon_id > 0){
            miniicon.setImageResource(miniicon_id);
        } else {
            miniiconContainer.setVisibility(GONE);
        }

        // Attributes that are not set come back as null, which leaves the field or label empty.
        String value = a.getString(11);
        String descriptionText = a.getString(2);
        String hint = a.getString(3);
        int fontType = a.getInt(14, -1);

        editText.setText(value);
        editText.setHint(hint);
        description.setText(descriptionText);


        // The font type is applied only outside legacy builds, only when the label is the custom
        // text view, and only when the attribute is set (default -1).
        if(fontType >= 0 && !AvaCarApp.isLegacyBuild() && (description instanceof VWTypeFaceTextView)){
            ((VWTypeFaceTextView) description).setFontType(fontType);
        }

        // The raw int goes straight to setVisibility, so the attribute must hold one of View's
        // visibility constants; it defaults to GONE. The bottom separator is configured only in
        // standard builds.
        int separatorVisibility = a.getInt(10, View.GONE);
        setSeparatorVisibility(separatorVisibility);
        if (AvaCarApp.isStandardBuild()) {
            int bottomSeparatorVisibility = a.getInt(0, View.GONE);
            View bottomSeparator = findViewById(R.id.layoutAdditionalBottomDataSeparator);
            if (bottomSeparator != null) {
                bottomSeparator.setVisibility(bottomSeparatorVisibility);
            }
        }
        // Every attribute read comes before this, because a recycled TypedArray must not be used
        // again.
        a.recycle();

        rootLayout = view.findViewById(R.id.layout_root);
        // Acts only while the field is clickable, focusable and enabled. callOnClick runs the
        // field's own listener, then the keyboard is requested. setOnClickListener replaces this
        // listener on the same root view.
        rootLayout.setOnClickListener((v)->{
            if (editText.isClickable() && editText.isFocusable() && editText.isEnabled()) {
                editText.requestFocus();
                editText.callOnClick();
                ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });

    }
    /**
     * The flag is stored first because updateGlassVisibility ignores calls while it is false. For
     * example, passing true while the field is disabled makes the overlay visible straight away.
     */
    public void setGlassShown(boolean shown){
        glassShown = shown;
        updateGlassVisibility(!getEditText().isEnabled());
    }

    protected @LayoutRes int getDefaultLayout() {
        return R.layout.layout_additional_info_text_with_description;
    }

    /**
     * Returns the same view as getTextViewDescription.
     */
    public TextView getDescriptionTextView(){
        return description;
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public TextView getTextViewDescription(){
        return description;
    }

    /**
     * The root's tap handler from initView checks editText.isClickable, so passing false also
     * stops the root from focusing the field.
     */
    @Override
    public void setClickable(boolean clickable){
        super.setClickable(clickable);
        rootLayout.setClickable(clickable);
        editText.setClickable(clickable);
    }

    /*
    ** Setting value of EditText description
     */
    public void setDescription(String description){
        this.description.setText(description);
    }

    /*
    * Setting EditText as enabled or disabled
     */
    public void setEditTextEnabled(boolean enabled) {
        this.getEditText().setEnabled(enabled);
        updateGlassVisibility(!enabled);
        if (getEditText() instanceof VWTypeFaceEditText){
            ((VWTypeFaceEditText)getEditText()).setEditable(enabled);
        }
    }

    public void setEllipsizeContent(TextUtils.TruncateAt textUtils){
        if(editText != null){
            editText.setEllipsize(textUtils);
        }
    }

    public void setFilters(InputFilter[] filters) {
        this.editText.setFilters(filters);
    }

    /**
     * Re-shows an image that initView hid when no logo attribute was set. Only the image itself is
     * made visible; an image container hidden in initView stays hidden.
     */
    public void setImageLogo(final int imageResId) {
        if (dataImage.getVisibility() != VISIBLE) {
            dataImage.setVisibility(VISIBLE);
        }
        dataImage.setImageResource(imageResId);
    }

    /*
    * Setting EditText's InputType
     */
    public void setInputType(int inputType) {
        this.editText.setInputType(inputType);
    }

    public void setMiniiconClickListener(OnClickListener miniicon_listener){
        miniiconContainer.setOnClickListener(miniicon_listener);
    }

    /**
     * Expects one of View's visibility constants.
     */
    public void setMiniiconVisibility(int visible){
        miniiconContainer.setVisibility(visible);
    }

    /*
    * Setting EditText on Click listener
     */
    @Override
    public void setOnClickListener(OnClickListener mListener) {
        // View.setOnClickListener makes a view clickable, so setClickable(false) has to come after
        // it. A non-clickable, non-focusable field does not take the tap or open the keyboard; the
        // tap passes to the root, which carries the same listener.
        findViewById(R.id.layout_root).setOnClickListener(mListener);
        this.editText.setOnClickListener(mListener);
        this.editText.setFocusable(false);
        this.editText.setClickable(false);

        miniiconContainer.setOnClickListener(mListener);

        if( glassOverlay != null){
            glassOverlay.setOnClickListener(mListener);
        }
    }

    public void setOnClickListenerOnMiniicon(OnClickListener listener){
        miniiconContainer.setOnClickListener(listener);
    }

    /*
    * Setting EditText on long click listener
    */
    @Override
    public void setOnLongClickListener(OnLongClickListener mListener) {
        // Undoes what setOnClickListener did to the field, making it focusable and clickable again
        // so long presses reach it.
        findViewById(R.id.layout_root).setOnLongClickListener(mListener);
        this.editText.setLongClickable(true);
        this.editText.setFocusable(true);
        this.editText.setClickable(true);
        this.editText.setOnLongClickListener(mListener);

        if( glassOverlay != null){
            glassOverlay.setOnLongClickListener(mListener);
        }

        miniiconContainer.setOnLongClickListener(mListener);
    }

    /*
    * Setting separator between items.
     */
    public void setSeparatorVisibility(int visibility) {
        // The separator is optional in the layout and is looked up on each call.
        View separator = findViewById(R.id.layoutAdditionalDataSeparator);
        if (separator != null) {
            separator.setVisibility(visibility);

        }
    }

    /*
    * Setting the text inside EditText (String or string resource)
     */
    public void setText(int resId) {
        // Takes a string resource id rather than the text itself.
        this.editText.setText(resId);
    }

    public void setText(CharSequence text) {
        this.editText.setText(text);
    }

}
