// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;

import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private final Path configFile = Path.of("plugins", getClass().getSimpleName(), "config.yml");
	private FileConfiguration config;

	public abstract void onLoad();

	public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);

	public void saveDefaultConfig() {
		// Dumps the parsed YAML again, while Bukkit copies the resource unchanged.
		if (Files.notExists(this.configFile)) this.save(new Yaml().load(getClass().getResourceAsStream("/config.yml")));
	}

	public FileConfiguration getConfig() {
		if (this.config == null) reloadConfig();
		return this.config;
	}

	public void reloadConfig() {
		try {
			// A missing file throws here, while Bukkit loads an empty configuration.
			this.config = new Yaml().loadAs(Files.readString(this.configFile), FileConfiguration.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		this.save(this.config);
	}

	private void save(Object values) {
		try {
			Files.createDirectories(this.configFile.getParent());
			Files.writeString(this.configFile, new Yaml().dump(values));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
