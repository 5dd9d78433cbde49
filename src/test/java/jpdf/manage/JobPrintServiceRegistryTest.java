/*
 * Walks one alias through the print-service registry. It wraps the default service under a unique
 * alias, registers it, prints a one-page job through it and checks the text that arrives, then
 * unregisters it. After that the alias is gone from lookups and from the service count, yet
 * lookupPrintServiceEvenIfUnregisted still finds it. Setting it as the default leaves the previous
 * default in place.
 */
package jpdf.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.print.PrintService;

import jpdf.wrap.AliasPrintServiceWrapper;

import org.junit.Test;

/**
 * The print-service registry, with a printer under an alias that prints to its target
 * and is then hidden.
 */
public class JobPrintServiceRegistryTest {

	@Test
	public void aliasIsRegisteredPrintsAndIsHidden() throws Exception {
		PrintService printer = PrintServiceRegistry.lookupDefaultPrintService();
		assertSame(printer, PrintServiceRegistry.lookupPrintService(printer.getName()));
		// The count taken here is the baseline: registering must raise it by exactly one and
		// unregistering must bring it back.
		int count = PrintServiceRegistry.getPrintServiceCount();
		String alias = JobPdfOutput.uniqueName("JobAlias");
		AliasPrintServiceWrapper aliasService = new AliasPrintServiceWrapper(alias, printer);

		PrintServiceRegistry.registerService(aliasService);
		assertEquals(count + 1, PrintServiceRegistry.getPrintServiceCount());
		assertSame(aliasService, PrintServiceRegistry.lookupPrintService(alias));

		// The alias is also the document title and the job name in the set, so the output text can
		// be matched against it.
		PrintManager.printPrintable(new JobPdfOutput.Document(alias, 1), JobPdfOutput.namedSet(alias), aliasService, null, false, false, false);
		String text = JobPdfOutput.awaitText(alias);
		assertTrue(text, text.contains(alias + " page 1"));

		PrintServiceRegistry.unregisterPrintService(alias);
		assertEquals(count, PrintServiceRegistry.getPrintServiceCount());
		assertNull(PrintServiceRegistry.lookupPrintService(alias));
		// Even the listing with null flavor and null attributes must not hold the unregistered
		// alias.
		assertFalse(Arrays.asList(PrintServiceRegistry.lookupPrintServices(null, null)).contains(aliasService));
		assertSame(aliasService, PrintServiceRegistry.lookupPrintServiceEvenIfUnregisted(alias));
		// an unregistered service cannot become the default
		PrintManager.setDefaultPrintService(aliasService);
		assertSame(printer, PrintManager.getDefaultPrintService());
	}
}
