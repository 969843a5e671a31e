// Stand-in for the economy plugin's iData: balances are read from balances.properties (name=balance).
package unnamed;

import java.io.File;

public class iData {

	public static boolean iExist() {
		return new File("balances.properties").exists();
	}

	/** A player with no balance yet gets 0, written into the file. */
	public int getBalance(String name) {
		return Integer.parseInt(new PropertiesFile("balances.properties").getString(name, "0"));
	}
}
