// Stands in for the Bukkit API: the file's YAML, read and written through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration
{
	private Object data;

	public void load(File file) throws IOException
	{
		try (Reader reader = new FileReader(file))
		{
			data = new Yaml().load(reader);
		}
	}

	/**
	 * No parent folders made, unlike Bukkit.
	 */
	public void save(File file) throws IOException
	{
		try (Writer writer = new FileWriter(file))
		{
			new Yaml().dump(data, writer);
		}
	}
}
