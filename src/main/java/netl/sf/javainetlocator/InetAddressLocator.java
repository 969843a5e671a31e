package netl.sf.javainetlocator;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import com.maxmind.geoip.LookupService;

/**
 * Finds the country of an address in a GeoIP country database, by default Debian's
 * /usr/share/GeoIP/GeoIP.dat; the system property javainetlocator.database names another.
 */
public class InetAddressLocator {

	private static LookupService countries;

	public static Locale getLocale(String hostname)
		throws InetAddressLocatorException
	{
		try {
			return getLocale(InetAddress.getByName(hostname));
		} catch (UnknownHostException e) {
			throw new InetAddressLocatorException("Unknown host " + hostname, e);
		}
	}

	public static Locale getLocale(byte [] rawIP)
		throws InetAddressLocatorException
	{
		try {
			return getLocale(InetAddress.getByAddress(rawIP));
		} catch (UnknownHostException e) {
			throw new InetAddressLocatorException("Not an address", e);
		}
	}

	/** A Locale whose country is the address's ISO code. */
	public static synchronized Locale getLocale(InetAddress ip)
		throws InetAddressLocatorException
	{
		try {
			if (countries == null) {
				countries = new LookupService(System.getProperty("javainetlocator.database",
						"/usr/share/GeoIP/GeoIP.dat"));
			}
		} catch (IOException e) {
			throw new InetAddressLocatorException("Cannot read the country database", e);
		}
		String code = countries.getCountry(ip).getCode();
		if (code.equals("--")) {
			throw new InetAddressLocatorException("No country for " + ip.getHostAddress());
		}
		return new Locale("", code);
	}

}
