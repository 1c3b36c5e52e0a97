// Stands in for in.netcore.smartechfcm.exception.SdkException of the Netcore Smartech FCM SDK (not
// served by any registry): an error inside the SDK, with the class and method it came from.
package in.netcore.smartechfcm.exception;

public class SdkException extends Exception {

    private final String className;
    private final String methodName;
    private final String stackTraceText;

    public SdkException(String className, String methodName, String stackTraceText) {
        super(className + "." + methodName + ": " + stackTraceText);
        this.className = className;
        this.methodName = methodName;
        this.stackTraceText = stackTraceText;
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getStackTraceText() {
        return stackTraceText;
    }
}
