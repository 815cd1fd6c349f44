package app.core;

import kotlin.Metadata;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.content.Context;
import android.content.Intent;

import de.daldazo.avacar.ui.firststart.ConnectActivity;

@Metadata(d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\u0018\0 \u00032\u00020\u0001:\u0001\u0003B\u0005\u00a2\u0006\u0002\u0010\u0002\u00a8\u0006\u0004", d2 = {"Lde/daldazo/avacar/ui/util/MainHelper;", "", "()V", "Companion", "app_skodaRelease"}, mv = {1, 1, 15})
public final class ConnectLauncher {
    public static final ConnectLauncher.Companion Companion = new ConnectLauncher.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void startConnectActivity(Context context) {
            DongleManager.getInstance().resetConnection();
            Intent intent = new Intent(context, ConnectActivity.class);
            // Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("FROM_SETTINGS", true);
            context.startActivity(intent);
        }
    }

    public static final void startConnectActivity(Context context) {
        Companion.startConnectActivity(context);
    }
}
