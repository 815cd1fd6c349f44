package de.daldazo.weconnect.ui.custom_views;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ui.views.VWTypeFaceSearchView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.core.ToolbarSearchViewModel;
import app.core.ViewExtensionsKt;

@Metadata(d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010\u000b\u001a\u00020\fH\u0014J\u0010\u0010\r\u001a\u00020\f2\u0006\u0010\u000e\u001a\u00020\u0007H\u0016R\u000e\u0010\t\u001a\u00020\nX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u000f", d2 = {"Lde/daldazo/weconnect/ui/custom_views/ToolbarSearchView;", "Lde/daldazo/avacar/ui/views/VWTypeFaceSearchView;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "viewModel", "Lde/daldazo/weconnect/ui/custom_views/view_models/ToolbarSearchViewModel;", "onFinishInflate", "", "setVisibility", "visibility", "app_skodaRelease"}, mv = {1, 1, 15})
public final class ToolbarSearchView extends VWTypeFaceSearchView {
    private final ToolbarSearchViewModel viewModel;

    // Applies the Kotlin default arguments selected by the bit mask.
    public ToolbarSearchView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public ToolbarSearchView(Context context) {
        this(context, null, 0, 6, null);
    }

    public ToolbarSearchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public ToolbarSearchView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.viewModel = new ToolbarSearchViewModel();
        setOnQueryTextListener(this.viewModel);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            View findViewById = findViewById(R.id.toolbar_search_view);
            ViewExtensionsKt.focus((ToolbarSearchView) findViewById);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.search_cancel_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                viewModel.onCancelClick();
            }
        });
        findViewById(androidx.appcompat.R.id.search_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                viewModel.onCloseClick();
            }
        });
        setSubmitButtonEnabled(false);
        setIconifiedByDefault(false);
        this.viewModel.getSearchVisibility().observeForever(new Observer<ToolbarSearchViewModel.SearchVisibility>() {
            @Override
            public final void onChanged(ToolbarSearchViewModel.SearchVisibility searchVisibility) {
                if (searchVisibility != null) {
                    switch (searchVisibility) {
                        case VISIBLE:
                            ToolbarSearchView.this.setVisibility(View.VISIBLE);
                            return;
                        case HIDDEN:
                            ((TextView) ToolbarSearchView.this.findViewById(androidx.appcompat.R.id.search_src_text)).setText("");
                            ToolbarSearchView.this.setVisibility(View.GONE);
                            return;
                        case CLEAR:
                            ((TextView) ToolbarSearchView.this.findViewById(androidx.appcompat.R.id.search_src_text)).setText("");
                            return;
                        default:
                            return;
                    }
                }
            }
        });
    }
}
