package de.evnodex.wecommercesdk.customviews.chat;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.Metadata;
import java.io.Serializable;


@Metadata(d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\u0010\n\u0002\u0018\u0002\n\u0002\b\u0005\b\u0080\u0001\u0018\0 \u00062\b\u0012\u0004\u0012\u00020\u00000\u00012\u00020\u0002:\u0001\u0006B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0003j\u0002\b\u0004j\u0002\b\u0005\u00a8\u0006\u0007", d2 = {"Lde/evnodex/wecommercesdk/customviews/chat/MessageType;",
        "", "Ljava/io/Serializable;", "(Ljava/lang/String;I)V", "SIMPLE", "OFFER", "Companion", "wecommercesdk_release"}, mv = {1,
        1, 15})
public enum MessageType implements Serializable {
    SIMPLE,
    OFFER;

    public static final Companion Companion = new Companion(null);
    public static final String OFFER_IMAGE = "image";
    public static final String OFFER_OBJECT = "offer";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
