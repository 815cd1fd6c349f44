package de.daldazo.avacar.ui.wepark;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.ViewIds;
import de.daldazo.avacar.ui.views.VWTypeFaceButton;
import de.daldazo.avacar.ui.views.VWTypeFaceTextView;

import java.util.HashMap;

import app.core.AdjustUtil;
import de.daldazo.avacar.analytics.ga.AnalyticsBaseAppCompatActivity;
import kotlin.jvm.internal.DefaultConstructorMarker;
import app.core.StringUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;
import app.core.WeParkManager;

@Metadata(d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u000b2\u00020\u0001:\u0001\u000bB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004J\u0006\u0010\u0005\u001a\u00020\u0004J\u0012\u0010\u0006\u001a\u00020\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\bH\u0014J\b\u0010\t\u001a\u00020\u0004H\u0014J\u0006\u0010\n\u001a\u00020\u0004\u00a8\u0006\f", d2 = {"Lde/daldazo/avacar/ui/wepark/WeParkAcceptanceActivity;",
        "Lde/daldazo/avacar/analytics/ga/AnalyticsBaseAppCompatActivity;", "()V", "accept", "", "close", "onCreate",
        "savedInstanceState", "Landroid/os/Bundle;", "onResume", "refreshViews", "Companion", "app_skodaRelease"}, mv = {1,
        1, 15})
public final class WeParkAcceptanceActivity extends AnalyticsBaseAppCompatActivity {
    public static final WeParkAcceptanceActivity.Companion Companion = new WeParkAcceptanceActivity.Companion((DefaultConstructorMarker) null);
    private HashMap viewCache;

    public static final void start(Context context) {
        Companion.start(context);
    }

    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    public final void refreshViews() {
        ((ConstraintLayout) this.findCachedView(ViewIds.more_info_close_area)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WeParkAcceptanceActivity.this.close();
            }
        });
        ((VWTypeFaceButton) this.findCachedView(ViewIds.we_park_button_later)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                WeParkAcceptanceActivity.this.close();
            }
        });
        WeParkManager manager = WeParkManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(manager, "WeParkManager.getInstance()");
        if(manager.isEnabled()) {
            ((VWTypeFaceTextView) this.findCachedView(ViewIds.we_park_dialog_title)).setText(R.string.we_park_dialog_title_continue);
            ImageView dialogIcon = (ImageView) this.findCachedView(ViewIds.we_park_dialog_icon);
            Intrinsics.checkNotNullExpressionValue(dialogIcon, "we_park_dialog_icon");
            dialogIcon.setVisibility(View.GONE);
            ((VWTypeFaceTextView) this.findCachedView(ViewIds.we_park_dialog_text)).setText(R.string.we_park_dialog_text_continue);
            ((ImageView) this.findCachedView(ViewIds.more_info_mainicon)).setImageResource(R.drawable.wepark_clock);
            manager = WeParkManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(manager, "WeParkManager.getInstance()");
            if(manager.isAppInstalled()) {
                ((VWTypeFaceButton) this.findCachedView(ViewIds.we_park_button_accept)).setText(R.string.OK);
                ((VWTypeFaceButton) this.findCachedView(ViewIds.we_park_button_accept)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        WeParkAcceptanceActivity.this.finish();
                    }
                });
                Button laterButton = (VWTypeFaceButton) this.findCachedView(ViewIds.we_park_button_later);
                Intrinsics.checkNotNullExpressionValue(laterButton, "we_park_button_later");
                laterButton.setVisibility(View.GONE);
            } else {
                ((VWTypeFaceButton) this.findCachedView(ViewIds.we_park_button_accept)).setText(R.string.we_park_download);
                ((VWTypeFaceButton) this.findCachedView(ViewIds.we_park_button_accept)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        WeParkManager.getInstance().startDownload(WeParkAcceptanceActivity.this);
                    }
                });
            }
        } else {
            ((VWTypeFaceButton) this.findCachedView(ViewIds.we_park_button_accept)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    WeParkAcceptanceActivity.this.accept();
                }
            });
            VWTypeFaceTextView dialogText = (VWTypeFaceTextView) this.findCachedView(ViewIds.we_park_dialog_text);
            Intrinsics.checkNotNullExpressionValue(dialogText, "we_park_dialog_text");
            CharSequence text = dialogText.getText();
            text = StringUtils.createClickableText(text + "", new StringUtils.ClickCallback[]{new StringUtils.ClickCallback() {
                @Override
                public final void onClick() {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(WeParkAcceptanceActivity.this.getString(R.string.we_park_landing_page)));
                    WeParkAcceptanceActivity.this.startActivity(intent);
                }
            }});
            VWTypeFaceTextView textView = (VWTypeFaceTextView) this.findCachedView(ViewIds.we_park_dialog_text);
            Intrinsics.checkNotNullExpressionValue(textView, "we_park_dialog_text");
            textView.setText(text);
            textView = (VWTypeFaceTextView) this.findCachedView(ViewIds.we_park_dialog_text);
            Intrinsics.checkNotNullExpressionValue(textView, "we_park_dialog_text");
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            StringUtils.setLinkStyle((VWTypeFaceTextView) this.findCachedView(ViewIds.we_park_dialog_text));
            WeParkManager.getInstance().setShown(true);
            manager = WeParkManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(manager, "WeParkManager.getInstance()");
            manager.setPending(false);
        }

    }

    public final void close() {
        this.finish();
    }

    public final void accept() {
        WeParkManager.getInstance().setEnabled(true);
        WeParkManager manager = WeParkManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(manager, "WeParkManager.getInstance()");
        manager.setActivated(true);
        this.refreshViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_wepark_acceptance);
        AdjustUtil.trackWeParkAppCall(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refreshViews();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, WeParkAcceptanceActivity.class));
        }
    }
}
