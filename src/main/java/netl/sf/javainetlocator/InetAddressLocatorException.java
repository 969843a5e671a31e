/*
 * Checked exception declared by the locale lookups; its constructors only forward an optional
 * message and cause to Exception.
 */
package netl.sf.javainetlocator;

public class InetAddressLocatorException extends Exception {

	private static final long serialVersionUID = 982369951L;

	public InetAddressLocatorException() {
		super();
	}

	public InetAddressLocatorException(String message) {
		super(message);
	}

	public InetAddressLocatorException(String message, Throwable cause) {
		super(message, cause);
	}

}
