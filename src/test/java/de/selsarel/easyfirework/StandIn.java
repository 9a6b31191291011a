package de.selsarel.easyfirework;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;

/**
 * The README's start: the stand-in server in a run folder of its own (under target/), with the
 * built plugin jar in plugins/, driven through its standard input.
 */
final class StandIn {

	/** A closed port on this machine, so that the update check fails at once. */
	static final String NO_UPDATER = "http://127.0.0.1:1";

	final Path dir;
	private Process process;
	private Writer in;
	private BufferedReader out;

	StandIn() throws Exception {
		dir = Files.createTempDirectory(Paths.get("").toAbsolutePath(), "run");
		Files.createDirectories(dir.resolve("plugins"));
		Files.copy(Paths.get(System.getProperty("pluginJar")), dir.resolve("plugins/EasyFirework.jar"));
	}

	StandIn start(String updater) throws Exception {
		String server = Paths.get(Bukkit.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-Deasyfirework.updater=" + updater, "-jar", server).directory(dir.toFile()).redirectErrorStream(true).start();
		in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8);
		out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
		return this;
	}

	StandIn send(String... lines) throws IOException {
		for (String line : lines) {
			in.write(line + "\n");
		}
		in.flush();
		return this;
	}

	/** The output up to the first line that holds the text. */
	String until(String text) throws IOException {
		StringBuilder read = new StringBuilder();
		for (String line = out.readLine(); line != null; line = out.readLine()) {
			read.append(line).append('\n');
			if (line.contains(text)) {
				break;
			}
		}
		return read.toString();
	}

	/** Ends the input, as "stop" does, and gives the rest of the output. */
	String stop() throws Exception {
		in.close();
		String rest = until("\0");
		process.waitFor();
		return rest;
	}

	/** One start of the server on these lines; its whole output. */
	String run(String... lines) throws Exception {
		return start(NO_UPDATER).send(lines).stop();
	}

	Path file(String name) {
		return dir.resolve("plugins/EasyFirework/" + name);
	}

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(file(name)), StandardCharsets.UTF_8);
	}

	void edit(String name, String from, String to) throws IOException {
		String text = read(name);
		if (!text.contains(from)) {
			throw new AssertionError(name + " holds no " + from);
		}
		Files.write(file(name), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
