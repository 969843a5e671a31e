/*
 * Checks that CFMXwrapper.getLocale gives the country for a string, an InetAddress or raw bytes,
 * and throws InetAddressLocatorException for addresses without a country and names that don't
 * resolve.
 */
package netl.sf.javainetlocator;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;

import org.junit.Test;

public class CFMXwrapperTest {

	@Test
	public void givesTheCountryOfHostnameAddressAndRawBytes() throws Exception {
		assertEquals("US", CFMXwrapper.getLocale("8.8.8.8").getCountry());
		assertEquals("AU", CFMXwrapper.getLocale(InetAddress.getByName("1.1.1.1")).getCountry());
		// Octets above 127 need a (byte) cast, since Java bytes are signed.
		assertEquals("DE", CFMXwrapper.getLocale(new byte[] { (byte) 193, 99, (byte) 144, 80 }).getCountry());
	}

	@Test(expected = InetAddressLocatorException.class)
	public void addressWithNoCountryThrows() throws Exception {
		CFMXwrapper.getLocale("10.0.0.1");
	}

	@Test(expected = InetAddressLocatorException.class)
	public void unknownHostThrows() throws Exception {
		CFMXwrapper.getLocale("no-such-host.invalid");
	}
}
