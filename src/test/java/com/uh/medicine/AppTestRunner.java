package com.uh.medicine;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Robolectric, with the stand-in server loaded once per JVM (outside the sandboxes) so all tests share it, and the
 * System.exit calls of the main screen (instrumented for that) kept in {@link SystemExit} instead of ending the JVM.
 */
public class AppTestRunner extends RobolectricTestRunner {

    /** The status of the app's last System.exit call, or null; shared by the runner and the sandboxed tests. */
    public static final class SystemExit {
        /**
         * Volatile because it is written and read across threads: the app code that calls exit and
         * the test that checks it.
         */
        public static volatile Integer status;

        public static void exit(int status) {
            SystemExit.status = status;
        }
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /** Sends System.exit to {@link SystemExit}; Robolectric makes it inside each sandbox by its public constructor. */
    public static final class ExitInterceptor extends Interceptor {
        public ExitInterceptor() {
            // Applies to System.exit calls inside the instrumented classes.
            super(new MethodRef(System.class, "exit"));
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            // Records the status and returns null, the void result, so the caller carries on
            // instead of the JVM ending.
            return (type, self, params) -> {
                SystemExit.exit((Integer) params[0]);
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String name, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            // Resolves to SystemExit.exit with the call's own type, (int)void, so the call lands
            // in the same static method.
            return MethodHandles.lookup().findStatic(SystemExit.class, "exit", type);
        }
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        // Keeps Robolectric's own interceptors and adds this one to them.
        List<Interceptor> all = new ArrayList<>(super.findInterceptors());
        all.add(new ExitInterceptor());
        return all;
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The server package and SystemExit are loaded once, outside the sandbox class loaders, so
        // the runner and every test see one copy; NewMainActivity is instrumented so its
        // System.exit calls reach the interceptor.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.uh.medicine.standin")
                .doNotAcquireClass(SystemExit.class)
                .addInstrumentedClass("com.uh.medicine.ui.NewMainActivity")
                .build();
    }
}
