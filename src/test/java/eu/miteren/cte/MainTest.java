/*
 * End-to-end tests that drive the Bukkit stub's console loop. Each run feeds scripted lines on
 * standard input and asserts that the captured standard output contains an expected transcript.
 * Before each test the plugin folder is emptied. Runs within a test share that folder, so later
 * runs see files saved by earlier ones.
 */
package eu.miteren.cte;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.*;

public class MainTest
{
	@Before
	public void clean()
	{
		File folder = new File("plugins/CustomTablistNames");
		folder.mkdirs();
		for(File file : folder.listFiles())
			file.delete();
	}
	
	private void run(String input, String expected) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// UTF-8 on both sides keeps the § colour prefix intact for the comparison.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		Bukkit.main(null);
		assertTrue(out.toString("UTF-8"), out.toString("UTF-8").contains(expected));
	}
	
	@Test
	public void setAndResetLastOverRestartAndJoin() throws Exception
	{
		run("join Op cte.admin\njoin Ann\nOp cte set Ann &aA b\n", "loaded.\n[tab list] Op: §7Op\n[tab list] Ann: §7Ann\n[tab list] Ann: §aA b\n[to Op] Set Ann.");
		run("join Op cte.admin\njoin Ann\nOp cte reset Ann\nOp cte reset Ann\n", "Ann: §aA b\n[tab list] Ann: §7Ann\n[to Op] Reset Ann.\n[to Op] No name for Ann.");
	}
	
	@Test
	public void guardsRefuseOthersAndReloadReports() throws Exception
	{
		run("join Ann\njoin Op cte.admin\nconsole cte reload\nAnn cte reload\nOp cte reload\nOp cte x\n", "[to console] Players only.\n[to Ann] No permission.\n[to Op] lang.yml reloaded.\n[to Op] players.yml reloaded.\n[to Op] config.yml reloaded.\n[to Op] /cte set");
		Main main = (Main) Bukkit.listeners.get(0);
		// A corrupt players.yml must survive the reload byte for byte rather than being
		// overwritten.
		Files.write(main.playersYml.toPath(), "[".getBytes());
		main.onCommand(Bukkit.getPlayer("Op"), () -> "cte", "", new String[] {"reload"});
		assertEquals("[", new String(Files.readAllBytes(main.playersYml.toPath())));
	}
}
