// Stand-in for the Fragmentation library (me.yokeyword.fragmentation), which no registry serves:
// written from the app's calls only.
package me.yokeyword.fragmentation;

/**
 * Process-wide settings, installed once from the Application. A transaction that fails goes to
 * the installed exception handler; with none installed it is thrown.
 */
public class Fragmentation {
    private static volatile Fragmentation sDefault;

    private final int stackViewMode;
    private final boolean debug;
    private final ExceptionHandler handler;

    private Fragmentation(FragmentationBuilder builder) {
        stackViewMode = builder.stackViewMode;
        debug = builder.debug;
        handler = builder.handler;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public static Fragmentation getDefault() {
        if (sDefault == null) {
            synchronized (Fragmentation.class) {
                if (sDefault == null) {
                    sDefault = new Fragmentation(new FragmentationBuilder());
                }
            }
        }
        return sDefault;
    }

    public int getStackViewMode() {
        return stackViewMode;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Returns false when no handler is installed, so the caller rethrows.
     */
    boolean handle(RuntimeException e) {
        if (handler == null) {
            return false;
        }
        handler.onException(e);
        return true;
    }

    public interface ExceptionHandler {
        void onException(Exception e);
    }

    public static class FragmentationBuilder {
        private int stackViewMode;
        private boolean debug;
        private ExceptionHandler handler;

        public FragmentationBuilder stackViewMode(int mode) {
            this.stackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                sDefault = new Fragmentation(this);
                return sDefault;
            }
        }
    }
}
