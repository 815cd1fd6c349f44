/*
 * Groups small adapters: most methods hand back their argument as a wider type or wrap a Class in
 * a holder object, while the two naming methods build a readable name from a lambda's first
 * implemented interface.
 */
package app.core;

import kotlin.jvm.functions.Function1;

public class TypeAdapters {

    public String nameOfFunctionType(LambdaBase lambda){
        // The cast throws ClassCastException when the given lambda is not also a FunctionObject.
        return nameOfLambda((FunctionObject) lambda);
    }

    public String nameOfLambda(FunctionObject lambda){
        // Indexing [0] throws when the class implements no interface; for
        // kotlin.jvm.functions.Function1<...> the 21-character package prefix is cut below,
        // leaving Function1<...>.
        String name = lambda.getClass().getGenericInterfaces()[0].toString();
        if (name.startsWith("kotlin.jvm.functions.")) {
            name = name.substring(21);
        }
        return name;
    }

    public LookupProvider asBaseType(BaseLookupAdapter base) {
        return base;
    }

    public ProviderBase asTypeHolder(ValueProvider valueProvider){
        return valueProvider;
    }

    public EmptyMarker newNamedField(Class type, String str){
        return new NamedClassHolder(type, str);
    }

    public ResultSource asMember(MemberSource mem){
        return mem;
    }

    public Labeled newClassRef(Class type){
        return new SimpleClassRef(type);
    }

    public ResultValue asReference(DelegatingBase delegate){
        return delegate;
    }

}
