package app.core;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

import de.evnodex.wecommercesdk.AreaProximityType;

import kotlin.Metadata;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(
        mv = {1, 1, 15},
        d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0004\u0018\0 \u00032\u00020\u0001:\u0002\u0003\u0004B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0005"},
        d2 = {"Lde/evnodex/wecommercesdk/utils/Utils;", "", "()V", "Companion", "URLSpanNoUnderline", "wecommercesdk_release"}
)
public final class SpanUtils {

    public static final SpanUtils.Companion Companion = new SpanUtils.Companion((DefaultConstructorMarker) null);

    public static final String lastFourChars(String s) {
        return Companion.lastFourChars(s);
    }

    public static final OffersService.ParkingPeriod toPosition(AreaProximityType areaProximityType) {
        return Companion.toPosition(areaProximityType);
    }

    private static final class NoUnderlineUrlSpan extends URLSpan {
        public NoUnderlineUrlSpan(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Spanned removeUrlUnderlines(CharSequence spanned) {
            SpannableString spannable = new SpannableString(spanned);
            URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);

            for (URLSpan span : spans) {
                int start = spannable.getSpanStart(span);
                int end = spannable.getSpanEnd(span);
                spannable.removeSpan(span);
                String url = span.getURL();
                SpanUtils.NoUnderlineUrlSpan nus = new SpanUtils.NoUnderlineUrlSpan(url);
                spannable.setSpan(nus, start, end, 0);
            }

            return spannable;
        }

        public final String lastFourChars(String s) {
            if (s != null && s.length() != 0) {
                if (s.length() >= 4) {
                    s = s.substring(s.length() - 4);
                }

                return s;
            } else {
                return "";
            }
        }

        public final OffersService.ParkingPeriod toPosition(AreaProximityType areaProximityType) {
            OffersService.ParkingPeriod period;
            switch (areaProximityType) {
                case NEAR:
                    period = OffersService.ParkingPeriod.START;
                    break;
                case FAR:
                    period = OffersService.ParkingPeriod.END;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            return period;
        }

        public final void setTextWithoutUnderlines(TextView textView) {
            if (textView == null) {
                return;
            } else {
                CharSequence text = textView.getText();
                textView.setText(this.removeUrlUnderlines(text));

            }
        }
    }
}
