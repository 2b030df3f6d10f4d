/*
 * Checks that every resource under src/main/res resolves through the committed R classes. Each
 * file in a resource folder, and each named entry in a values file, is looked up by reflection as
 * a field of R$type. The runtime Resources must map that id back to the same package:type/name,
 * and map the name back to the same id.
 */
package lorrovia.newsreader.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.io.File;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every resource that res/ defines stands at its id in the committed R.java, with its type and
 * name.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	private static final String PACKAGE = "lorrovia.newsreader.android";

	@Test
	public void definedResourcesKeepTheirIdsInR() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int checked = 0;
		for (File dir : new File("src/main/res").listFiles()) {
			if (dir.getName().equals("values")) {
				for (File file : dir.listFiles()) {
					// Group 1 is the tag, group 2 the type of an item element, and group 3 the
					// name; a string-array entry named a is checked as array/a.
					Matcher matcher = Pattern.compile("<(string-array|string|style|item type=\"(\\w+)\") name=\"([\\w.]+)\"")
							.matcher(FileUtils.readFileToString(file, "UTF-8"));
					while (matcher.find()) {
						String type = matcher.group(2) != null ? matcher.group(2)
								: matcher.group(1).equals("string-array") ? "array" : matcher.group(1);
						checked += check(resources, type, matcher.group(3));
					}
				}
			} else {
				for (File file : dir.listFiles()) {
					// Outside values, one file is one resource, named by the file name without its
					// extension: x.xml in layout gives layout/x.
					checked += check(resources, dir.getName(), file.getName().replaceFirst("\\..*$", ""));
				}
			}
		}
		// Guards against a run that found few or no files, where the loop would pass without
		// checking anything.
		assertTrue(checked > 40);
	}

	private static int check(Resources resources, String type, String name) throws Exception {
		// Dots in resource names become underscores in R field names, so a style named A.B is read
		// from field A_B.
		Field field = Class.forName(PACKAGE + ".R$" + type).getField(name.replace('.', '_'));
		int id = field.getInt(null);
		assertEquals(type + "/" + name, PACKAGE + ":" + type + "/" + name, resources.getResourceName(id));
		assertEquals(type + "/" + name, id, resources.getIdentifier(name, type, PACKAGE));
		return 1;
	}
}
