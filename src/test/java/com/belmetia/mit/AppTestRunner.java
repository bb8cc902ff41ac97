package com.belmetia.mit;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Method;

/**
 * Initialises the test class (its stub server and the mit.api.url setting) before Robolectric
 * creates the Application, so the app's onCreate already sees them.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        Class<?> test = bootstrappedMethod.getDeclaringClass();
        Class.forName(test.getName(), true, test.getClassLoader());
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
