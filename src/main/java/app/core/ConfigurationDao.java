package app.core;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.Metadata;

@Metadata(d1 = "\0\"\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\b'\u0018\0 \r2\u00020\u0001:\u0001\rB\u0005\u00a2\u0006\u0002\u0010\u0002J\u0010\u0010\u0003\u001a\u00020\u00042\u0006\u0010\u0005\u001a\u00020\u0006H'J\b\u0010\u0007\u001a\u00020\u0004H'J\u0012\u0010\b\u001a\u0004\u0018\u00010\t2\u0006\u0010\u0005\u001a\u00020\u0006H'J\u0010\u0010\n\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\tH'J\u0010\u0010\f\u001a\u00020\u00042\u0006\u0010\u000b\u001a\u00020\tH'\u00a8\u0006\u000e", d2 = {"Lde/daldazo/pdu/persistence/dao/VCFConfigurationDAO;", "", "()V", "delete", "", "arg0", "", "deleteAll", "get", "Lde/daldazo/pdu/configuration/Configuration;", "insert", "instance", "update", "Companion", "pdulib_release"}, mv = {1, 1, 15})
public abstract class ConfigurationDao {
    static {
        new Companion(null);
    }

    public abstract ConfigurationEntity get(String id);

    public abstract void deleteAll();

    public abstract void delete(String id);

    public abstract void insert(ConfigurationEntity configurationEntity);

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
