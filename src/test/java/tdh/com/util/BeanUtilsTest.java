/*
 * Checks BeanUtils copying fields between beans, including a package-private field inherited from
 * a superclass and a private field, cloning a bean into a new instance, and merging one map into
 * another. A null destination or origin in copyProperties throws IllegalArgumentException, while
 * cloneBean(null) throws IllegalAccessException.
 */
package tdh.com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class BeanUtilsTest {

	/**
	 * Its name field sits in the superclass, so copying and cloning must reach inherited fields.
	 */
	public static class Named {
		String name;
	}

	public static class Bean extends Named {
		private static final long serialVersionUID = 1L;
		private int age;
	}

	@Test
	public void copyAndCloneBean() throws Exception {
		Bean orgi = new Bean();
		orgi.name = "a";
		orgi.age = 3;
		Bean dest = new Bean();
		// Destination comes first, origin second.
		BeanUtils.copyProperties(dest, orgi);
		assertEquals("a", dest.name);
		assertEquals(3, dest.age);

		// The clone is a separate instance that still carries both the inherited and the private
		// field values.
		Bean clone = BeanUtils.cloneBean(orgi);
		assertNotSame(orgi, clone);
		assertEquals("a", clone.name);
		assertEquals(3, clone.age);
	}

	@Test
	public void copyMapKeepsExistingKeys() throws Exception {
		Map<String, Object> dest = new HashMap<String, Object>();
		dest.put("a", 1);
		dest.put("b", 2);
		Map<String, Object> orgi = new HashMap<String, Object>();
		orgi.put("b", 20);
		orgi.put("c", 30);
		// Keys only in dest stay, shared keys take the origin's value, and keys only in the origin
		// are added.
		BeanUtils.copyProperties(dest, orgi);
		assertEquals(1, dest.get("a"));
		assertEquals(20, dest.get("b"));
		assertEquals(30, dest.get("c"));
	}

	@Test(expected = IllegalArgumentException.class)
	public void copyWithoutDestination() throws Exception {
		BeanUtils.copyProperties(null, new Bean());
	}

	@Test(expected = IllegalArgumentException.class)
	public void copyWithoutOrigin() throws Exception {
		BeanUtils.copyProperties(new Bean(), null);
	}

	@Test(expected = IllegalAccessException.class)
	public void cloneWithoutOrigin() throws Exception {
		BeanUtils.cloneBean(null);
	}
}
