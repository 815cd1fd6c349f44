package app.core;

/**
 * Descriptor holder, which will allow to hold a certain Java class.
 */
public final class ClassDescriptorHolder extends ValueBase implements ClassValueArgument {
	
	/**
	 * Reference to the hold Java class.
	 */
	private final Class<?> javaClass;
	
	/**
	 * The Constructor initializes a holder for a certain given Java class.
	 * @param element The given element.
	 * @param klass The given Java class to hold.
	 */
	public ClassDescriptorHolder(Element element, Class<?> klass) {
		super(element);
		this.javaClass = klass;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public TypeDescriptor getDescriptor() {
		// A new descriptor is built from the held class on every call. It is not cached.
		return TypeDescriptorBase.Factory.create(javaClass);
	}
}
