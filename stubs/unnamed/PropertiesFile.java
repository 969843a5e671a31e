// Stand-in for the server mod's PropertiesFile: reads a key as the file holds it now, writing the default of a missing key.
package unnamed;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Properties;

public class PropertiesFile {

	private final File file;

	public PropertiesFile(String path) {
		file = new File(path);
	}

	public String getString(String key, String value) {
		Properties properties = new Properties();
		try {
			if (file.exists()) {
				try (FileReader in = new FileReader(file)) {
					properties.load(in);
				}
			}
			if (!properties.containsKey(key)) {
				properties.setProperty(key, value);
				try (FileWriter out = new FileWriter(file)) {
					properties.store(out, null);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return properties.getProperty(key);
	}
}
