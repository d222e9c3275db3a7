package com.hypixel.hytale.logger;

/**
 * Stand-in for the game server's logger: prints each message with its level and class.
 */
public class HytaleLogger {

    private final String name;

    private HytaleLogger(String name) {
        this.name = name;
    }

    public static HytaleLogger forEnclosingClass() {
        var caller = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass();
        return new HytaleLogger(caller.getSimpleName());
    }

    public Api atInfo() {
        return message -> System.out.println("[INFO] [" + name + "] " + message);
    }

    public Api atWarning() {
        return message -> System.out.println("[WARN] [" + name + "] " + message);
    }

    /** One level of the logger. */
    public interface Api {
        void log(String message);
    }
}
