package host;

import java.io.InputStream;

import org.junit.runners.BlockJUnit4ClassRunner;
import org.junit.runners.model.InitializationError;
import org.microemu.app.Headless;
import org.microemu.app.classloader.ClassPreprocessor;
import org.microemu.app.classloader.InstrumentationConfig;
import org.microemu.app.util.MIDletResourceLoader;
import org.microemu.device.DeviceFactory;

/**
 * Runs a default-package test class, and the game classes it uses, through MicroEmulator's
 * instrumentation, as its MIDlet class loader does, on the emulator's 240x320 device without a
 * window. Other classes come from the parent loader.
 */
public final class EmulatorRunner extends BlockJUnit4ClassRunner {

	static final String[] DEVICE = { "--device", "org/microemu/device/large/device.xml" };

	private static final ClassLoader LOADER = new ClassLoader(EmulatorRunner.class.getClassLoader()) {
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// Names containing a dot, such as library classes and this runner, come from the
			// parent. Only default-package classes are instrumented.
			if (name.indexOf('.') >= 0) {
				return super.loadClass(name, resolve);
			}
			// The per-name lock stops two threads from defining the same class, which would throw
			// LinkageError.
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null) {
					// The class is read as a resource, so the parent never defines its own copy.
					InputStream in = getParent().getResourceAsStream(name + ".class");
					if (in == null) {
						throw new ClassNotFoundException(name);
					}
					byte[] code = ClassPreprocessor.instrument(in, new InstrumentationConfig());
					loaded = defineClass(name, code, 0, code.length);
				}
				return loaded;
			}
		}
	};

	public EmulatorRunner(Class<?> testClass) throws InitializationError, ClassNotFoundException {
		// Because the test class is loaded here, its references to game classes resolve to the
		// instrumented copies.
		super(LOADER.loadClass(testClass.getName()));
		// The headless device starts once per JVM and is shared by every test class.
		if (DeviceFactory.getDevice() == null) {
			Headless.main(DEVICE);
		}
		// Resources requested by the game now resolve through this loader.
		MIDletResourceLoader.classLoader = LOADER;
	}

}
