package tdh.com.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.Map;

/**
 * 描述：实体对象操作工具类
 */
public final class BeanUtils {	
	
	private BeanUtils() {
	}
	
	@SuppressWarnings("unchecked")
	public static <T> void copyProperties(T dest, T orgi) throws IllegalAccessException {
		if(dest==null) { 
			throw new IllegalArgumentException("No destination bean specified");
		}
		if (orgi==null) {
			throw new IllegalArgumentException("No origin bean specified");
		}
		
		// Map entries are copied on top of dest, so existing keys are overwritten and keys missing
		// from orgi are kept.
		if(dest instanceof Map) {
			Iterator it = ((Map<?, ?>) orgi).entrySet().iterator();
			while(it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				((Map) dest).put(entry.getKey(), entry.getValue());
			}
		} else {
			// The fields declared by orgi's class and by each of its superclasses are copied.
			for(Class<?> c = orgi.getClass(); c != null; c = c.getSuperclass()) {
				Field[] fields = c.getDeclaredFields();
				for(Field f : fields) {
					if(Modifier.isStatic(f.getModifiers())) {
						continue;
					}
					if(!f.isAccessible()) {
						f.setAccessible(true);
					}
					// dest must be of orgi's runtime class or a subclass, otherwise set throws. Static
					// fields are skipped; final instance fields are included.
					f.set(dest, f.get(orgi));
				}
			}
		}
	}
	
    /**
     * Needs a public no-argument constructor; if instantiation fails, null is returned instead of
     * throwing.
     */
    public static <T> T cloneBean(T orgi) throws IllegalAccessException {
    	if (orgi==null) {
			throw new IllegalAccessException("No origin bean specified");
		}
    	
    	try {
			T dest = (T) orgi.getClass().newInstance();
			copyProperties(dest, orgi);
			return dest;
		} catch (InstantiationException e) {
			e.printStackTrace();			
		}
		
		return null;
    }
}
