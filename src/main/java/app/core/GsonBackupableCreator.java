package app.core;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Metadata(d1 = {"\u00002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0001\n\u0000\n\u0002\u0010\u000e\n\u0000\n\u0002\u0010!\n\u0002\b\u0007\n\u0002\u0018\u0002\n\u0000\u0018\u0000*\b\b\u0000\u0010\u0001*\u00020\u00022\b\u0012\u0004\u0012\u0002H\u00010\u0003B\u0015\u0012\u000e\u0010\u0004\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0014\u0010\u0007\u001a\u0004\u0018\u00010\b2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0014J\u001a\u0010\u000b\u001a\n\u0012\u0004\u0012\u00028\u0000\u0018\u00010\f2\b\u0010\t\u001a\u0004\u0018\u00010\nH\u0014J\u001d\u0010\r\u001a\n \u000e*\u0004\u0018\u00010\n0\n2\u0006\u0010\u000f\u001a\u00028\u0000H\u0014\u00a2\u0006\u0002\u0010\u0010J \u0010\u0011\u001a\n \u000e*\u0004\u0018\u00010\n0\n2\u000e\u0010\u0012\u001a\n\u0012\u0004\u0012\u00028\u0000\u0018\u00010\fH\u0014J\u000e\u0010\u0013\u001a\n \u000e*\u0004\u0018\u00010\u00140\u0014R\u0016\u0010\u0004\u001a\n\u0012\u0006\b\u0001\u0012\u00020\u00020\u0005X\u0082\u0004\u00a2\u0006\u0002\n\u0000\u00a8\u0006\u0015"}, d2 = {"Lde/daldazo/avacar/backend_integration/backup_restore/factory/GsonBackupableCreator;", "T", "Lde/daldazo/avacar/backend_integration/backup_restore/model/IBackupable;", "Lde/daldazo/avacar/backend_integration/backup_restore/factory/BackupableCreator;", "clazz", "Ljava/lang/Class;", "(Ljava/lang/Class;)V", "factoryBackupableFromJSON", "", "json", "", "factoryBackupablesFromJSON", "", "factoryJSONFromBackupable", "kotlin.jvm.PlatformType", "backupable", "(Lde/daldazo/avacar/backend_integration/backup_restore/model/IBackupable;)Ljava/lang/String;", "factoryJSONFromBackupables", "backupables", "gson", "Lcom/google/gson/Gson;", "app_skodaRelease"}, mv = {1, 1, 15})
public final class GsonBackupableCreator<T extends HasId> extends ModelSerializer
{
    private final Class<? extends HasId> backupableClass;
    
    public GsonBackupableCreator(final Class<? extends HasId> backupableClass) {
        super();
        Intrinsics.checkParameterIsNotNull(backupableClass, "clazz");
        this.backupableClass = backupableClass;
    }
    
    @Override
    protected String serializeListImpl(final List list) {
        return this.getGson().toJson(list);
    }
    
    @Override
    protected String serializeImpl(final HasId hasId) {
        Intrinsics.checkParameterIsNotNull(hasId, "backupable");
        return this.getGson().toJson(hasId);
    }
    
    public final Gson getGson() {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().excludeFieldsWithModifiers().create();
    }
    
    @Override
    protected HasId parseObject(final String json) {
        if (json == null) {
            return null;
        }
        return this.getGson().fromJson(json, this.backupableClass);
    }
    
    @Override
    protected List<T> parseList(final String json) {
        final TypeToken parameterized = TypeToken.getParameterized(List.class, this.backupableClass);
        Intrinsics.checkExpressionValueIsNotNull(parameterized, "TypeToken.getParameteriz\u2026(List::class.java, clazz)");
        final Type type = parameterized.getType();
        if (json == null) {
            return new ArrayList<T>();
        }
        return this.getGson().fromJson(json, type);
    }
}
