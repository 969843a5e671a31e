/*
 * Exposes static getLocale overloads for a hostname, an InetAddress or raw address bytes, each
 * passing straight through to InetAddressLocator.getLocale.
 */
package netl.sf.javainetlocator;

import java.net.InetAddress;
import java.util.Locale;

public class CFMXwrapper {
	
	public static Locale getLocale(String hostname)
		throws InetAddressLocatorException
	{
		return InetAddressLocator.getLocale(hostname);
	}
	
	public static Locale getLocale(InetAddress ip)
		throws InetAddressLocatorException
	{
		return InetAddressLocator.getLocale(ip);
	}
	
	public static Locale getLocale(byte [] rawIP)
		throws InetAddressLocatorException
	{
		return InetAddressLocator.getLocale(rawIP);
	}

}
