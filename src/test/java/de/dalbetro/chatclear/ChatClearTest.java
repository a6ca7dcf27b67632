/*
 * Runs the plug-in named in plugin.yml on the stub server with two players, Alex holding both
 * chatclear permissions and Sam none, and compares everything printed to standard output with
 * exact expected text. Before each test, messages.yml and its folders are deleted and output is
 * captured, so every test begins from the plug-in's first enable. said() empties the buffer,
 * dispatches each "sender /command args" line and returns what was printed. to() builds one line
 * as CommandSender prints it, with the plug-in's prefix.
 */
package de.dalbetro.chatclear;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatClearTest {
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	final Path yml = Path.of("plugins/ChatClear/messages.yml");
	Server server;

	@BeforeEach
	void start() throws Exception {
		// Visits messages.yml, plugins/ChatClear and then plugins, deepest first, because a folder
		// can only be deleted once it is empty.
		for (Path p = yml; p != null; p = p.getParent()) {
			Files.deleteIfExists(p);
		}
		// Output is redirected before Server.start, so the console lines from onEnable land in out
		// for the first test to check.
		System.setOut(new PrintStream(out, true, UTF_8));
		server = Server.start("Alex=chatclear.all,chatclear.one", "Sam");
	}

	String said(String... lines) {
		out.reset();
		for (String line : lines) {
			server.dispatch(line);
		}
		return out.toString(UTF_8);
	}

	static String to(String who, String text) {
		return "[" + who + "] §8[§5ChatClear§8] " + text + "\n";
	}

	@Test
	void enablingWritesTheDefaultsOnceAndKeepsEdits() throws Exception {
		assertEquals(to("console", "§7Das Plugin wurde §aaktiviert§7!") + to("console", "§7Coded by §aExampleDev!"), out.toString(UTF_8));
		// The defaults written on the first enable take seven lines.
		assertEquals(7, Files.readAllLines(yml).size());
		Files.writeString(yml, "NoPlayer: x\nExtra: ja\n");
		// A second enable finds the file already present and must leave the edited content alone.
		Server.start();
		assertEquals("NoPlayer: x\nExtra: ja\n", Files.readString(yml));
	}

	@Test
	void disablingTellsTheConsole() {
		out.reset();
		server.stop();
		assertEquals(to("console", "§7Das Plugin wurde §cdeaktiviert§7!") + to("console", "§7Coded by §aExampleDev!"), out.toString(UTF_8));
	}

	@Test
	void ccClearsEveryonesChat() {
		String cleared = "§7Der Chat wurde von §aAlex §7geleert!";
		// The expected text is 125 rounds of an empty line to Alex and then Sam, in the order
		// given to start, followed by the notice to each player.
		assertEquals("[Alex] \n[Sam] \n".repeat(125) + to("Alex", cleared) + to("Sam", cleared), said("Alex /cc"));
	}

	@Test
	void ccPlayerClearsTheTargetsChatOnly() {
		// "sA" resolves to Sam through the stub's case-insensitive prefix match.
		assertEquals("[Sam] \n".repeat(125) + to("Sam", "§7Dein Chat wurde von §aAlex §7geleert!") + to("Alex", "§7Du hast den Chat von §aSam §7geleert!"), said("Alex /cc sA"));
	}

	@Test
	void chatclearIsTheSameCommand() {
		assertEquals(said("Alex /cc"), said("Alex /chatclear"));
	}

	@Test
	void editedMessagesApplyWithoutRestart() throws Exception {
		// No restart follows the edit, so the next command must read the file again.
		Files.writeString(yml, Files.readString(yml).replace("Du musst ein Spieler sein", "Nur Spieler"));
		assertEquals(to("console", "§cNur Spieler!"), said("console /cc"));
	}

	@Test
	void refusals() {
		String noPermission = to("Sam", "§cDu hast keine Rechte dafür!");
		// Both of Sam's commands are refused for lack of permission, and "a b" is two arguments,
		// which gets the usage text.
		assertEquals(to("Alex", "§cDer Spieler §aNobody §cist nicht online!") + to("console", "§cDu musst ein Spieler sein!") + noPermission + noPermission
				+ to("Alex", "§cBitte benutze §6/cc §cbzw. §6/cc <Spieler>§c!"), said("Alex /cc Nobody", "console /cc", "Sam /cc", "Sam /cc Alex", "Alex /cc a b"));
	}
}
