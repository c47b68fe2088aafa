/*
 * Drives the plugin through the stubbed server: enable() fakes the update reply, captures
 * System.out and starts the worlds "world" and "arena". Each test feeds lines through run and
 * checks the printed text and files, and all tests share one server, its players and the working
 * directory.
 */
package de.dorravel.worldreset;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.junit.BeforeClass;
import org.junit.Test;

public class WorldResetTest {
	
	private static ByteArrayOutputStream out = new ByteArrayOutputStream();
	
	@BeforeClass
	public static void enable() throws Exception {
		// Updater appends the resource id to "file:version", so it reads this file when that id is
		// 7751; tellsOfAnUpdate needs 2.0 to differ from the plugin.yml version.
		Files.write(Paths.get("version7751"), "2.0".getBytes());
		System.setProperty("worldreset.updateUrl", "file:version");
		// With an empty System.in, Bukkit.main's read loop ends at once, so main returns right
		// after enabling the plugin.
		System.setIn(new ByteArrayInputStream(new byte[0]));
		System.setOut(new PrintStream(out, true, "UTF-8"));
		Bukkit.main(new String[] {"world", "arena"});
	}
	
	private static String run(String line) throws Exception {
		// Clearing the buffer first leaves only the messages printed for this line.
		out.reset();
		Bukkit.line(line);
		return out.toString("UTF-8");
	}
	
	private static String read(String path) throws Exception {
		return new String(Files.readAllBytes(Paths.get(path)));
	}
	
	@Test
	public void writesDefaultConfig() throws Exception {
		assertTrue(read("plugins/WorldReset/config.yml").contains("notifyOnUpdate: true"));
	}
	
	@Test
	public void resetsASavedWorld() throws Exception {
		Path file = Paths.get("arena/region/r.mca"), added = Paths.get("arena/added");
		Files.createDirectories(file.getParent());
		Files.write(file, "saved".getBytes());
		run("worldreset save arena");
		Files.write(file, "changed".getBytes());
		Files.write(added, "added".getBytes());
		// Bob joins arena so the reset has a player to kick, and the kick line names him.
		run("join Bob arena");
		assertTrue(run("worldreset reset arena").contains("Bob was kicked: §cYou"));
		assertTrue(read("arena/region/r.mca").equals("saved"));
		assertTrue(Files.notExists(added));
		run("worldreset deleteSave arena");
		assertTrue(run("worldreset reset arena").contains("hasn't been saved"));
	}
	
	@Test
	public void refuses() throws Exception {
		run("join Eve world");
		// The "Eve:" prefix sends the command as Eve, who joined with no permissions, while the
		// console has them all.
		assertTrue(run("Eve: worldreset save arena").contains("permission"));
		assertTrue(run("worldreset save nope").contains("doesn't exist"));
		run("worldreset save world");
		assertTrue(!WorldReset.worldSaved("world"));
	}
	
	@Test
	public void tellsOfAnUpdate() throws Exception {
		// The extra word grants Ann that permission; the stub matches it regardless of case.
		assertTrue(run("join Ann world WorldReset.notifyonupdate").contains("An update is available!"));
		assertTrue(run("join Ben world").isEmpty());
	}
	
}
