package com.ibm.rational.rpe.common.utils;

public class ClassFactory<T> {

	/**
	 * Loads the named class, checks that it implements the interface and creates it with its
	 * no-argument constructor. Any failure becomes an RPEException.
	 */
	public T createInterfaceInst(Class<T> type, String className) throws RPEException {
		Class<?> implementation = null;
		try {
			implementation = Class.forName(className);
			if (type.isAssignableFrom(implementation)) {
				return type.cast(implementation.getDeclaredConstructor().newInstance());
			}
		} catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
			throw new RPEException(e);
		}
		throw new RPEException(className + " does not implement " + type.getName());
	}
}
