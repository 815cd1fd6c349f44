package app.core;

public interface ReceiverParameterDescriptor extends ValueBase {

    /**
     * Returns a ReceiverParameterDescriptor, so calls on the result can be chained.
     */
    ReceiverParameterDescriptor setValue(Options options);

    /**
     * Returns the held value.
     */
    Value getValue();
}
